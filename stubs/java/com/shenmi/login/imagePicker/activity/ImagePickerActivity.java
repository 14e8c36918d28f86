// Stand-in for the picker screen of com.shenmi.login.imagePicker (the maker's sign-in library): hands the choice
// to the system's document picker, copies each chosen item into the app's files and answers with their paths in
// the extra "selectItems" (at most "maxCount" of them).
package com.shenmi.login.imagePicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.FileIOUtils;
import com.shenmi.login.imagePicker.ImagePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {

    private static final int REQ_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        List<String> types = new ArrayList<>();
        if (getIntent().getBooleanExtra("showImage", true)) {
            types.add("image/*");
        }
        if (getIntent().getBooleanExtra("showVideo", true)) {
            types.add("video/*");
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (types.size() == 1) {
            pick.setType(types.get(0));
        } else {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("maxCount", 1) > 1);
        startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra("title")), REQ_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int maxCount = getIntent().getIntExtra("maxCount", 1);
        File dir = new File(getFilesDir(), "imagePicker");
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size() && paths.size() < maxCount; i++) {
            File file = new File(dir, System.currentTimeMillis() + "_" + i);
            try {
                if (FileIOUtils.writeFileFromIS(file, getContentResolver().openInputStream(uris.get(i)))) {
                    paths.add(file.getAbsolutePath());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        finish();
    }
}

/*
 * Contact screen with a title, a colored HTML message and a back control that pops the navigation
 * back stack. A long press on the contact image writes a drawable as a PNG to external storage.
 * When that write succeeds, a callback shows a toast and asks the media scanner to index the file.
 * Views are bound in onViewCreated and unbound in onDestroyView, so the bound fields are valid
 * only between those two calls.
 */
package com.jaldalin.smweather.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ImageUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.ToastUtil;

import java.io.File;

public class ContactFragment extends Fragment {


    /**
     * Bound by ButterKnife; these fields are null outside the view's lifetime.
     */
    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.contact_msg)
    TextView contact_msg;
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_service, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onViewCreated never ran for this view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView() {
        rl_back.setVisibility(View.VISIBLE);
        tv_center.setText("联系产品");
        // Legacy HTML mode renders the font tags, so the two tagged phrases show in the given
        // color.
        contact_msg.setText(HtmlCompat.fromHtml("想直接怼产品的童鞋们排排队了。用QQ扫描下方群二维码或直接搜索群号<font color='#D6A471'>123456789</font>，发送暗号（验证消息）<font color='#D6A471'>“怼产品大军”</font>即可。让我们和小懒一起成长吧~", HtmlCompat.FROM_HTML_MODE_LEGACY));

    }

    /**
     * Also receives p0 from the binding's debounced listener; the id check keeps other views from
     * popping the stack.
     */
    @OnClick(R.id.rl_back)

    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            Navigation.findNavController(view).popBackStack();
        }
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    @OnLongClick(R.id.contact_image)
    public boolean onLongTouch(View view) {
        if (view.getId() == R.id.contact_image) {
            // The callback runs only when the image was saved; a failed save or any exception
            // shows no toast.
            optImg(path -> {
                ToastUtil.showToast("保存成功！");
                // The scan broadcast carries a file Uri for the saved path so the system indexes
                // the new image.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(path));
                intent.setData(uri);
                getActivity().sendBroadcast(intent);
            });
        }
        return true;
    }

    /**
     * Writes the drawable to <external storage>/smweather/contart.png. The bitmap is recycled
     * whatever the outcome, and share runs only when the save returns true; an exception is
     * printed and swallowed.
     */
    public void optImg(OnShare share) {
        try {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File file = new File(externalStorageDirectory, "smweather");
            String path = new File(file, "contart.png").getAbsolutePath();
            Bitmap bitmap = ImageUtils.getBitmap(R.drawable.contact_service);
            boolean saved = ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
            // Frees the pixel memory; the bitmap is not used after the save.
            bitmap.recycle();
            if (saved) {
                share.onShare(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the absolute path of the file that was just saved.
     */
    private interface OnShare {
        void onShare(String path);
    }
}

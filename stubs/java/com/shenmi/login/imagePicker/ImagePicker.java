// Stand-in for com.shenmi.login.imagePicker.ImagePicker (the maker's sign-in library's image picker): the builder
// keeps the choices and start(..) opens ImagePickerActivity for a result whose extra "selectItems" holds the
// chosen file paths.
package com.shenmi.login.imagePicker;

import android.app.Activity;
import android.content.Intent;

import com.shenmi.login.imagePicker.activity.ImagePickerActivity;
import com.shenmi.login.imagePicker.utils.ImageLoader;

public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static ImagePicker instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean singleType;
    private int maxCount = 1;
    private ImageLoader imageLoader;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("showImage", showImage);
        intent.putExtra("showVideo", showVideo);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}

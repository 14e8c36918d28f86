// Stand-in for com.shenmi.login.imagePicker.utils.ImageLoader (the maker's sign-in library's image picker): the
// image loader type that the app hands to ImagePicker.setImageLoader.
package com.shenmi.login.imagePicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}

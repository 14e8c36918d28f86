/*
 * Implements the image picker's ImageLoader with Glide. Both load methods load the given path into
 * the view with Glide bound to that view. Clearing the cache empties Glide's memory cache for the
 * application from Utils.getApp().
 */
package com.jaldalin.smweather.view;

import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.shenmi.login.imagePicker.utils.ImageLoader;

/**
 * 图片选择器的图片加载器，用 Glide 加载
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(Utils.getApp()).clearMemory();
    }
}

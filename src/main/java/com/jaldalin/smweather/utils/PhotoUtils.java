/*
 * Renders a view into a PNG file at a path built from one of two folders: public
 * Pictures/smweather for saving, or a "share" folder in the app cache for sharing. Both folder
 * paths are fixed once, when the class loads, so the library's application must already be set at
 * that point.
 */
package com.jaldalin.smweather.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把界面上的一块画成图片文件：存进相册的放在 saveDir（相册的 Pictures/smweather），
 * 分享用的临时图放在 shareDir（应用自己的缓存目录）
 */
public class PhotoUtils {

    public static String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getPath() + "/smweather";
    public static String shareDir = Utils.getApp().getCacheDir().getPath() + "/share";

    /**
     * 目录 dir 下名为 name 的 png 图片的路径，目录不存在时建好
     */
    public static String getSharePath(String dir, String name) {
        // Missing parent folders are created too, and an existing folder is left as it is.
        new File(dir).mkdirs();
        return dir + "/" + name + ".png";
    }

    /**
     * 把 view 按它现在的大小画成 png 写到 path，已有的文件被覆盖。isSave：存进相册（调用方随后通知媒体库）
     * 还是分享用的临时图，两者画法相同。view 还没有大小或写不进去时抛出异常
     */
    public static void saveView(Activity activity, View view, String path, boolean isSave) throws IOException {
        // createBitmap throws IllegalArgumentException when the width or height is 0, which is the
        // case before the view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Recycling in finally frees the bitmap's memory even when writing fails.
            bitmap.recycle();
        }
    }
}

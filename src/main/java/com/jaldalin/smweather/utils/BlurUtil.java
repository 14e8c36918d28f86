package com.jaldalin.smweather.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.renderscript.Allocation;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs the bitmap with RenderScript into a second allocation. The caller's bitmap is overwritten
 * with the result and then shown.
 */
public class BlurUtil {
    public static void blurImgFromBitmap(Context context, Bitmap bitmap, int scaleNum, ImageView back) {
        //利用renderscript渲染高斯模糊图片
        try {
            //实例化Render
            RenderScript rs = RenderScript.create(context);
            //初始化输入图片
            Allocation overlayAllocate = Allocation.createFromBitmap(rs, bitmap);
            //模糊结果写入另一块内存，卷积读到的都是原像素
            Allocation outAllocate = Allocation.createFromBitmap(rs, bitmap);
            //设置模糊图片
            ScriptIntrinsicBlur blurInstrinsic = ScriptIntrinsicBlur.create(rs, overlayAllocate.getElement());
            blurInstrinsic.setInput(overlayAllocate);
            //设置模糊级别由scaleNum传入,最大25
            blurInstrinsic.setRadius(scaleNum);
            blurInstrinsic.forEach(outAllocate);
            //将最终的像素写入原图
            outAllocate.copyTo(bitmap);
            back.setImageBitmap(bitmap);
            //销毁
            rs.destroy();
        }catch (java.lang.Exception e){

        }
    }

    public static void blurImgFromBitmap(Context context, Bitmap bitmap, int scaleNum, FrameLayout back) {
        //利用renderscript渲染高斯模糊图片
        try {
            //实例化Render
            RenderScript rs = RenderScript.create(context);
            //初始化输入图片
            Allocation overlayAllocate = Allocation.createFromBitmap(rs, bitmap);
            //模糊结果写入另一块内存，卷积读到的都是原像素
            Allocation outAllocate = Allocation.createFromBitmap(rs, bitmap);
            //设置模糊图片
            ScriptIntrinsicBlur blurInstrinsic = ScriptIntrinsicBlur.create(rs, overlayAllocate.getElement());
            blurInstrinsic.setInput(overlayAllocate);
            //设置模糊级别由scaleNum传入
            blurInstrinsic.setRadius(scaleNum);
            blurInstrinsic.forEach(outAllocate);
            //将最终的像素写入原图
            outAllocate.copyTo(bitmap);
            // Same blur as above, but shown as the layout's background drawable.
            back.setBackground(new BitmapDrawable(bitmap));
            //销毁
            rs.destroy();
        }catch (java.lang.Exception e){

        }
    }
}

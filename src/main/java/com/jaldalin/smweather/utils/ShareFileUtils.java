/*
 * Each public method names a target package, and two of them also name a specific sharing screen
 * in that package. All four then go through shareImage, which builds a single ACTION_SEND image
 * intent.
 */
package com.jaldalin.smweather.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 把图片文件交给指定的应用去分享：ACTION_SEND 的 Intent 指定应用（或它的分享页），
 * 文件经 FileProvider（{包名}.fileprovider）给出 content:// 地址并授予读权限。
 * 应用没装时 startActivity 抛出 ActivityNotFoundException，由调用方处理
 */
public class ShareFileUtils {

    private static final String WECHAT = "com.tencent.mm";

    /**
     * 分享到微信朋友圈
     */
    public static void shareImageToWeChatFriend(Activity activity, String path) {
        // The timeline and chat targets share one package and differ only in the activity class
        // they open.
        shareImage(activity, path, WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    /**
     * 发给微信好友
     */
    public static void shareImageToWeChat(Activity activity, String path) {
        shareImage(activity, path, WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static void shareImageToQQ(Activity activity, String path) {
        shareImage(activity, path, "com.tencent.mobileqq", null);
    }

    public static void shareImageToWeibo(Activity activity, String path) {
        shareImage(activity, path, "com.sina.weibo", null);
    }

    /**
     * @param className 应用里的分享页，为 null 时由应用自己选
     */
    private static void shareImage(Activity activity, String path, String packageName, String className) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the folders the
        // provider is configured to serve.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (className == null) {
            // setPackage limits resolution to that package, and the package's own ACTION_SEND
            // activity handles the image.
            intent.setPackage(packageName);
        } else {
            intent.setClassName(packageName, className);
        }
        activity.startActivity(intent);
    }
}

/*
 * Shows a fixed web page in an in-app WebView under a title bar, with a progress bar that tracks
 * loading. initView binds the views and then calls initWebView, which installs the two clients,
 * applies the settings and loads WEBURL. Back navigation walks the page's own history first. Both
 * the title-bar back button and the hardware back key call goBack while the WebView can go back.
 * When there is no history, only the title button finishes the activity; the key is passed on to
 * the activity.
 */
package com.jaldalin.smweather.activity.epidemic;

import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;

public class EpidemicActivity extends BaseWhiteBarActivity {

    private TextView tv_center;
    RelativeLayout rl_back;
    private ProgressBar progressBar;
    private WebView webview_main;
    private LinearLayout ll_content;
    private RelativeLayout rl_no_data;
    /**
     * Public, static and not final, so other code can change the address before initWebView runs.
     * It is read once, in the loadUrl call.
     */
    public static String WEBURL = "https://news.qq.com/zt2020/page/feiyan.htm#/?nojump=1";

    @Override
    public int getLayout() {
        // The layout must contain every id looked up in initView. findViewById returns null for a
        // missing id, and the later calls would then throw.
        return R.layout.activity_epidemic;
    }

    @Override
    public void initView() {
        super.initView();
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("疫情信息");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // webview_main is assigned further down in initView. A click can only arrive after
                // initView has returned, so the field is set by then.
                if(webview_main.canGoBack()){
                    webview_main.goBack();
                }else{
                    finish();
                }
            }
        });
        progressBar=findViewById(R.id. progressBar);
        webview_main=findViewById(R.id. webview_main);
        ll_content=findViewById(R.id.ll_content);
        rl_no_data=findViewById(R.id.rl_no_data);
        // initWebView uses webview_main and the client fields, so it must run after the
        // findViewById calls above.
        initWebView();
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        //设置WebViewClient
        webview_main.setWebViewClient(webViewClient);
        //设置WebChromeClient
        webview_main.setWebChromeClient(webChromeClient);

        //获取WebSettings
        WebSettings settings = webview_main.getSettings();
        //打开JavaScript支持
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21. MIXED_CONTENT_NEVER_ALLOW keeps an
            // HTTPS page from loading HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // With LOAD_NO_CACHE every load is fetched from the network, so the page shows current
        // data but cannot be shown offline.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together these two settings let page script open new windows; with multiple windows
        // enabled, such requests are sent to the WebChromeClient.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        // 缩放
        settings.setSupportZoom(true);
        // Built-in zoom controls include pinch zoom, and they act only because
        // setSupportZoom(true) is set above.
        settings.setBuiltInZoomControls(true);

        // 设置自适应屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists from API 19, so older devices fall back to NORMAL.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        //加载需要显示的网页
        webview_main.loadUrl(WEBURL);
        //返回键在网页内后退
        webview_main.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN handles each press once instead of on both the down and up
                // events. Returning false when there is no history lets the key reach the
                // activity's normal back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webview_main.canGoBack()) {
                        webview_main.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // 这个方法的目的是当我们在该Activity中点击一个链接时不跳到默认的浏览器中
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, including links inside the page, is loaded into this same WebView.
            // Returning true tells the WebView the host has handled it, so no outside browser
            // opens.
            Log.e("webviewurl=", url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认实现会取消加载
            super.onReceivedSslError(view, handler, error);
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, and the bar is hidden only at exactly 100. Any smaller
            // value shows the bar at that value; for example, 40 shows it at 40. At 100, network
            // image loading is also switched on.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                webview_main.getSettings().setBlockNetworkImage(false);
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }
        }
    };
}

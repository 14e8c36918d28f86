/*
 * Shows a web page inside the fragment, with a progress bar and back and home buttons over it.
 * initView wires the two buttons to onClick and then calls initWebView, which attaches the two
 * client objects, configures the WebView and loads the start address held in url. The
 * WebViewClient keeps every link inside this WebView and shows the back button whenever the target
 * differs from url. The WebChromeClient drives the progress bar. onClick moves through the WebView
 * history or returns to url.
 */
package com.jaldalin.smweather.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.presenter.BasePresenter;

public class VideoFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.webview_main)
    WebView webview_main;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    long startTime;
    long endTime;

    /**
     * Start page, loaded on first display and by the home button; shouldOverrideUrlLoading also
     * compares each link target against it to decide whether the back button shows.
     */
    private String url = "https://api.9idudu.com/mf/list?aid=YOUR_AID";

    /**
     * The arguments bundle is empty; nothing in this fragment reads it.
     */
    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    /**
     * No action is taken when visibility changes.
     */
    @Override
    protected void visible(boolean visible) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen does not use a presenter.
        return null;
    }

    @Override
    protected void initView() {
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        iv_home.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Uses webview_main, so it relies on the bound views already being set.
        initWebView();
    }

    private void initWebView() {
        // The clients are attached before loadUrl below, so the first page load already reports
        // progress and routes its links through them.
        webview_main.setWebViewClient(webViewClient);
        webview_main.setWebChromeClient(webChromeClient);
        WebSettings webSettings = webview_main.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持JS打开新页面
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //启动内置缩放装置
        webSettings.setBuiltInZoomControls(true);

        //适配布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webview_main.loadUrl(url);
    }


    /**
     * Created with the fragment instance, so it already exists when initWebView attaches it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlnew) {
            Log.e("webviewurl=", urlnew);
            // This is an exact string match, so a link that differs only by a redirect or a query
            // string still counts as a different page and shows the back button.
            if (urlnew.equals(url)) {
                iv_back.setVisibility(View.INVISIBLE);
            } else {
                iv_back.setVisibility(View.VISIBLE);
            }
            // Loads the link in this same WebView and returns true, so the system does not pass
            // the link to another app, and each followed link adds a history entry for the back
            // button.
            view.loadUrl(urlnew);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // progressBar becomes null after the bindings are cleared, so a progress callback that
            // arrives after the view is gone returns early.
            if (progressBar == null) {
                return;
            }
            // At 100 the bar is hidden and network images are unblocked; any lower value keeps the
            // bar visible and updates it, for example 40 draws 40 on the bar.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                webview_main.getSettings().setBlockNetworkImage(false);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes back through the WebView history when there is any; once the history is
                // used up, the button is hidden instead.
                if (webview_main.canGoBack()) {
                    webview_main.goBack();
                } else {
                    iv_back.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_home:
                // Reloads the start page and hides the back button, because url is the page where
                // shouldOverrideUrlLoading also hides it.
                webview_main.loadUrl(url);
                iv_back.setVisibility(View.INVISIBLE);
                break;
        }
    }


}

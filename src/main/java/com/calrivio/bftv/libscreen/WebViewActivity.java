/*
 * Shows a web page for an ad link. newInstance starts the activity with the URL in an extra, and
 * onCreate closes it at once if the URL is empty. initData appends device query parameters before
 * loading. Links stay inside the WebView and Back walks its history. The activity finishes as soon
 * as it pauses and kills its own process when destroyed.
 */
package com.calrivio.bftv.libscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;

public class WebViewActivity extends Activity {

    /**
     * Intent extra key for the URL, written by newInstance and read in onCreate.
     */
    public static String URL_PATH = "url_path" ;

    private ProgressBar mProgressBar;
    private WebView mWebView;

    private String mPath ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.Info("=========WebViewActivity  onCreate");
        super.onCreate(savedInstanceState);

        mPath = getIntent().getStringExtra(URL_PATH);
        if (TextUtils.isEmpty(mPath)) {
            Toast.makeText(this, "屏保加载的Url为空", Toast.LENGTH_SHORT).show();
            finish();
            // Returns before initView, so mWebView stays null on this path.
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.dialog_webview);

        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Trace.Debug("###shouldOverrideUrlLoading");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Trace.Debug("###onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Trace.Debug("###onPageFinished");
            }
        });
    }

    private void initData() {
        StringBuilder mPathSb = new StringBuilder(mPath);
        if(mPath.contains("?")) {
            mPathSb.append("&");
        }else {
            mPathSb.append("?");
        }
        mPathSb.append("uuid="+ Utils.getSerialNumber(this)
        +"&platform="+Utils.getCurPlatform(this)
        +"&sysver="+Utils.getSystemVersion(this)
        +"&softid="+Utils.getSoftId(this));

        Trace.Warn("[url]"+mPathSb.toString());
        mWebView.loadUrl(mPathSb.toString());
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and closes the activity only when there is none.
        if(mWebView != null && mWebView.canGoBack()) {
            Trace.Debug("###WebView deal with back key.");
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        Trace.Info("=========WebViewActivity  onPause");
        super.onPause();
        // Leaving the page in any way ends the activity.
        finish();
    }

    @Override
    public void onDestroy() {
        Trace.Info("==========WebViewActivity onDestroy");
        super.onDestroy();
        // Ends the whole process this activity runs in, not only the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void newInstance(Context context, String url) {
        // Starts the activity with the link stored under URL_PATH.
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra(URL_PATH,url);
        context.startActivity(intent);
    }
}

/*
 * Shows the bundled help page in a WebView without a title bar. onCreate sets url to the asset
 * path, configures the WebView, and runs a ReloadDocRunnable after a 500 ms delay. startLoading
 * shows the progress bar and queues loaderTask on the WebView.
 */
package com.GardeRen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

public class Doc_Harbor extends Activity {
    WebView webView = null;
    String url = "";
    ProgressBar progressBar;
    Runnable loaderTask = new LoadUrlRunnable(this); // 加载URL的任务

    // 显示进度条并在后台线程中执行加载任务
    void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // loaderTask runs on the UI thread, as WebView requires.
        webView.post(loaderTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.doc_harbor);

        // Points at a file packaged in the app's assets, so the page is read locally.
        url = "file:///android_asset/help.htm";
        
        // 设置关闭按钮
        Button closebtn = findViewById(R.id.btn_close);
        closebtn.setOnClickListener(new CloseDocClickListener(this));
       
        // 初始化进度条和WebView
        progressBar = findViewById(R.id.progress_loading);
        webView = findViewById(R.id.item_webview);
        // With caching off, each load reads the page again instead of using a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.requestFocus();
        
        // 设置WebView客户端
        webView.setWebViewClient(new DocWebViewClient(this));
        
        // 延迟加载页面
        new Handler().postDelayed(new ReloadDocRunnable(this), 500); // 延迟500ms加载页面
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back always closes the screen; it never steps back through pages the WebView has
        // visited.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
}

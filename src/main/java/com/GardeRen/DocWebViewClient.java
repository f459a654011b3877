/*
 * WebView client for the Doc_Harbor page. It hides the page's progress bar when a page finishes
 * and keeps every clicked link out of the WebView, handing only URLs that contain one fixed host
 * to an external viewer.
 */
package com.GardeRen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

final class DocWebViewClient extends WebViewClient {
    private Doc_Harbor doc;

    DocWebViewClient(Doc_Harbor doc) {
        super();
        this.doc = doc;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.doc.progressBar.setVisibility(View.GONE);
        super.onPageFinished(this.doc.webView, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view,
	    String url) {
	// Returning true for every URL means the WebView never loads a clicked link itself, and a URL
	// without the host is dropped.
	boolean handled = true;

	if (url.contains("www.amap.com")) {
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
		    .parse(url));
	    this.doc.startActivity(intent);
	}

	return handled;
    }
}

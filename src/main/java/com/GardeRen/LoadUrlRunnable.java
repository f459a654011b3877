/*
 * Loads the Doc_Harbor url into its WebView when run and swallows any exception that loadUrl
 * throws.
 */
package com.GardeRen;

final class LoadUrlRunnable implements Runnable {
    private Doc_Harbor doc;

    LoadUrlRunnable(Doc_Harbor doc) {
        this.doc = doc;
    }

    @Override
    public final void run() {
        try {
            this.doc.webView.loadUrl(this.doc.url);
        } catch (Exception e) {
        }
    }
}

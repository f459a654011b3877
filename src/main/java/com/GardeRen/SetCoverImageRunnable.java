/*
 * Sets the splash form's cover image from a bitmap decoded by SplashImageLoader; the form is
 * reached through the loader when this runs.
 */
package com.GardeRen;

import android.graphics.Bitmap;

final class SetCoverImageRunnable implements Runnable {
    private SplashImageLoader loader;
    private final Bitmap bitmap;

    SetCoverImageRunnable(SplashImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    public final void run() {
        // A failed decode gives null, which leaves the current cover image unchanged.
        if (bitmap != null) {
            loader.splashForm.coverImage.setImageBitmap(bitmap);
        }
    }

}

/*
 * Loads a raw resource image, named at construction, as a full-size bitmap and hands it to the
 * splash screen's handler inside SetCoverImageRunnable. The view update then happens on that
 * handler's thread, not on whichever thread calls run.
 */
package com.GardeRen;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

final class SplashImageLoader implements Runnable {

    final SplashForm splashForm;
    private final String resourceName;
    private Uri imageUri;

    SplashImageLoader(SplashForm form, String name) {
        this.splashForm = form;
        resourceName = name;
        imageUri = null;
    }

    public final void run() {

        imageUri = Uri.parse("android.resource://" + AppConstants.appPackage + "/raw/" + resourceName);

        ContentResolver contentResolver = splashForm.getContentResolver();
        InputStream stream = null;

        try {
            // Any failure to open the resource is swallowed, which leaves stream null.
            stream = contentResolver.openInputStream(imageUri);
        } catch (Exception e) {
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A sample size of 1 decodes at full resolution, and ARGB_8888 stores four bytes per
        // pixel.
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        try {
            if (stream != null)
                stream.close();
        } catch (Exception e) {
        }
        // The post happens whether or not decoding produced a bitmap; SetCoverImageRunnable
        // receives whatever decodeStream returned.
        splashForm.handler.post(new SetCoverImageRunnable(this, bitmap));

    }

}

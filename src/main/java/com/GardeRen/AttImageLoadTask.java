/*
 * Works as a pair with SetAttImageRunnable. This run decodes the attachment file named by
 * activity.attImageFile on its own thread, and the resulting bitmap, possibly null, crosses to the
 * activity's handler, where the image view is set.
 */
package com.GardeRen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a small copy of the attached image off the UI thread and hands it to the share screen.
 */
final class AttImageLoadTask implements Runnable {
    final ShareToSinaWeibo activity;

    AttImageLoadTask(ShareToSinaWeibo activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With inSampleSize 4, a 2000×1600 file decodes to 500×400, which is one sixteenth of the
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A quarter of the size each way is plenty for the thumbnail.
        options.inSampleSize = 4;
        // decodeFile returns null when the file is missing or cannot be decoded, and
        // SetAttImageRunnable then leaves the view as it was.
        Bitmap bitmap = BitmapFactory.decodeFile(activity.attImageFile, options);
        activity.handler.post(new SetAttImageRunnable(this, bitmap));
    }
}

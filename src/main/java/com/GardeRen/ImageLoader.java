package com.GardeRen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

final class ImageLoader implements Runnable {
    final Image_Viewer viewer;

    ImageLoader(Image_Viewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void run() {
        // A missing file sets cachedBitmap to null rather than keeping the previous image.
        if (new File(this.viewer.imageName).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Image_Viewer.cachedBitmap = BitmapFactory.decodeFile(this.viewer.imageName, options);
        } else {
            Image_Viewer.cachedBitmap = null;
        }
        // The fit step is posted whether or not decoding produced a bitmap. Posted through the view,
        // it runs on the UI thread once the view has been laid out and has its size.
        this.viewer.scrollView.post(new ImageFitRunnable(this));
    }
}

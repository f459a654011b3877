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
        // 8 is View.GONE and 0 is View.VISIBLE, so the zoom controls are hidden and the progress
        // bar is shown until the fit step runs.
        this.viewer.zoomControls.setVisibility(8);
        this.viewer.progressBar.setVisibility(0);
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
        // The fit step is posted whether or not decoding produced a bitmap.
        this.viewer.uiHandler.post(new ImageFitRunnable(this));
    }
}

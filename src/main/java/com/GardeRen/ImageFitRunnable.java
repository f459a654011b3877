/*
 * Shows Image_Viewer's cached bitmap sized to the scroll view. A bitmap at least as wide as the
 * scroll view is replaced by scaleToFit's result. A narrower one is shown as it is, and its own
 * size is recorded as both the fitted and the scaled size. The zoom controls then appear with
 * zoom-out disabled. The progress bar is hidden in every case, including when no bitmap is cached.
 */
package com.GardeRen;

import android.graphics.Bitmap;
import android.view.View;

final class ImageFitRunnable implements Runnable {

    @Override
    public final void run() {

        if (Image_Viewer.cachedBitmap != null) {
            holder.viewer.imageWidth = Image_Viewer.cachedBitmap.getWidth();
            int i = holder.viewer.scrollView.getWidth();
            // A 1200-pixel image in a 720-pixel scroll view is scaled, and a 500-pixel one is not.
            // Before layout the scroll view's width is 0, so any bitmap takes the scaling branch.
            if (holder.viewer.imageWidth >= i) {
                Bitmap bitmap = holder.viewer.scaleToFit(Image_Viewer.cachedBitmap);
                holder.viewer.imageView.setImageBitmap(bitmap);
                holder.viewer.fitWidth = bitmap.getWidth();
            } else {
                holder.viewer.imageView.setImageBitmap(Image_Viewer.cachedBitmap);
                holder.viewer.fitWidth = holder.viewer.imageWidth;
                holder.viewer.scaledWidth = holder.viewer.imageWidth;
                holder.viewer.scaledHeight = Image_Viewer.cachedBitmap.getHeight();
            }
            holder.viewer.zoomControls.setIsZoomOutEnabled(false);
            holder.viewer.zoomControls.setVisibility(View.VISIBLE);
        }
        holder.viewer.progressBar.setVisibility(View.GONE);
    }

    ImageFitRunnable(ImageLoader imageloader) {
        holder = imageloader;
    }

    private ImageLoader holder;
}

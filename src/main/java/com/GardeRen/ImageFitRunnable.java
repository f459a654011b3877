package com.GardeRen;

import android.graphics.Bitmap;

final class ImageFitRunnable implements Runnable {

    @Override
    public final void run() {

        // With no cached bitmap only the progress bar is hidden.
        if (Image_Viewer.cachedBitmap != null) {
            holder.viewer.pendingCount = Image_Viewer.cachedBitmap.getWidth();
            int i = holder.viewer.scrollView.getWidth();
            // Images at least as wide as the scroll view are fitted; narrower ones keep their own
            // size.
            if (holder.viewer.pendingCount >= i) {
                Bitmap bitmap = holder.viewer.scaleToFit(Image_Viewer.cachedBitmap);
                holder.viewer.imageView.setImageBitmap(bitmap);
                holder.viewer.retryCount = bitmap.getWidth();
            } else {
                holder.viewer.imageView.setImageBitmap(Image_Viewer.cachedBitmap);
                holder.viewer.retryCount = holder.viewer.pendingCount;
                holder.viewer.scaledWidth = holder.viewer.pendingCount;
                holder.viewer.scaledHeight = Image_Viewer.cachedBitmap.getHeight();
            }
            holder.viewer.zoomControls.setIsZoomOutEnabled(false);
            // 0 is View.VISIBLE; 8 below is View.GONE.
            holder.viewer.zoomControls.setVisibility(0);
        }
        holder.viewer.progressBar.setVisibility(8);
    }

    ImageFitRunnable(ImageLoader imageloader) {
        holder = imageloader;
    }

    private ImageLoader holder;
}

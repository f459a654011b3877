/*
 * Bitmap scaling helper; filtering smooths the result when the size changes.
 */
package com.GardeRen.util;

import android.graphics.Bitmap;

public final class ImageUtil {
    /**
     * A filtered copy of the bitmap at the given size.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Width and height must be positive, otherwise createScaledBitmap throws.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

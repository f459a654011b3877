/*
 * Lazily builds and caches one bitmap per ImageType, indexed by ordinal. getBitmap is
 * synchronized, so concurrent callers share a single instance, and a recycled bitmap is rebuilt on
 * the next request.
 */
package com.sydedex.mapapi.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Makes the built-in images, each a plain shape: the default marker a red dot, the watermark a
 * grey bar, the zoom buttons a "+" or "-" on blue (dark blue pressed, grey disabled).
 */
public final class BitmapLoader {
    /**
     * One slot per ImageType, so adding enum constants grows the cache with no other change.
     */
    private final Bitmap[] images = new Bitmap[ImageType.values().length];

    public synchronized Bitmap getBitmap(int ordinal) {
        // An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        if (images[ordinal] == null || images[ordinal].isRecycled()) {
            images[ordinal] = make(ImageType.values()[ordinal]);
        }
        return images[ordinal];
    }

    private static Bitmap make(ImageType type) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmap;
        if (type == ImageType.emarker) {
            bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            paint.setColor(Color.RED);
            // Radius 12 centred at (12, 12) fills the 24×24 square edge to edge.
            new Canvas(bitmap).drawCircle(12, 12, 12, paint);
            return bitmap;
        }
        if (type == ImageType.ewatermark) {
            bitmap = Bitmap.createBitmap(60, 12, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            return bitmap;
        }
        // Every remaining type is a zoom button, and its name decides both colour and sign. For
        // example, ezoomoutdisable ends in "disable" and does not start with "ezoomin", so it
        // becomes light grey with "-".
        bitmap = Bitmap.createBitmap(46, 22, Bitmap.Config.ARGB_8888);
        String name = type.name();
        bitmap.eraseColor(name.endsWith("disable") ? Color.LTGRAY : name.endsWith("selected") ? 0xff0d47a1 : 0xff1e88e5);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18);
        paint.setTextAlign(Paint.Align.CENTER);
        // x = 23 with centre alignment places the sign in the middle of the 46-pixel width; 17 is
        // the text baseline.
        new Canvas(bitmap).drawText(name.startsWith("ezoomin") ? "+" : "-", 23, 17, paint);
        return bitmap;
    }
}

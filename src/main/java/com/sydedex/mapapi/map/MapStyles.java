/*
 * Shared map drawing resources kept in static fields: a fixed background colour, a dashed grey
 * paint and a 256x256 grid tile bitmap. The last two are built on first request and the same
 * objects are returned afterwards.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

final class MapStyles {
    private static Paint dashPaint;
    private static int backgroundColor;
    private static Bitmap tileBitmap;

    static {
        dashPaint = null;
        tileBitmap = null;
        backgroundColor = Color.rgb(222, 215, 214);
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static Paint getDashPaint() {
        if (dashPaint == null) {
            dashPaint = new Paint();
            dashPaint.setColor(Color.GRAY);
            dashPaint.setAlpha(90);
            // Dashes are drawn 2 on and 2.5 off, starting 1 into the pattern.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{2.0f, 2.5f}, 1.0f));
        }
        return dashPaint;
    }

    public static Bitmap getTileBitmap() {
        if (tileBitmap == null) {
            GridBackground shape = new GridBackground();
            BitmapBuilder builder = new BitmapBuilder(Bitmap.Config.ARGB_4444);
            builder.setSize(256, 256);
            builder.draw(shape);
            tileBitmap = builder.build();
        }
        return tileBitmap;
    }
}

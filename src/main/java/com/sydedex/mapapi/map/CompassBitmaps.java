/*
 * Draws a fresh 40 by 40 pixel compass needle bitmap on each call.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Makes the compass image: a needle turned to the bearing, in degrees.
 */
final class CompassBitmaps {
    Bitmap createBitmap(float bearing) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is turned by minus the bearing about its centre, so the triangle that points
        // up at bearing 0 is turned counter-clockwise by the bearing; at 90 it points left.
        canvas.rotate(-bearing, 20, 20);
        Path needle = new Path();
        needle.moveTo(20, 2);
        needle.lineTo(26, 20);
        needle.lineTo(14, 20);
        needle.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawPath(needle, paint);
        return bitmap;
    }
}

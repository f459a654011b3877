/*
 * A callback that paints one picture onto whatever canvas it is given.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

/**
 * Draws a picture onto a canvas; BitmapBuilder turns it into a bitmap.
 */
interface BackgroundDrawer {
    void draw(Canvas canvas);
}

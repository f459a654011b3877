/*
 * Holds one bitmap that setSize replaces and that drawers paint in turn; setSize must come before
 * draw or build.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Makes a bitmap of the given size and configuration and lets drawers paint on it.
 */
final class BitmapBuilder {
    private final Bitmap.Config config;
    private Bitmap bitmap;

    BitmapBuilder(Bitmap.Config config) {
        this.config = config;
    }

    void setSize(int width, int height) {
        // Sizes below 1 become 1, since createBitmap rejects a zero width or height.
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
    }

    void draw(BackgroundDrawer drawer) {
        drawer.draw(new Canvas(bitmap));
    }

    Bitmap build() {
        return bitmap;
    }
}

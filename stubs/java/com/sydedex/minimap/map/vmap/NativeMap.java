package com.sydedex.minimap.map.vmap;

import android.graphics.Canvas;

/**
 * STAND-IN for the native vector-map renderer, which is not rebuilt here. It paints a tile plain
 * in the engine's background colour and draws no labels.
 */
public final class NativeMap {
    private byte[] buffer;
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int level;

    public void initialize(byte[] buffer, int width, int height) {
        initBuffer(buffer, width, height);
    }

    public void setMapState(int centerX, int centerY, int level, int angle) {
        setMapParameter(centerX, centerY, level, angle);
    }

    public void prepare(NativeMapEngine engine, int mode) {
    }

    public void draw(NativeMapEngine engine, Canvas canvas) {
    }

    public void initBuffer(byte[] buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    /** The centre of the view in level-20 pixels, and its level. */
    public void setMapParameter(int centerX, int centerY, int level, int angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.level = level;
    }

    public void paintMap(NativeMapEngine engine, int mode) {
        int rgb = engine.getBackgroundColor(level);
        int color = (rgb >> 19 & 0x1f) << 11 | (rgb >> 10 & 0x3f) << 5 | (rgb >> 3 & 0x1f);
        for (int i = 0; i + 1 < width * height * 2 && i + 1 < buffer.length; i += 2) {
            buffer[i] = (byte) color;
            buffer[i + 1] = (byte) (color >> 8);
        }
    }
}

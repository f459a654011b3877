/*
 * Draws a scale bar in the map's bottom-right corner. On each draw it works out how many metres
 * one pixel covers at the current zoom, takes a round length for that zoom from a fixed table, and
 * turns it into a bar width in pixels. It then paints the label, the bar and two end ticks with
 * one reused Paint. The Paint is created lazily and dropped by recycle, so a recycled overlay
 * builds a new one on its next draw.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;

import com.sydedex.mapapi.core.DisplayUtil;

final class ScaleBarOverlay extends MapOverlay {
    private LayerHost host;
    private Paint paint = null;

    public ScaleBarOverlay(LayerHost host) {
        this.host = host;
    }

    @Override
    public final void recycle() {
        if (this.paint != null) {
            this.paint = null;
        }
    }

    @Override
    public final boolean drawThenPass(Canvas canvas, MapView mapView, boolean disable) {
        if (this.paint == null) {
            this.paint = new Paint();
        }
        Context context = this.host.apiConfig.getContext();
        int zoomLevel = this.host.controller.getZoomLevel();
        DistanceUnit distanceUnit = DistanceUnit.Meter;
        // 256 shifted left by the zoom, i.e. 256·2^zoom; at zoom 13 this is 2097152.
        double equatorCircumference = 256 << zoomLevel;
        double d = 6.378137E6d;
        DistanceUnit distanceUnit2 = DistanceUnit.Meter;
        if (distanceUnit2 != distanceUnit) {
            switch (distanceUnit2) {
                case Kilometer:
                    d = 6.378137E9d;
                    break;
                case Inch:
                    d = 162004.67784214206d;
                    break;
                case Mile:
                    d = 1.0264616474756104E10d;
                    break;
                default:
                    break;
            }
            switch (distanceUnit) {
                case Kilometer:
                    d /= 1000.0d;
                    break;
                case Inch:
                    d *= 39.370079040527344d;
                    break;
                case Mile:
                    d *= 6.21371204033494E-4d;
                    break;
                default:
                    break;
            }
        }
        // length of one pixel at the equator, in the chosen unit
        d = d * (Math.cos(Math.min(Math.max(0.0d, -85.05113220214844d), 85.05113220214844d) * Math.PI / 180.0d) * 2.0d * Math.PI) / equatorCircumference;
        // Each entry is "length;flag", where flag 1 means kilometres and 0 means metres; a zoom
        // outside 0 to 20 leaves the string empty, so parseFloat below throws
        // NumberFormatException.
        String levels = "";
        switch (zoomLevel) {
            case 0:
                levels = "10000;1";
                break;
            case 1:
                levels = "5000;1";
                break;
            case 2:
                levels = "2000;1";
                break;
            case 3:
                levels = "1000;1";
                break;
            case 4:
                levels = "500;1";
                break;
            case 5:
                levels = "200;1";
                break;
            case 6:
                levels = "100;1";
                break;
            case 7:
                levels = "50;1";
                break;
            case 8:
                levels = "30;1";
                break;
            case 9:
                levels = "20;1";
                break;
            case 10:
                levels = "10;1";
                break;
            case 11:
                levels = "5;1";
                break;
            case 12:
                levels = "2;1";
                break;
            case 13:
                levels = "1;1";
                break;
            case 14:
                levels = "500;0";
                break;
            case 15:
                levels = "200;0";
                break;
            case 16:
                levels = "100;0";
                break;
            case 17:
                levels = "50;0";
                break;
            case 18:
                levels = "25;0";
                break;
            case 19:
                levels = "10;0";
                break;
            case 20:
                levels = "5;0";
                break;
        }
        String[] text = levels.split(";");
        float value = Float.parseFloat(text[0]);
        float meters;
        String units;
        if (text[1].equals("1")) {
            meters = 1000.0f * value;
            units = "km";
        } else {
            units = "m";
            meters = value;
        }
        // Worked example at zoom 13: the cosine term is cos(0) = 1, so d = 6378137·2π/2097152 ≈
        // 19.11 per pixel, and "1;1" gives 1000 / 19.11 ≈ 52 px of bar.
        float width = meters / ((float) d);
        if (Float.isNaN(width)) {
            width = 0.0f;
        }
        // The label drops any fraction of the value, e.g. "500m" or "1km".
        String content = ((int) value) + units;
        int right = this.host.mapState.getMapWidth();
        int bottom = this.host.mapState.getMapHeight();
        // The label baseline sits 16 dp above the bottom, and the label is centred over the bar's
        // midpoint at x - width/2.
        int y = bottom - DisplayUtil.dipToPixel(context, 16);
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.BLACK);
        this.paint.setTextSize((float) DisplayUtil.dipToPixel(context, 13));
        this.paint.setTextAlign(Paint.Align.CENTER);
        // x is the bar's right end, 8 dp in from the map's right edge; the bar extends leftwards
        // from it by width.
        int x = right - DisplayUtil.dipToPixel(context, 8);
        canvas.drawText(content, ((float) x) - (width / 2.0f), (float) y, this.paint);
        int y2 = bottom - DisplayUtil.dipToPixel(context, 10);
        int barLeft = x - ((int) width);
        int height = y2 - DisplayUtil.dipToPixel(context, 3);
        // reset clears the anti-aliasing, text size, alignment and colour set for the label, so
        // black is set again before the rectangles are filled.
        this.paint.reset();
        this.paint.setColor(Color.BLACK);
        canvas.drawRect((float) x, (float) y2, (float) barLeft, (float) height, this.paint);
        int tickRight = DisplayUtil.dipToPixel(context, 2) + x;
        int tickBottom = bottom - DisplayUtil.dipToPixel(context, 8);
        // End ticks are 2 dp wide and 7 dp tall, rising from 8 dp above the bottom; this one sits
        // just right of x, and the next just left of barLeft.
        canvas.drawRect((float) x, (float) tickBottom, (float) tickRight, (float) (tickBottom - DisplayUtil.dipToPixel(context, 7)), this.paint);
        canvas.drawRect((float) (barLeft - DisplayUtil.dipToPixel(context, 2)), (float) tickBottom, (float) barLeft, (float) (tickBottom - DisplayUtil.dipToPixel(context, 7)), this.paint);
        return true;
    }
}

/*
 * Holds the zoom button views and their drawables for a MapView, positions four buttons around the
 * horizontal centre of the map, and recycles their bitmaps on teardown. layoutZoomButtons needs
 * both arrays set and at least four buttons. After recycleBitmaps clears them, layout calls return
 * without effect until they are filled again.
 */
package com.sydedex.mapapi.map;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.sydedex.mapapi.core.DisplayUtil;

/**
 * 缩放组件
 */
public final class ZoomButtonController {

    private MapView mapView;

    /**
     * layoutZoomButtons places buttons 0 and 1 at the left anchor and buttons 2 and 3 at the right
     * anchor.
     */
    ImageView[] zoomButtons = null;

    private Drawable[] zoomDrawables = null;

    private Payload controller = null;

    public boolean visible = false;

    private int marginLarge = 130;

    private int marginMedium = 85;

    private int marginSmall = 50;

    private int buttonOffsetY = 35;

    private int buttonOffsetX = 30;

    private int buttonSpacing = 25;

    private View.OnClickListener clickListener;

    public ZoomButtonController(MapView map) {
        mapView = map;

        zoomButtons = null;
        zoomDrawables = null;
        controller = null;

        visible = false;
        zoomEnabled = false;
        marginLarge = 130;
        marginMedium = 85;
        marginSmall = 50;
        buttonOffsetY = 35;
        buttonOffsetX = 30;
        buttonSpacing = 25;

        // The click listener is created with a reference back to this controller.
        clickListener = new PanelClickListener(this);
    }

    private boolean zoomEnabled = false;

    /**
     * Every drawable is cast to BitmapDrawable, so any other Drawable type here raises a
     * ClassCastException; bitmaps already recycled are skipped so recycle runs at most once each.
     */
    public final void recycleBitmaps() {

        if (zoomDrawables != null) {
            int zlen = zoomDrawables.length;
            for (int i = 0; i < zlen; i++) {
                if (zoomDrawables[i] != null) {
                    BitmapDrawable b = (BitmapDrawable) zoomDrawables[i];

                    if (b != null) {
                        Bitmap bmp = b.getBitmap();

                        if (bmp != null && !bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                }
            }
        }
        // Both arrays are dropped so layoutZoomButtons sees null and returns early instead of
        // touching recycled images.
        zoomDrawables = null;

        if (zoomButtons != null) {
            int bLen = zoomButtons.length;
            for (int i = 0; i < bLen; i++) {
                zoomButtons[i] = null;
            }
            zoomButtons = null;
        }

    }

    /**
     * 缩放按钮布局
     */
    public final void layoutZoomButtons(int new_width, int new_height) {
        if (zoomButtons == null || zoomDrawables == null) {
            return;
        }

        // Offsets use only button 0's drawable width for all four buttons.
        int drawable_width = zoomButtons[0].getDrawable()
                .getIntrinsicWidth();

        int port_left = 0;
        int port_right = 0;
        // Portrait spaces the anchors drawable_width+8 from the centre and landscape uses +15; any
        // other orientation leaves both at 0. For width 480 and a 40-pixel drawable in portrait:
        // 240-48=192 and 240+48=288.
        if (mapView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            port_left = (new_width / 2) - (drawable_width + 8);
            port_right = (new_width / 2) + (drawable_width + 8);
        } else if (mapView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            port_left = (new_width / 2) - (drawable_width + 15);
            port_right = (new_width / 2) + (drawable_width + 15);
        }

        // Each button gets a 50x36 dip box, and new_height is passed as the y position. The two
        // buttons at one x differ only in RIGHT versus LEFT gravity.
        MapView.LayoutParams paramsMiLeft = new MapView.LayoutParams(
                DisplayUtil.dipToPixel(mapView.getContext(), 50),
                DisplayUtil.dipToPixel(mapView.getContext(), 36), port_left, new_height,
                Gravity.RIGHT | Gravity.BOTTOM);
        MapView.LayoutParams paramsInLeft = new MapView.LayoutParams(
                DisplayUtil.dipToPixel(mapView.getContext(), 50),
                DisplayUtil.dipToPixel(mapView.getContext(), 36), port_left, new_height,
                Gravity.LEFT | Gravity.BOTTOM);
        MapView.LayoutParams paramsMiRight = new MapView.LayoutParams(
                DisplayUtil.dipToPixel(mapView.getContext(), 50),
                DisplayUtil.dipToPixel(mapView.getContext(), 36), port_right, new_height,
                Gravity.RIGHT | Gravity.BOTTOM);
        MapView.LayoutParams paramsInRight = new MapView.LayoutParams(
                DisplayUtil.dipToPixel(mapView.getContext(), 50),
                DisplayUtil.dipToPixel(mapView.getContext(), 36), port_right, new_height,
                Gravity.LEFT | Gravity.BOTTOM);

        mapView
                .updateViewLayout(zoomButtons[0], paramsMiLeft);
        mapView
                .updateViewLayout(zoomButtons[1], paramsInLeft);
        mapView.updateViewLayout(zoomButtons[2],
                paramsMiRight);
        mapView.updateViewLayout(zoomButtons[3],
                paramsInRight);

    }

    public final boolean isZoomEnabled() {
        return zoomEnabled;
    }
}

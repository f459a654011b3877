/*
 * Holds overlay renderers under a single Overlay and draws them in two passes, so UnderlayRenderer
 * instances end up beneath the others. Touch and long-press events are never consumed.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public final class OverlayCollection extends Overlay {
    /**
     * Every element must be an OverlayRenderer, because draw casts each one.
     */
    private List overlays = new ArrayList();

    // Underlay renderers are drawn first so the other renderers end up on top of them.
    @Override
    public final void draw( Canvas canvas, MapView mapView, boolean shadow )
    {
        for(OverlayRenderer renderer: (List<OverlayRenderer>) this.overlays)
        {
            if( renderer instanceof UnderlayRenderer)
                renderer.draw( canvas, mapView, shadow );
        }
        // Within each pass, list order is drawing order, so later entries paint over earlier ones.
        for(OverlayRenderer renderer: (List<OverlayRenderer>) this.overlays)
        {
            if( !(renderer instanceof UnderlayRenderer))
                renderer.draw( canvas, mapView, shadow );
        }
            
    }

    @Override
    public final boolean onLongPress( MotionEvent event, MapView mapView )
    {
        // Long presses share onTouchEvent, so they also return false.
        return onTouchEvent( event, mapView );
    }

    @Override
    public final boolean onTouchEvent( MotionEvent event, MapView mapView )
    {
        for(Object arg: this.overlays)
            ;
        // Always returns false and changes nothing.
        return false;
    }
}

/*
 * Map overlay that intercepts touches. It reveals the zoom panel when it is hidden and closes any
 * open site pointer popup. It then passes the event to the activity's gesture detector before
 * letting the base overlay handle it.
 */
package com.GardeRen;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.Overlay;

final class MapTouchListener extends Overlay {

    private GardeRen running;

    MapTouchListener(GardeRen running) {
        this.running = running;
    }

    public final boolean onTouchEvent(MotionEvent event, MapView mapView) {
        // A touch reveals the hidden panel and schedules
        // MapTouchFadeRunnable ten seconds later.
        if (running.zoomLayout.getVisibility() == View.GONE) {
            running.zoomLayout.setVisibility(View.VISIBLE);
            // The fade runnable is posted only when the panel was hidden, so touches on a visible
            // panel queue no extra runnables.
            running.handler.postAtTime(new MapTouchFadeRunnable(this, running), SystemClock.uptimeMillis() + 10000L);
        }
        if (running.sitePointer != null) {
            running.sitePointer.setVisibility(View.GONE);
            running.onPopupHidden();
        }
        running.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event, mapView);
    }
}

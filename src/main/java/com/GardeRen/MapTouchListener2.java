package com.GardeRen;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.co;

final class MapTouchListener2 extends co {

    private GardeRen running;

    MapTouchListener2(GardeRen running) {
        this.running = running;
    }

    public final boolean a(MotionEvent event, MapView mapView) {
        // 8 is GONE and 0 is VISIBLE. A touch reveals the hidden panel and schedules
        // ZoomOverlayHolder ten seconds later.
        if (running.controlPanel.getVisibility() == 8) {
            running.controlPanel.setVisibility(0);
            running.handler.postAtTime(new ZoomOverlayHolder(this, running), SystemClock.uptimeMillis() + 10000L);
        }
        if (running.popupView != null) {
            running.popupView.setVisibility(8);
            running.updateTitleLayout();
        }
        // Every touch also reaches the gesture detector before the map's own handling.
        running.gestureDetector.onTouchEvent(event);
        return super.a(event, mapView);
    }
}

/*
 * Holds one marker's position, which is the item's only state; setPoint replaces it in place, so
 * every holder of the item sees the move.
 */
package com.sydedex.mapapi.core;

import android.graphics.drawable.Drawable;

/**
 * One marker of an ItemizedOverlay: where it stands on the map.
 */
public class OverlayItem {
    private GeoPoint point;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
    }

    public GeoPoint getPoint() {
        return point;
    }

    /**
     * Moves the item, as dragging it does.
     */
    public void setPoint(GeoPoint point) {
        this.point = point;
    }

    /**
     * An item has no marker of its own, so the overlay draws its default marker in every state.
     */
    public Drawable getMarker(int state) {
        // Returning null for every state is what makes the overlay fall back to its default
        // marker.
        return null;
    }
}

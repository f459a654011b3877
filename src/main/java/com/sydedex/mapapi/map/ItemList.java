/*
 * Copies an ItemizedOverlay's items once, at construction, and answers taps and long presses
 * against that copy by testing each item's marker at the touch, newest first. Later changes to the
 * overlay show up only in a newly built list.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;

import java.util.ArrayList;

/**
 * The items of an ItemizedOverlay as they were when it was populated. They are drawn in the order
 * they were added, so a tap finds the last one added under it.
 */
final class ItemList {
    private final ItemizedOverlay overlay;
    private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

    ItemList(ItemizedOverlay overlay) {
        this.overlay = overlay;
        int count = overlay.getItemCount();
        for (int i = 0; i < count; i++) {
            items.add(overlay.getItem(i));
        }
    }

    int size() {
        return items.size();
    }

    OverlayItem getItem(int index) {
        return items.get(index);
    }

    int getDrawIndex(int position) {
        return position;
    }

    int indexOf(OverlayItem item) {
        return items.indexOf(item);
    }

    /** The index of the item drawn on top at the point, or -1. */
    private int hit(GeoPoint point, MapView mapView) {
        // The tap and each item are both turned into screen points, so the hit test works in
        // pixels relative to the item's anchor.
        Point tap = mapView.getProjection().toScreenPoint(point, null);
        for (int index = items.size() - 1; index >= 0; index--) {
            OverlayItem item = items.get(index);
            // An item without its own marker for state 0 is tested with the overlay's shared icon.
            Drawable marker = item.getMarker(0) == null ? overlay.icon : item.getMarker(0);
            Point at = mapView.getProjection().toScreenPoint(item.getPoint(), null);
            if (ItemizedOverlay.hitTest(marker, tap.x - at.x, tap.y - at.y)) {
                return index;
            }
        }
        return -1;
    }

    /** Selects the item tapped; false when the tap missed every item. */
    boolean onTap(GeoPoint point, MapView mapView) {
        int index = hit(point, mapView);
        if (index < 0) {
            return false;
        }
        overlay.setSelectedItem(items.get(index));
        return true;
    }

    /** A long press on an item picks it up for dragging. */
    void onLongPress(GeoPoint point, MapView mapView) {
        int index = hit(point, mapView);
        // A long press that misses clears draggedItem, so no earlier drag target is kept.
        overlay.draggedItem = index < 0 ? null : items.get(index);
    }
}

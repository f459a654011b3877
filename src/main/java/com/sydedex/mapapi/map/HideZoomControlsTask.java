/*
 * A posted task that hides a map's zoom buttons when it runs.
 */
package com.sydedex.mapapi.map;

final class HideZoomControlsTask implements Runnable {
    private MapZoomControls controller;

    HideZoomControlsTask(MapZoomControls controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Hides the zoom controls, skipping the call when the map view has none.
        if (this.controller.mapView.zoomControls != null) {
            // setControlsVisible itself does nothing while the controls are disabled or an item is
            // being dragged.
            this.controller.setControlsVisible(false);
        }
    }
}

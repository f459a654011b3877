package com.sydedex.mapapi.map;

final class ControllerRefreshTask implements Runnable {
    private ZoomControls2 controller;

    ControllerRefreshTask(ZoomControls2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Hides the zoom controls, skipping the call when the map view has none.
        if (this.controller.mapView.zoomControls != null) {
            this.controller.setControlsVisible(false);
        }
    }
}

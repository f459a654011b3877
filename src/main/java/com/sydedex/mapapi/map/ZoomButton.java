/*
 * Clickable image button that zooms the map. Each click on an enabled map adds one to
 * mapView.pendingSteps and passes the running total to keyController: action 4097 zooms in and
 * 4098 zooms out. refreshZoom runs only when the key controller is not animating. Clicks on a
 * disabled map do nothing.
 */
package com.sydedex.mapapi.map;

import android.view.View;
import android.widget.ImageView;

final class ZoomButton extends ImageView implements android.view.View.OnClickListener {
	private MapView mapView;
	private int action;
	public ZoomButton(MapView mapView, int action) {
		super(mapView.getContext());
		this.mapView = mapView;
		this.action = action;
		setClickable(true);
		setOnClickListener(this);
	}

	/**
	 * A hidden button is INVISIBLE, so it keeps its layout space.
	 * Visibility is set only when it changes.
	 */
	public final void setButtonVisible(boolean visible) {
		int visibility;
		if (visible)
			visibility = View.VISIBLE;
		else
			visibility = View.INVISIBLE;
		if (getVisibility() != visibility)
			setVisibility(visibility);
	}

	@Override
	public final void onClick(View view) {
		if (mapView.isEnabled()){
			mapView.pendingSteps++;
			if (4097 == action) {
				mapView.keyController.zoomIn(mapView.pendingSteps);
				if (!mapView.keyController.isAnimating()){
				    mapView.refreshZoom();
			    }
			}
			if (4098 == action) {
				mapView.keyController.zoomOut(mapView.pendingSteps);
				if(!mapView.keyController.isAnimating()){
				    mapView.refreshZoom();
				}
			}
		}

	}
}

package com.GardeRen.CustomView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.GardeRen.AppConstants;
import com.sydedex.mapapi.map.MapView;

public class MeetMapView extends MapView {

	public MeetMapView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public MeetMapView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Starts at -1, so the first draw broadcasts.
	 */
	private int lastLevel = -1;

	// Broadcasts the zoom action whenever the zoom level has changed since the last draw.
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.getZoomLevel() != lastLevel) {
			lastLevel = this.getZoomLevel();
			Intent intent = new Intent();
			intent.setAction(AppConstants.mapZoomAction);
			this.getContext().sendBroadcast(intent);
		}
	}
}

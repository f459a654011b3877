package com.GardeRen.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.GardeRen.Setting_GpsAdjust;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.MapView;

import java.util.ArrayList;

/**
 * Item overlay showing the points added through addItem on the MapView.
 * 
 */
public final class PointOverlay extends com.sydedex.mapapi.map.ItemizedOverlay {
	/**
	 * Items are kept in the order they were added; getItem(int) indexes into this list.
	 */
	private ArrayList items = new ArrayList();

	private PointOverlay(Drawable drawable) {
		super(alignDrawable(drawable));
	}

	private Context context;
	private MapView mapView;
	private Setting_GpsAdjust gpsSettings;

	public PointOverlay(Drawable drawable, Context context,
			MapView paramMapView, Setting_GpsAdjust paramGpsSettings) {

		this(drawable);
		this.context = context;
		this.mapView = paramMapView;
		this.gpsSettings = paramGpsSettings;

	}

	/**
	 * Reports how many items were added through addItem.
	 */
	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	protected final OverlayItem getItem(int i) {
		// The index must be below getItemCount(); items come back in insertion order.
		return (OverlayItem) items.get(i);
	}

	@Override
	public final void draw(Canvas canvas, MapView mapview, boolean flag) {
		// Always passes false to the superclass, whatever flag the caller gives.
		super.draw(canvas, mapview, false);
	}

	public final void addItem(OverlayItem overlayitem) {
		items.add(overlayitem);
		initItems();
	}
}

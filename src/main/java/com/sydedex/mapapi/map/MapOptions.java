/*
 * Mutable map settings with defaults (zoom 3 to 20, enabled and visible). copyFrom copies every
 * field from another instance; a non-null tile provider is wrapped in a CompositeTileUrlProvider,
 * while a null one leaves the current provider in place.
 */
package com.sydedex.mapapi.map;

public class MapOptions {
	public String title = "";
	public int maxZoom = 20;
	public int minZoom = 3;
	public boolean enabled = true;
	public boolean visible = true;
	public boolean pinned = false;
	public boolean draggable = false;
	public boolean animated = false;
	public long timeout = 0;
	public int index = -1;
	public String url = "";
	public TileUrlProvider tileProvider = null;

	final void copyFrom(MapOptions other) {
		title = other.title;
		maxZoom = other.maxZoom;
		minZoom = other.minZoom;
		enabled = other.enabled;
		visible = other.visible;
		pinned = other.pinned;
		draggable = other.draggable;
		animated = other.animated;
		timeout = other.timeout;
		index = other.index;
		url = other.url;
		if (other.tileProvider != null) {
			TileUrlProvider provider = other.tileProvider;
			TileUrlProvider provider1 = other.tileProvider;
			tileProvider = new CompositeTileUrlProvider(provider,
					provider1);
		}
	}
}

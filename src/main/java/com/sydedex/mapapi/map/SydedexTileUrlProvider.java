/*
 * Builds a tile URL on the configured tile server by appending zoom, x and y to a fixed maptile
 * path and version parameter.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ServerConfig;

final class SydedexTileUrlProvider extends TileUrlProvider {
	
	private MapLayerManager mapView;
	
	SydedexTileUrlProvider (MapLayerManager mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public final String getTileUrl(int x, int y, int zoom) {

		StringBuilder tpath = new StringBuilder();
		// For example, zoom 10, x 5, y 3 gives <tile server>/sydedex/maptile?v=w2.61&z=10&x=5&y=3.
		tpath.append(ServerConfig.getInstance().getTileServer());
		tpath.append("/sydedex/maptile?v=w2.61&z=").append(zoom).append("&x=")
				.append(x).append("&y=").append(y);
		
		return tpath.toString();
	}
}

/*
 * Builds an application-layer tile URL on the configured app tile server: zoom, x and y as query
 * parameters, then fixed language, size, scale and style values.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.ServerConfig;

final class AppTileUrlProvider extends TileUrlProvider {
	
	private MapLayerManager mapView;
	
	AppTileUrlProvider (MapLayerManager mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public final String getTileUrl(int x, int y, int zoom) {
		
		StringBuilder tpath = new StringBuilder();
		// 应用图层
		tpath.append(ServerConfig.getInstance().getAppTileServer());
		tpath.append("/appmaptile?");
		// For example, zoom 12, x 3 and y 7 give <app tile
		// server>/appmaptile?z=12&x=3&y=7&lang=zh_cn&size=1&scale=1&style=6.
		tpath.append("z=").append(zoom);
		tpath.append("&x=").append(x);
		tpath.append("&y=").append(y);
		tpath.append("&lang=zh_cn&size=1&scale=1&style=6");
		return tpath.toString();
	}
}

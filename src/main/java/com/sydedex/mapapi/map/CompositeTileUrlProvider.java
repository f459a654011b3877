/*
 * Wraps two tile URL providers and answers each getTileUrl call by delegating to the second
 * provider with the same x, y and zoom.
 */
package com.sydedex.mapapi.map;

final class CompositeTileUrlProvider extends TileUrlProvider {
	private TileUrlProvider second;
	private TileUrlProvider first;

	CompositeTileUrlProvider(TileUrlProvider firstProvider,
			TileUrlProvider secondProvider) {
		super();
		first = firstProvider;
		second = secondProvider;
	}

	@Override
	public final String getTileUrl(int x, int y, int zoom) {
		return second.getTileUrl(x, y, zoom);
	}
}

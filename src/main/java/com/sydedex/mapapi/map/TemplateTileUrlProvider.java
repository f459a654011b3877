/*
 * Builds a tile URL by copying the template from the layer configuration's tile sources. It then
 * replaces the "=zoom", "=x" and "=y" markers, in that order, with "=" followed by the number.
 */
package com.sydedex.mapapi.map;

final class TemplateTileUrlProvider extends TileUrlProvider {
	
	private MapLayerManager mapView;
	
	TemplateTileUrlProvider (MapLayerManager mapView) {
		super();
		this.mapView = mapView;
	}

	@Override
	public final String getTileUrl(int x, int y, int zoom) {
		
		StringBuilder tpath = new StringBuilder(mapView.engine.layerConfig.tileSources.templateSource.urlTemplate);
		
		// replace zoom
		String zoomString = "=zoom";
		// Only the first occurrence of each marker is replaced, and all three must be present. For
		// a missing marker indexOf gives -1, and replace then throws
		// StringIndexOutOfBoundsException.
		int zoomStart = tpath.indexOf(zoomString);
		tpath.replace(zoomStart, zoomStart+zoomString.length(), "=" + zoom);
		// replace x
		String xString = "=x";
		int xStart = tpath.indexOf(xString);
		tpath.replace(xStart, xStart+xString.length(), "=" + x);
		// replace y
		String yString = "=y";
		int yStart = tpath.indexOf(yString);
		tpath.replace(yStart, yStart+yString.length(), "=" + y);
		
		return tpath.toString();
	}
}

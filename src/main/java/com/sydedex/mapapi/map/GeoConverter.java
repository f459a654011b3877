/*
 * Holds the current centre, zoom and view size, and converts between map metres, screen pixels and
 * 256-pixel tiles. Pixel conversions are linear about centerPoint using the metres per pixel of a
 * zoom, with screen y growing down while map y grows north. The tile methods place tiles relative
 * to one known tile and drop those outside the world or the view, including a rotated view.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * The map state of a MapView, with the conversions between map coordinates (spherical Mercator
 * metres) and screen pixels. Tiles follow the z/x/y grid: at zoom z the world is 2^z tiles of 256
 * pixels across, counted from its north-west corner.
 */
final class GeoConverter {
    /** Half the width of the Mercator world, in metres. */
    private static final double HALF_WORLD = Math.PI * 6378137.0D;

    /** The map centre. */
    GeoPoint center = new GeoPoint(0, 0);
    /** Where the centre is on the screen: the middle of the map view. */
    final Point centerPoint = new Point();
    /** Metres per pixel at each zoom level. */
    final double[] resolutions = new double[21];
    /** The corner of tile (0, 0); with originMode 0 rows count down from originY. */
    final double originX = -HALF_WORLD;
    final double originY = HALF_WORLD;
    final int originMode = 0;
    int zoomLevel = 10;
    int minZoomLevel = 3;
    int maxZoomLevel = 20;
    int width;
    int height;

    GeoConverter() {
        for (int z = 0; z < resolutions.length; z++) {
            // Each zoom halves the metres per pixel: zoom 0 spreads the roughly 40075 km world
            // over 256 pixels, about 156543 m per pixel, and zoom 1 gives about 78272.
            resolutions[z] = 2 * HALF_WORLD / (256.0D * (1 << z));
        }
    }

    /** A GeoPoint carries its map coordinates, so it serves as it is. */
    static GeoPoint toMapCoordinate(GeoPoint point) {
        return point;
    }

    /** A GeoPoint carries its degrees, so it serves as it is. */
    static GeoPoint fromMapCoordinate(GeoPoint point) {
        return point;
    }

    static PointF toPixel(GeoPoint point, GeoPoint center, Point centerPoint, double resolution) {
        // Screen y is flipped: a point 1000 m north of the centre at 10 m per pixel lands 100
        // pixels above centerPoint.
        return new PointF((float) (centerPoint.x + (point.getX() - center.getX()) / resolution),
                (float) (centerPoint.y - (point.getY() - center.getY()) / resolution));
    }

    static GeoPoint fromPixel(PointF pixel, GeoPoint center, Point centerPoint, double resolution) {
        return new GeoPoint(center.getY() - (pixel.y - centerPoint.y) * resolution,
                center.getX() + (pixel.x - centerPoint.x) * resolution, false);
    }

    /**
     * Whether a 256-pixel tile at (x, y) shows on a view of width x height turned by angle
     * degrees about center: the tile's corners, turned back, are tested against the view.
     */
    static boolean isTileInRotatedView(int x, int y, int width, int height, int angle, Point center) {
        double radians = Math.toRadians(angle);
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        PointF corner = new PointF();
        for (int i = 0; i < 4; i++) {
            // i walks the four corners, with i % 2 picking the right edge and i / 2 the bottom
            // edge; turning by minus the angle undoes the view's rotation.
            MapView.rotatePoint(x + (i % 2) * 256, y + (i / 2) * 256, corner, center, -radians);
            left = Math.min(left, corner.x);
            right = Math.max(right, corner.x);
            top = Math.min(top, corner.y);
            bottom = Math.max(bottom, corner.y);
        }
        // The comparisons are strict, so a box that only touches the view's edge does not count.
        return right > 0 && left < width && bottom > 0 && top < height;
    }

    /**
     * Where tile (x, y) of the current zoom is drawn, given that tile (centerX, centerY) is drawn
     * at origin; null when the tile is outside the world or the view.
     */
    PointF getTilePosition(int x, int y, int centerX, int centerY, PointF origin, int width, int height) {
        int tiles = 1 << zoomLevel;
        // At zoom 3 there are 8 tiles on a side, so x and y must be 0 to 7; indices do not wrap
        // around.
        if (x < 0 || y < 0 || x >= tiles || y >= tiles) {
            return null;
        }
        PointF position = new PointF(origin.x + (x - centerX) * 256, origin.y + (y - centerY) * 256);
        // A tile that ends exactly at the left or top edge, or starts exactly at width or height,
        // is left out.
        if (position.x + 256 <= 0 || position.x >= width || position.y + 256 <= 0 || position.y >= height) {
            return null;
        }
        return position;
    }

    /** Ground distance in metres. */
    float distanceBetween(GeoPoint from, GeoPoint to) {
        float[] result = new float[1];
        // The E6 values are divided by 1E6 to give the degrees that Location.distanceBetween
        // takes.
        Location.distanceBetween(from.getLatitudeE6() / 1E6D, from.getLongitudeE6() / 1E6D,
                to.getLatitudeE6() / 1E6D, to.getLongitudeE6() / 1E6D, result);
        return result[0];
    }

    /** Moves the centre by the pixels from one screen point to the other, at the given zoom. */
    void scroll(PointF from, PointF to, int zoom) {
        double resolution = resolutions[zoom];
        // Moving 10 pixels right at zoom 0 adds 10 times 156543 m, about 1565 km, to the centre's
        // x; moving down adds to its y, matching the flip in toPixel.
        center = new GeoPoint(center.getY() - (to.y - from.y) * resolution,
                center.getX() + (to.x - from.x) * resolution, false);
    }

    int getMapWidth() {
        return width;
    }

    int getMapHeight() {
        return height;
    }
}

/*
 * Draws parsed traffic segments as coloured 5-pixel polylines onto a canvas, using a Paint and
 * Path stored on a TileCache so renderers sharing that cache reuse one stroke setup.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

final class TrafficRouteRenderer implements BackgroundDrawer {

	private TileCache target;
	private List routes;

	TrafficRouteRenderer(TileCache layer, List routes) {
		this.target = layer;
		this.routes = routes;
	}

	@Override
	public final void draw(Canvas canvas) {
		// Paint and path are created lazily on the first draw and then reused by later draws
		// against the same cache.
		if (this.target.paint == null) {
			this.target.paint = new Paint();
			this.target.paint.setStyle(Paint.Style.STROKE);
			this.target.paint.setDither(true);
			this.target.paint.setAntiAlias(true);
			this.target.paint.setStrokeJoin(Paint.Join.ROUND);
			this.target.paint.setStrokeCap(Paint.Cap.ROUND);
		}

		if (this.target.path == null) {
			this.target.path = new Path();
		}

		int routeCount = this.routes.size();
		for (int i = 0; i < routeCount; i++) {
			TrafficSegment seg = (TrafficSegment) this.routes.get(i);
			// Width is set again for each segment because the paint is shared through the cache.
			this.target.paint.setStrokeWidth(5.0F);

			// Speed 1 is red, 2 yellow, 3 green. A segment with any other value has no level and is
			// not drawn.
			int speed = seg.speed;
			if (speed == 1) {
				this.target.paint.setColor(Color.rgb(206, 48, 41));
			} else if (speed == 2) {
				this.target.paint.setColor(Color.rgb(222, 178, 8));
			} else if (speed == 3) {
				this.target.paint.setColor(Color.rgb(41, 150, 8));
			} else {
				continue;
			}

			List points = seg.points;
			int pointCount = points.size();
			boolean first = true;
			// The first point starts a subpath and the rest extend it; a segment with no points
			// leaves the path empty.
			for (int j = 0; j < pointCount; j++) {
				PointF sp = (PointF) points.get(j);

				if (first) {
					this.target.path.moveTo(sp.x, sp.y);
					first = false;
				} else {
					this.target.path.lineTo(sp.x, sp.y);
				}
			}
			canvas.drawPath(this.target.path, this.target.paint);
			// Reset so the next segment does not redraw this one's lines in its own colour.
			this.target.path.reset();
		}
	}
}

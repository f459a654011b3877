/*
 * Fills the canvas with the map background color, then draws 12 dashed lines each way, 21 pixels
 * apart (0 to 231), spanning 256 pixels.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

final class GridBackground implements BackgroundDrawer {

	@Override
	public final void draw(Canvas canvas) {
		Paint paint = MapStyles.getDashPaint();
		int i;
		canvas.drawColor(MapStyles.getBackgroundColor());
		for (i = 0; i < 235; i += 21) {
			canvas.drawLine(i, 0.0f, i, 256f, paint);
			canvas.drawLine(0.0f, i, 256f, i, paint);
		}
	}
}

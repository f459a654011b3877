/*
 * Builds a flattened, skewed, half-transparent black copy of a drawable as a shadow bitmap, and
 * offsets such a copy relative to its source.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class ReflectionRenderer implements BackgroundDrawer {
	public static void alignBelow(Drawable reflection, Drawable source) {
		Rect b = source.getBounds();
		// For 40x60 source bounds the copy moves down 30 and right (int)(40*0.45)=18.
		int deltaY = (int) (b.height() * 0.5F);
		int deltaX = (int) (b.width() * 0.9F * 0.5D);

		reflection.setBounds(b.left + deltaX, b.top + deltaY, b.right + deltaX,
				b.bottom + deltaY);
	}

	private BitmapBuilder shadowBitmap = new BitmapBuilder(
			Bitmap.Config.ARGB_4444);
	private Drawable sourceDrawable = null;

	public final Drawable createReflection(Drawable src) {
		// draw() reads sourceDrawable, so it is set only around the shadowBitmap.draw call and
		// cleared afterward.
		sourceDrawable = src;
		this.shadowBitmap.setSize(this.sourceDrawable.getIntrinsicWidth(),
				this.sourceDrawable.getIntrinsicHeight());
		this.shadowBitmap.draw(this);
		this.sourceDrawable = null;
		return new BitmapDrawable(this.shadowBitmap.build());
	}

	@Override
	public final void draw(Canvas canvas) {
		// SRC_IN with 0x7F000000 paints the drawable's covered pixels in semi-transparent black;
		// the filter is cleared afterward so later draws look normal.
		this.sourceDrawable.setColorFilter(0x7F000000, PorterDuff.Mode.SRC_IN);
		canvas.skew(-0.9F, 0.0F);
		canvas.scale(1.0F, 0.5F);
		this.sourceDrawable.draw(canvas);
		this.sourceDrawable.clearColorFilter();
	}
}

/*
 * A HorizontalScrollView whose onTouchEvent always returns false, so it never handles touch events
 * itself and drags do not scroll it; its position can still change through the inherited scroll
 * methods.
 */
package com.GardeRen.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HScroll extends HorizontalScrollView {

	public HScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}

/*
 * A frame layout holding a single text label. The constructor inflates track_site_pointer into an
 * inner LinearLayout, keeps that layout's item_title TextView, and adds the container at
 * wrap-content size with no gravity. setLabel only changes that TextView's text.
 */
package com.GardeRen.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import android.view.Gravity;

import com.GardeRen.R;

public final class SitePointerView extends FrameLayout {
	 private Context context;
	 private LinearLayout container;
	 private TextView label;
	
	 public SitePointerView(Context paramContext) {
		 	super(paramContext);
			
		    this.context = paramContext;
		    this.container = new LinearLayout(paramContext);
		    this.container.setVisibility(View.VISIBLE);
		    // Inflating with a non-null root attaches the inflated views to container and returns
		    // container, so findViewById searches the freshly inflated views; if item_title is
		    // missing, label is null and setLabel throws.
		    this.label = ((TextView)((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.track_site_pointer,this.container).findViewById(R.id.item_title));
		    FrameLayout.LayoutParams localLayoutParams;
		    localLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    localLayoutParams.gravity = Gravity.NO_GRAVITY;
		    addView(this.container, localLayoutParams);
	}
	 
	public final void setLabel(String label) {
		 this.label.setText(label);
	}
}

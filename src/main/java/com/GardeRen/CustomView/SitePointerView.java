package com.GardeRen.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GardeRen.R;

public final class SitePointerView extends FrameLayout {
	 private Context context;
	 private LinearLayout container;
	 private TextView label;
	
	 public SitePointerView(Context paramContext) {
		 	super(paramContext);
			
		    this.context = paramContext;
		    this.container = new LinearLayout(paramContext);
		    // 0 is View.VISIBLE.
		    this.container.setVisibility(0);
		    // The layout is inflated into the container and attached to it, and the label is
		    // looked up inside the result.
		    this.label = ((TextView)((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.track_site_pointer,this.container).findViewById(R.id.item_title));
		    FrameLayout.LayoutParams localLayoutParams;
		    // -2 is WRAP_CONTENT in both directions, and gravity 0 sets no gravity.
		    localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
		    localLayoutParams.gravity = 0;
		    addView(this.container, localLayoutParams);
	}
	 
	public final void setLabel(String label) {
		 // The label is always set by the constructor, so this can be called at any time after it.
		 this.label.setText(label);
	}
}

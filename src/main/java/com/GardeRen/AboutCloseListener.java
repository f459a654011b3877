/*
 * Closes the About screen by finishing that activity whenever the bound view is clicked.
 */
package com.GardeRen;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener{
	
	private About about;

	AboutCloseListener(About about) 
	{
		this.about = about;
	}

	public final void onClick(View v)
	{
		about.finish();
	}
}

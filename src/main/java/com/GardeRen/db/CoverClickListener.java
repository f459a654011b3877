/*
 * Handles a tap on a cover row by passing the row's position and cover file to
 * settings.selectCover and then marking that row alone as selected in the shared items list.
 */
package com.GardeRen.db;

import android.view.View;

import java.util.Map;

final class CoverClickListener implements View.OnClickListener {

    private final int position;
	private CoverAdapter adapter;

	CoverClickListener(CoverAdapter coverAdapter, int position) {
		this.adapter = coverAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		String strCoverFile = ((Map)adapter.items.get(this.position)).get("coverfile").toString().trim();
		adapter.settings.selectCover(this.position, strCoverFile);
		// For example, with four rows and a tap on row 2, the flags become false, false, true,
		// false; getView reads them when the rows are next drawn.
		for (int i = 0; i < adapter.items.size(); i++) {
		    if (this.position == i)
		    	((Map)adapter.items.get(i)).put("selected", "true");
		    else
		    	((Map)adapter.items.get(i)).put("selected", "false");
		}
	}
}

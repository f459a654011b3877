/*
 * Attached by CoverAdapter.getView to every cover row's check box; it holds the adapter but does
 * nothing with the new check state.
 */
package com.GardeRen.db;

import android.widget.CompoundButton;

final class CoverCheckListener implements CompoundButton.OnCheckedChangeListener {

	private CoverAdapter coverAdapter;

	CoverCheckListener(CoverAdapter coverAdapter) {
		this.coverAdapter = coverAdapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		
	}
}

/*
 * Click handler that closes the profile screen; each choice there is already committed by its own
 * listener.
 */
package com.GardeRen;

import android.view.View;

final class ProfileCloseListener implements View.OnClickListener {
	private Setting_Profile profile;

	ProfileCloseListener(Setting_Profile profile) {
		super();
		this.profile = profile;
	}

	public final void onClick(View v) {
		profile.finish();
	}
}

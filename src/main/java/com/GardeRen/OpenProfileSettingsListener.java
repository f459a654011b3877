/*
 * Opens the profile settings screen and always forwards the settings screen's runMark string as
 * the "runmark" extra, with no check on its value.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;

final class OpenProfileSettingsListener implements View.OnClickListener {
	private Setting_Main settings;

	OpenProfileSettingsListener(Setting_Main settings) {
		this.settings = settings;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(settings, Setting_Profile.class);
		localIntent.putExtra("runmark", settings.runMark);
		settings.startActivity(localIntent);
	}
}

/*
 * Saves the profile screen's calorie check box to the QingProfile preferences as the text "true"
 * or "false"; Setting_Profile reads that key back on creation to restore the box.
 */
package com.GardeRen;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class CalorieCheckListener implements CompoundButton.OnCheckedChangeListener {
	private Setting_Profile profile;

	CalorieCheckListener(Setting_Profile profile) {
		super();
		this.profile = profile;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (profile.calorieCheck.isChecked()) {
			SharedPreferences preferences = profile.getSharedPreferences("QingProfile", 0);  
			SharedPreferences.Editor editor = preferences.edit();  
			editor.putString("calorie", "true");  
			// commit writes synchronously, so the value is stored before the handler returns.
			editor.commit();
		}
		else {
			SharedPreferences preferences = profile.getSharedPreferences("QingProfile", 0);  
			SharedPreferences.Editor editor = preferences.edit();  
			editor.putString("calorie", "false");  
			editor.commit();
		}
	}
}

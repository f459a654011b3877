/*
 * Stores the sex choice from the profile screen's radio group in QingProfile under sexcode, "1"
 * for the male button and "0" for the female button, the same codes Setting_Profile reads to
 * restore the checked button.
 */
package com.GardeRen;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

final class ProfileSexListener implements RadioGroup.OnCheckedChangeListener {
	
	private Setting_Profile profile;

	ProfileSexListener(Setting_Profile profile) {
		super();
		this.profile = profile;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkID) {
		if(checkID==profile.maleButton.getId()) {
			SharedPreferences preferences = profile.getSharedPreferences("QingProfile", 0);  
		    SharedPreferences.Editor editor = preferences.edit();  
		    editor.putString("sexcode", "1");  
		    editor.commit();
		}
		else if(checkID==profile.femaleButton.getId()) {
			SharedPreferences preferences = profile.getSharedPreferences("QingProfile", 0);  
		    SharedPreferences.Editor editor = preferences.edit();  
		    editor.putString("sexcode", "0");  
		    editor.commit();
		}
	}
}

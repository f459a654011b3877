/*
 * Shows and saves the weight from the profile seek bar: progress plus 20 goes to the label and to
 * QingProfile under weight on every change, including changes made from code. Progress 0 gives 20
 * and progress 50 gives 70.
 */
package com.GardeRen;

import android.content.SharedPreferences;
import android.widget.SeekBar;

final class WeightSeekListener implements SeekBar.OnSeekBarChangeListener {
	private Setting_Profile profile;

	WeightSeekListener(Setting_Profile profile) {
		super();
		this.profile = profile;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int val = progress + 20;
		profile.weightValueText.setText(String.valueOf(val));
		
		SharedPreferences preferences = profile.getSharedPreferences("QingProfile", 0);  
	    SharedPreferences.Editor editor = preferences.edit();  
	    editor.putString("weight",String.valueOf(val));  
	    editor.commit();
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}

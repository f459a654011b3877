/*
 * Settings menu that wires four rows (profile, splash, GPS adjust, about) and a close button to
 * listener classes, each built with this activity. The runmark extra from the starting intent is
 * kept in the package-visible runMark field, where those listeners can read it.
 */
package com.GardeRen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

public class Setting_Main extends Activity {
	String runMark = "false";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_main);
		
		// Extras are read without a null check, so the starting intent must carry a bundle with
		// runmark.
		Bundle bundle = this.getIntent().getExtras();
		runMark = bundle.getString("runmark");
		
		RelativeLayout profileLayout = (RelativeLayout) findViewById(R.id.layout_profile);
		profileLayout.setOnClickListener(new OpenProfileSettingsListener(this));
		
		RelativeLayout splashLayout = (RelativeLayout) findViewById(R.id.layout_splash);
		splashLayout.setOnClickListener(new OpenSplashSettingsListener(this));
		
		RelativeLayout adjustLayout = (RelativeLayout) findViewById(R.id.layout_adjust);
		adjustLayout.setOnClickListener(new OpenGpsAdjustListener(this));
		
		RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.layout_about);
		aboutLayout.setOnClickListener(new OpenAboutListener(this));

		Button closeButton = (Button)findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new SettingsCloseListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

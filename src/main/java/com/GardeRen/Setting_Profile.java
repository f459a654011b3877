/*
 * Profile screen for sex, weight and a calorie option, each stored as a string in the QingProfile
 * preferences by its own listener. onCreate attaches the listeners first and only then restores
 * the saved values into the widgets; because setting a widget can fire its listener, restoring may
 * write the same values straight back.
 */
package com.GardeRen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class Setting_Profile extends Activity {
	private RadioGroup sexGroup;
	/**
	 * Package-visible so ProfileSexListener, CalorieCheckListener and WeightSeekListener can
	 * compare against or update these widgets.
	 */
	RadioButton maleButton;
	RadioButton femaleButton;
	private SeekBar weightSeekBar;
	TextView weightValueText;
	CheckBox calorieCheck;
	
	private String runMark = "false";
	
	 public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.setting_profile);
         
         Bundle bundle = this.getIntent().getExtras();
 		 runMark = bundle.getString("runmark");
         
         Button closeButton = (Button)findViewById(R.id.btn_close);
 		 closeButton.setOnClickListener(new ProfileCloseListener(this));
 		 
 		 
 		 weightSeekBar=(SeekBar)findViewById(R.id.item_weight);
 		 weightValueText = (TextView)findViewById(R.id.item_weight_value);
 		 weightSeekBar.setOnSeekBarChangeListener(new WeightSeekListener(this));
		
 		 sexGroup = (RadioGroup)findViewById(R.id.rg_sex);
		 maleButton = (RadioButton)findViewById(R.id.rb_male);
		 femaleButton = (RadioButton)findViewById(R.id.rb_female);
		 sexGroup.setOnCheckedChangeListener(new ProfileSexListener(this));
         
		 calorieCheck = (CheckBox)findViewById(R.id.check_calorie);
		 calorieCheck.setOnCheckedChangeListener(new CalorieCheckListener(this));
		 
		 SharedPreferences settings = getSharedPreferences("QingProfile", 0);
		 String flag = settings.getString("calorie", "");
		 if (flag.equals("true")){
			 calorieCheck.setChecked(true);
		 }
		 else{
			 calorieCheck.setChecked(false);
		 }
		 
		 // An empty or unknown sexcode leaves both buttons as the layout set them.
		 flag = settings.getString("sexcode", "");
		 if (flag.equals("1")){
			 maleButton.setChecked(true);
		 }
		 else if (flag.equals("0")){
			 femaleButton.setChecked(true);
		 }
		 
		 flag = settings.getString("weight", "");
		 if (flag.equals("") == false){
			 // The bar holds weight minus 20, the inverse of WeightSeekListener's progress + 20; a
			 // saved "70" sets progress 50.
			 weightSeekBar.setProgress(Integer.parseInt(flag) - 20);
			 weightValueText.setText(flag);
		 }
		 
	 }
	 
	 @Override
		public void onDestroy() {
			super.onDestroy();
	}
}

/*
 * Starts Setting_Main and passes a runmark extra saying whether a track is being recorded.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;

/**
 * 启动界面设置按钮点击监听器
 */
final class OpenSettingsClickListener implements View.OnClickListener {

	private GardeRen running;
	
	OpenSettingsClickListener(GardeRen running) {
		this.running = running;
	}
	
	public void onClick(View v) {
		try{
    		Intent intent = new Intent();
    		// 向设置Activity传一个参数，指示是否正在标点......
    		if(running.stopButton.getVisibility()==View.VISIBLE){
    			// A visible stop button is taken to mean a track is running; the extra is the
    			// string "true" or "false", not a boolean.
    			intent.putExtra("runmark", "true");
    		}else{
    			intent.putExtra("runmark", "false");
    		}
    		intent.setClass(running, Setting_Main.class);
    		running.startActivity(intent);
    		}catch(Exception e){}
	}
}

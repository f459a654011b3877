/*
 * Starts the History activity through an explicit intent from GardeRen; an exception while
 * starting it is caught and dropped, leaving the screen unchanged.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;

/**
 * 启动历史轨迹点击监听器
 */
final class OpenHistoryClickListener implements View.OnClickListener {

	private GardeRen running;
	
	OpenHistoryClickListener(GardeRen running) {
		this.running = running;
	}
	
	 public void onClick(View v) {
	    	try{
	    		Intent intent=new Intent();
				intent.setClass(running,History.class);
				running.startActivity(intent);
				}
	    		catch(Exception e){}
	    }
	
}

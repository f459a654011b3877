/*
 * Opens the Doc_Harbor activity from GardeRen with an explicit intent; an exception while starting
 * it is caught and the tap does nothing.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;

/**
 * 文档仓库点击监听器
 */
final class OpenDocHarborClickListener implements View.OnClickListener {

	private GardeRen running;
	
	OpenDocHarborClickListener(GardeRen running) {
		this.running = running;
	}
	
	 public void onClick(View v) {
		 try{
		    	Intent intent=new Intent();
				intent.setClass(running, Doc_Harbor.class);
				running.startActivity(intent);
		    }
				catch(Exception e){}
		    }
	
}

/*
 * Splash screen: reads the chosen cover name from SplashCover, defaulting to
 * AppConstants.defaultCover, loads it on the executor, clears a notification by id, listens for a
 * finish broadcast and posts SplashStartRunnable after a delay. The delay is 2000 ms while
 * MyApplication reports tracking and 3400 ms otherwise. onDestroy unregisters the receiver
 * registered here and shuts the executor down.
 */
package com.GardeRen;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashForm extends Activity {
	ImageView coverImage;
	
	Handler handler = new Handler();
	
	private int delayMillis = 0;
	
	private BroadcastReceiver finishReceiver = new SplashReceiver(this);
	
	   private ExecutorService executor = Executors
		.newFixedThreadPool(5);
	
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.splashform);
	        
	        coverImage = (ImageView) this.findViewById(R.id.image_cover);
	        
	        String selectedCover = "";
   		    SharedPreferences settings = getSharedPreferences("SplashCover", 0);
   		    selectedCover = settings.getString("SelectedCover", AppConstants.defaultCover);
   		    
	        executor.submit(new SplashImageLoader(this, selectedCover));
	        
            NotificationManager mNotificationManager = (NotificationManager) MyApplication.getAppContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the application context's notification manager; the id must match the one the
            // notification was posted with.
            mNotificationManager.cancel(122222);
            
            // This action is written out here instead of coming from AppConstants, so senders must
            // use the same literal.
            IntentFilter filter = new IntentFilter("com.QingRunner.action.SPLASH_FINISH");
    		this.registerReceiver(finishReceiver, filter);
     		
	        if(MyApplication.isTracking())
    			{delayMillis = 2000;}
    		else
    			{delayMillis = 3400;
    		    }
	        handler.postDelayed(new SplashStartRunnable(this), delayMillis); 
	}
	
	
	 @Override
	public void onDestroy() {
    	super.onDestroy();
    	this.unregisterReceiver(finishReceiver);
    	executor.shutdown();
       }
}

/*
 * Map screen for correcting the offset between raw GPS positions and the map. On creation it loads
 * two saved offsets, decrypted from the QingTmpData preferences or taken from built-in defaults,
 * centers the map on the last saved point or a fixed fallback, and registers an
 * AdjustLocationReceiver for GPS change broadcasts. Buttons, the back key and map touches are
 * handled by separate listener classes that reach into this activity's package-visible fields;
 * saveOffsets adds the difference between the start and current coordinate strings to the loaded
 * offsets and stores the result encrypted. A broadcast on the adjust action carries mark "true" on
 * create and "false" on destroy.
 */
package com.GardeRen;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.Gravity;

import com.GardeRen.CustomView.PointOverlay;
import com.GardeRen.CustomView.RunningMarkerView;
import com.GardeRen.imaging.AesCrypto;
import com.GardeRen.imaging.ConnectionUtil;
import com.GardeRen.imaging.GeoUtils;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Setting_GpsAdjust extends MapActivity {
	MapView mapView;
	
	/**
	 * Latest GPS position; updateLocationMarker places the marker at whatever this holds when it
	 * is called.
	 */
	GeoPoint gpsPoint = null;
	GestureDetector gestureDetector = null;
	
	GeoPoint userPoint = null;
	RunningMarkerView gpsMarker = null;
	
	ImageView centerMarker = null;
	
	/**
	 * True until updateLocationMarker first runs, so only the first live fix recenters the map and
	 * later fixes leave the user's panning alone.
	 */
	boolean firstFix = true;
	
	PointOverlay locationOverlay = null;
	
	String mapStyle = "";
	
	LinearLayout zoomController = null;
    ImageButton zoomInButton=null;
	ImageButton zoomOutButton=null;
	
	/**
	 * saveOffsets parses all four with Double.parseDouble, so they must hold numbers by then; an
	 * empty string throws NumberFormatException.
	 */
	String startLatText = "";
	String startLonText = "";
	String latText = "";
	String lonText = "";
	
	Handler handler = new Handler();
	
	private String runMark = "false";
    
    private Button closeButton;
	private Button adjustButton;
	private Button restoreButton;
	
	private LinearLayout mapModeLayout;
	ImageView mapModeItem;
	private ImageView myDotItem;
	
	/**
	 * Offsets loaded once in onCreate; saveOffsets uses them as the base that the user's
	 * correction is added to.
	 */
	double latOffset = 0;
	double lonOffset = 0;
		
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.setting_adjust);
         
         // getExtras is not checked for null, so this screen must be started with an extras bundle
         // carrying runmark.
         Bundle bundle = this.getIntent().getExtras();
 		 runMark = bundle.getString("runmark");
         
 		// An empty result means nothing was stored or decryption failed, and the fixed default is
 		// used; a stored "0.0015" is parsed to 0.0015.
 		if(!getSavedLatOffset().equals("")){
 			latOffset = Double.parseDouble(getSavedLatOffset());
 		}
 		else{
 			latOffset = 0.001364;
 		}
 		
 		
 		if(!getSavedLonOffset().equals("")){
 			lonOffset = Double.parseDouble(getSavedLonOffset());
 		}
 		else{
 			lonOffset = 0.0061714;
 		}
 		
         // Offline mode is chosen once here when there is no network; the map mode row below is
         // hidden under the same condition.
         mapView = (MapView) findViewById(R.id.mapview);
         mapStyle = "street";
         if (!ConnectionUtil.isNetworkAvailable(this)){
        	 mapView.setOfflineMode();
         }
	 	 mapView.getController().setZoomLevel(AppConstants.adjustZoomStart);
	 	 
	 	 mapView.getOverlays().add(new AdjustMapTouchListener(this));
	 	 gestureDetector = new GestureDetector(new SightGestureListener(this));
 
        zoomController = (LinearLayout) findViewById(R.id.zoom_controller);
    	 
        zoomInButton=(ImageButton)findViewById(R.id.btn_zoomin);
        zoomOutButton=(ImageButton)findViewById(R.id.btn_zoomout);
    	 
        zoomInButton.setOnClickListener(new AdjustZoomInClickListener(this));
    	zoomOutButton.setOnClickListener(new AdjustZoomOutClickListener(this));
         
    	 String spLat = "";
    	 String spLon = "";
         
    	 // Starts from the last saved point in QingLastPoint; if either coordinate is missing or
    	 // blank, a fixed fallback position is used so the map always has a center.
    	 SharedPreferences settings = getSharedPreferences("QingLastPoint", 0);
    	 spLat = settings.getString("Latitude", "");
    	 spLon = settings.getString("Longitude", "");
				
		 GeoPoint gp = null;
		
		 if (spLat.trim().equals("") || spLon.trim().equals("")){      
            gp = GeoUtils.coordinatesToGeoPoint("39.9086","116.3975");
         }
		else{
		    gp = GeoUtils.coordinatesToGeoPoint(spLat,spLon);
		}
         
		
		// Static marker at the start point until the first live fix, when updateLocationMarker
		// removes it and adds the animated marker.
		centerMarker = new ImageView(mapView.getContext());
		Drawable qingdot = getResources().getDrawable(R.drawable.qingdot_marker_yellow);
		qingdot.setBounds(0, 0, qingdot.getIntrinsicWidth(), qingdot.getIntrinsicHeight());
		centerMarker.setBackgroundDrawable(qingdot);
		mapView.addView(centerMarker);
		MapView.LayoutParams layoutParameters=
			new MapView.LayoutParams(gp, Gravity.CENTER);
		centerMarker.setLayoutParams(layoutParameters);
		
		mapView.getController().setCenter(gp);
		mapView.invalidate();
		
		sendMarkBroadcast("true");
		
		IntentFilter filter = new IntentFilter(AppConstants.gpsChangeAction);
		// Registered here and unregistered in onDestroy; the pair must stay matched, since
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		this.registerReceiver(adjustReceiver, filter);
		
		
		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new CloseAdjustClickListener(this));
		
		adjustButton = (Button) findViewById(R.id.btn_adjust);
		adjustButton.setOnClickListener(new EndAdjustClickListener(this));
		
		restoreButton = (Button) findViewById(R.id.btn_restore);
		restoreButton.setOnClickListener(new RestoreAdjustClickListener(this));
		
		mapModeLayout = (LinearLayout) findViewById(R.id.layout_mapmode);
		if(!ConnectionUtil.isNetworkAvailable(this)){ 
			mapModeLayout.setVisibility(View.GONE);
		}
		else{ 
			mapModeLayout.setVisibility(View.VISIBLE);
		}
		
		mapModeItem = (ImageView) findViewById(R.id.item_mapmode);
		myDotItem = (ImageView) findViewById(R.id.item_mydot);
		
		mapModeItem.setOnClickListener(new MapModeToggleClickListener(this));
		myDotItem.setOnClickListener(new ShowLocationClickListener(this));
	 }
	 
	 /**
	  * Created during field initialization, before onCreate runs, so it exists when onCreate
	  * registers it.
	  */
	 private BroadcastReceiver adjustReceiver = new AdjustLocationReceiver(this);
	 
	 private void sendMarkBroadcast(String mark){
			Intent intent = new Intent();
			intent.putExtra("mark", mark);
			intent.setAction(AppConstants.adjustAction);
			this.sendBroadcast(intent);
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			this.unregisterReceiver(adjustReceiver);
			sendMarkBroadcast("false");
	}
		
		 /**
		  * Decrypts tmp1 and reformats it to at most six decimals with US symbols so a
		  * comma-decimal locale cannot change the text; the pattern drops the leading zero, so
		  * 0.00136421 comes back as ".001364", which Double.parseDouble still accepts. Returns an
		  * empty string when the entry is missing or decryption throws.
		  */
		 private String getSavedLatOffset() {
			 String encLatOffset = "";
			 String latOffset = "";
			 SharedPreferences settings = getSharedPreferences("QingTmpData", 0);
			 encLatOffset = settings.getString("tmp1", "");
			 if(!encLatOffset.equals("")){
				 try {
					latOffset = AesCrypto.decrypt(AppConstants.cipherKey, encLatOffset);
		        } catch (Exception e) {
		        	latOffset = "";
		        }
		     }
		     DecimalFormat fmt = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
		     String latOffsetStr = "";
		     if(!latOffset.equals(""))
		     { latOffsetStr =fmt.format(Double.parseDouble(latOffset));
		     }
		     return latOffsetStr;
		 }
		 
		 /**
		  * Same steps as getSavedLatOffset, applied to the longitude entry tmp2.
		  */
		 private String getSavedLonOffset() {
			 String encLonOffset = "";
			 String lonOffset = "";
			 SharedPreferences settings = getSharedPreferences("QingTmpData", 0);
			 encLonOffset = settings.getString("tmp2", "");
			 if(!encLonOffset.equals("")){
				try {
					lonOffset = AesCrypto.decrypt(AppConstants.cipherKey, encLonOffset);
		        } catch (Exception e) {
		        	lonOffset = "";
		        }
		     }
		     DecimalFormat fmt = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
		     String lonOffsetStr = "";
		     if(!lonOffset.equals(""))
		     {lonOffsetStr = fmt.format(Double.parseDouble(lonOffset));
		     }
		     return lonOffsetStr;
		 }
		 
		 // Replaces the initial marker with the live marker at gpsPoint; centers the map on the first fix.
		 void updateLocationMarker() {
			 // Nulling centerMarker after removing it makes this step run only once.
			 if (centerMarker != null) {
				 mapView.removeView(centerMarker);
				 centerMarker = null;
			 }
			 // Later calls just move the existing marker with new layout params; a marker is
			 // created, animated and added only on the first call.
			 if (gpsMarker != null) {
				 MapView.LayoutParams params = new MapView.LayoutParams(gpsPoint, Gravity.CENTER);
				 gpsMarker.setLayoutParams(params);
				 // bringToFront keeps the marker above the map's other child views after each
				 // move.
				 gpsMarker.bringToFront();
				 mapView.invalidate();
			 }
			 else {
				 gpsMarker = new RunningMarkerView(mapView.getContext());
				 gpsMarker.startAnimation();
				 mapView.addView(gpsMarker);
				 MapView.LayoutParams params = new MapView.LayoutParams(gpsPoint, Gravity.CENTER);
				 gpsMarker.setLayoutParams(params);
				 gpsMarker.bringToFront();
				 mapView.invalidate();
			 }
			 if (firstFix) {
				 firstFix = false;
				 mapView.getController().setCenter(gpsPoint);
				 mapView.invalidate();
			 }
		 }
		 
		 /**
		  * Each call adds another single-item overlay at point, points locationOverlay at the
		  * newest one and pans the map there.
		  */
		 void addLocationOverlay(GeoPoint point) {
			 Drawable marker = getResources().getDrawable(R.drawable.location_marker);
			 marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
			 locationOverlay = new PointOverlay(marker, this, mapView, this);
			 OverlayItem item = new OverlayItem(point, "", "");
			 locationOverlay.addItem(item);
			 mapView.getOverlays().add(locationOverlay);
			 mapView.getController().panTo(point);
		 }
		 
		 // Stores the corrected offsets encrypted in the temporary preferences.
		 void saveOffsets() {
			 // Example: latOffset 0.001364 with startLatText "30.5000" and latText "30.5004" gives
			 // 0.001364 + 0.0004 = 0.001764.
			 double newLatOffset = latOffset + (Double.parseDouble(latText) - Double.parseDouble(startLatText));
			 double newLonOffset = lonOffset + (Double.parseDouble(lonText) - Double.parseDouble(startLonText));
			 // Uses the same six-decimal US pattern as the loaders, so a stored value reads back
			 // as the same text.
			 DecimalFormat fmt = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
			 String latOffsetStr = fmt.format(newLatOffset);
			 String lonOffsetStr = fmt.format(newLonOffset);
			 Log.d("tag", "str_offset_latitude:" + latOffsetStr);
			 Log.d("tag", "str_offset_longitude:" + lonOffsetStr);
			 String encLatOffset = "";
			 String encLonOffset;
			 try {
				 encLatOffset = AesCrypto.encrypt(AppConstants.cipherKey, latOffsetStr);
				 encLonOffset = AesCrypto.encrypt(AppConstants.cipherKey, lonOffsetStr);
			 } catch (Exception e) {
				 encLonOffset = "";
			 }
			 SharedPreferences.Editor editor = getSharedPreferences("QingTmpData", 0).edit();
			 editor.putString("tmp1", encLatOffset);
			 editor.putString("tmp2", encLonOffset);
			 editor.commit();
		 }
	 
	/**
	 * Disables all three buttons so no further click runs while closing, then posts
	 * FinishActivityRunnable to run 200 ms later on the main-thread handler.
	 */
	final void lockButtons() {
		closeButton.setEnabled(false);
		adjustButton.setEnabled(false);
		restoreButton.setEnabled(false);

		handler.postDelayed(new FinishActivityRunnable(this), 200);
	}
	 
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back goes through lockButtons instead of the default handling; returning true marks
			// the key as consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				lockButtons();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	
}

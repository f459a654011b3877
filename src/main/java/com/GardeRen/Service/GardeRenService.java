/*
 * Holds the state of one GPS tracking session and exposes it to bound clients through
 * ServiceBinder. startLocating creates the tracker and registers GpsUpdateListener, which fills
 * trackPoints, distance and the last fix. startTimer drives TimerTickTask, which posts to
 * TimerHandler to advance seconds once a second. Package fields such as seconds, lastLocation and
 * firstFix are read and written directly by those helpers, so together they form one shared piece
 * of state. stopLocating detaches the callback and stops the service.
 */
package com.GardeRen.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.callback.LocationCallback;
import app.gps.GpsTracker;
import com.GardeRen.AppConstants;
import com.GardeRen.MyApplication;
import com.GardeRen.R;
import com.GardeRen.db.TrackDatabase;
import com.GardeRen.imaging.AesCrypto;
import com.sydedex.mapapi.core.GeoPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("rawtypes")
public class GardeRenService extends Service {
	/**
	 * Returned from onBind so clients can call getService and use the public methods directly.
	 */
	private final IBinder binder = new ServiceBinder(this);
	private Handler handler = new Handler();
	/**
	 * Each entry is a map with keys latitude, longitude, trackpoint, pointdatetime and speed,
	 * built by addTrackPoint; the listener sums distances over consecutive trackpoint values.
	 */
	List trackPoints = new ArrayList();
	GpsTracker gpsHelper = null;
	/**
	 * Elapsed whole seconds, incremented by TimerHandler and read by the GPS listener to time the
	 * gap between fixes.
	 */
	int seconds = 0;
	private Timer timer = null;
	private TimerTask timerTask = null;
	int distance = 0;
	/**
	 * True until the first location callback, which is accepted even at zero speed; reset does not
	 * set it back.
	 */
	boolean firstFix = true;
	boolean recording = false;
	private String startTime = "";
	private String endTime = "";
	GeoPoint offsetPoint = null;
	private GeoPoint lastPoint = null;
	private int trackId = 0;
	/**
	 * Offset-adjusted position at the last accepted fix; with lastFixSecond, it is the reference
	 * for the next speed estimate.
	 */
	Location lastLocation = null;
	/**
	 * Value of seconds at the last accepted fix; 0 means there is no previous fix to compute speed
	 * from.
	 */
	int lastFixSecond = 0;
	/**
	 * Read by AlertPlayerTask.onPreExecute to choose which sound to load.
	 */
	int alertType = 0;
	private String sportMode = "";
	private boolean calorieEnabled = false;
	private LocationCallback gpsListener = new GpsUpdateListener(this);
    /**
     * Application context set in onCreate; used for broadcasts, the database helper and the
     * tracker.
     */
    Context context;
    /**
     * Receives the once-a-second messages posted by TimerTickTask.
     */
    final Handler tickHandler = new TimerHandler(this);
    
	public GardeRenService() {		

	}
	
	/**
	 * Decrypts the value stored under tmp1 and reformats it to at most six decimals with a dot
	 * separator, e.g. a decrypted 1.23456789 becomes 1.234568. Returns an empty string when
	 * nothing is stored or decryption throws; a decrypted value that is not a number makes
	 * parseDouble throw.
	 */
	final String getLatOffset() {
		SharedPreferences settingData = getSharedPreferences("QingTmpData", 0);
		String encrypted = settingData.getString("tmp1", "");
		String decrypted = "";
		if (!encrypted.equals("")) {
			try {
				decrypted = AesCrypto.decrypt(AppConstants.cipherKey, encrypted);
			} catch (Exception e) {
			
			}
		}		
		DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
		String latOffset = "";
		if (!decrypted.equals("")) {
			latOffset = df.format(Double.parseDouble(decrypted));
		}
		return latOffset;
	}
	
	/**
	 * Same steps as getLatOffset, for the value stored under tmp2.
	 */
	final String getLngOffset() {
		SharedPreferences settingData = getSharedPreferences("QingTmpData", 0);
		String encrypted = settingData.getString("tmp2", "");
		String decrypted = "";
		if (!encrypted.equals("")) {
			try {
				decrypted = AesCrypto.decrypt(AppConstants.cipherKey, encrypted);
			} catch (Exception e) {			
				
			}
		}
		DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
		String lngOffset = "";
		if (!decrypted.equals("")) {
			lngOffset = df.format(Double.parseDouble(decrypted));
		}
		return lngOffset;
	}
	
	public final GpsTracker getGpsHelper() {
		return gpsHelper;
	}
	
	public final void setTrackId(int id) {
		this.trackId = id;
	}
	
	public final void setLastPoint(GeoPoint point) {
		lastPoint = point;
	}
	
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public final void addTrackPoint(String lat, String lng, GeoPoint p, String pointDateTime, String speed) {
		Map map = new HashMap();
		map.put("latitude", lat);
		map.put("longitude", lng);
		map.put("trackpoint", p);
		map.put("pointdatetime", pointDateTime);
		map.put("speed", speed);
		trackPoints.add(map);
	}
	
	/**
	 * Opens a new helper on each call and inserts one TrackDetail row for the current trackId
	 * inside a transaction. It then closes both the database and the helper. Any exception ends
	 * the method quietly, so a failed write does not interrupt the location callback.
	 */
	public final void insertTrackDetail(String latitude, String longitude, String pointDateTime, String speed) {
		TrackDatabase trackDB = new TrackDatabase(context);
		int trackId = getTrackId();
		try {
			SQLiteDatabase db = trackDB.getWritableDatabase();
			Object[] bindArgs = new Object[] {trackId, latitude, longitude, speed, pointDateTime };
			db.beginTransaction();
			try {
				db.execSQL("INSERT INTO TrackDetail(_TrackID,Latitude,Longitude,Speed,PointDatetime) VALUES(?,?,?,?,?)", bindArgs);
				db.setTransactionSuccessful();
				
			} finally {
				db.endTransaction();
				db.close();
			}
		} catch (Exception ex) {
			return;
		} finally {
			trackDB.close();
		}
	}
	
	public final void setRecording(boolean b) {
		recording = b;
	}
	
	/**
	 * With GPS off, only the settings-dialog broadcast is sent; no tracking or callback starts.
	 * The tracker is created once and kept until stopLocating.
	 */
	public final void startLocating() {
		if (gpsHelper == null)
			gpsHelper = new GpsTracker(context);
		if (!GpsTracker.isGpsEnabled()) {					
			Intent intent = new Intent();
			intent.setAction(AppConstants.settingDialogAction);
			intent.putExtra("status", "false");			
			context.sendBroadcast(intent);
		} else {				
			Toast toast = Toast.makeText(context, this.getResources().getString(R.string.gps_status_tip2), Toast.LENGTH_LONG);
			toast.show();
			gpsHelper.startTracking();
			GpsTracker.setCallback(gpsListener);
			Intent intent = new Intent();
			intent.setAction(AppConstants.locationInvalidAction);			
			context.sendBroadcast(intent);										
		}
	}
	
	/**
	 * The type is stored first because the task reads it in onPreExecute, before playback starts.
	 */
	public final void playAlert(int alertType) {
		this.alertType = alertType;
		new AlertPlayerTask(this).execute(new Void[0]);
	}
	
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public final void setCalorieEnabled(boolean calorieEnabled)  {
		this.calorieEnabled = calorieEnabled;
	}
	
	public final List getTrackPoints() {
		return this.trackPoints;
	}	
	
	public final void setSportMode(String sportMode) {
		this.sportMode = sportMode;
	}
	
	public final boolean isRecording() {
		return recording;
	}
	
	public final String getStartTime() {				
		return startTime;
	}
	
	public final String getEndTime() {
		return endTime;
	}
	
	/**
	 * Ticks start immediately and repeat every 1000 ms on a daemon timer thread.
	 */
	public final void startTimer() {
		this.timer = new Timer(true);
		this.timerTask = new TimerTickTask(this);
        this.timer.schedule(timerTask, 0, 1000);
	}
	
	/**
	 * Throws NullPointerException if startTimer has not run yet.
	 */
	public final void cancelTimer() {
		timer.cancel();
	}
	
	public final void cancelTimerTask() {
		timerTask.cancel();
	}
	
	public final Timer getTimer() {
		return timer;
	}
	
	public final TimerTask getTimerTask() {		
		return timerTask;
	}
	
	public final int getDistance() {
		return distance;
	}
	
	/**
	 * Minutes are not wrapped into hours, e.g. 3725 seconds gives 62:05.
	 */
	final static String formatTime(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
		
	public final String getElapsedTimeText() {
		return formatTime(seconds);
	}
	
	public final int getSeconds() {
		return seconds;
	}
	
	/**
	 * Clears the counters and stored points, but keeps firstFix, the times and the database rows.
	 * gpsHelper must not be null.
	 */
	public final void reset() {
		distance = 0;
		seconds = 0;
		trackPoints.clear();
		lastLocation = null;
		lastFixSecond = 0;
		gpsHelper.setLastFixTime(Long.valueOf(0));
	}
	
	@Override
    public IBinder onBind(Intent arg0) {		
		return binder;
    }
    
	@Override
    public void onCreate() {		
		super.onCreate();
		Log.d("tag","Service onCreate.");   
		// The application context, not this service, is what the broadcasts, database and tracker
		// receive.
		context = MyApplication.getAppContext();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);		
	}
	
	/**
	 * Needs gpsHelper to be non-null. Setting it to null makes the next startLocating build a new
	 * tracker. The timer is not cancelled here.
	 */
	public final void stopLocating() {
		gpsHelper.stopTracking();
		GpsTracker.setCallback(null);
		gpsHelper = null;
		GardeRenService.this.stopSelf();
	}
	
	public final GeoPoint getOffsetPoint() {
		return offsetPoint;
	}
	
	public final GeoPoint getLastPoint() {
		return lastPoint;
	}
	
	public final int getTrackId() {
		return this.trackId;
	}
	
	/**
	 * Requires gpsHelper to be non-null, so it only works between startLocating and stopLocating.
	 */
	public final String getSeaLevel() {
		Float altitude = gpsHelper.getAltitude();
		String strLevel = "";
		// -1000 marks an unknown altitude
		if (altitude == -1000) {
			strLevel = getString(R.string.gps_data_sealevel_unknow);
		} else {
			strLevel = Float.toString(altitude);
		}
		return strLevel;
	}
	
	public final String getSportMode() {
		return this.sportMode;
	}
	
	public final boolean isCalorieEnabled() {
		return this.calorieEnabled;
	}
}

/*
 * This is the main map screen of a run and ride tracker. onCreate looks up the map, the stats
 * views and the toolbar views, wires click listeners and registers broadcast receivers for zoom,
 * GPS status, location, timer, settings, history and adjust events. It then starts and binds the
 * tracking service, which all live figures are read from through runningService. During a run,
 * refreshLocation calls updateDistanceText, updateSpeedAvg and updateCalorie in that order, and
 * the calorie value depends on the speedAvg field set just before it. For history,
 * loadHistoryTrack reads the stored points of one track, places start and end markers and switches
 * the top panel with switchPanel. Map markers are child views of MapView, positioned by a GeoPoint
 * in MapView.LayoutParams. Fields keep a reference to each marker so that clearMarkers and
 * updateCurrentPosition can remove or move it later.
 */
package com.GardeRen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GardeRen.CustomView.RunningMarkerView;
import com.GardeRen.CustomView.SitePointerView;
import com.GardeRen.CustomView.TrackPathOverlay;
import com.GardeRen.Service.GardeRenService;
import com.GardeRen.db.TrackDatabase;
import com.GardeRen.imaging.ConnectionUtil;
import com.GardeRen.imaging.GeoUtils;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Needs the MapActivity base so that the MapView in the layout can work. The receivers and the
 * service connection are field initializers, so they exist before onCreate registers them.
 */
public class GardeRen extends MapActivity {

	/**
	 * Set only when authorizeWeibo takes the SSO path and the constructor succeeds.
	 * onActivityResult forwards every result to it while it is non-null.
	 */
	com.weibo.sdk.android.a.a_2 ssoHandler;
	/**
	 * Static, so the value set by authorizeWeibo is shared by every instance of this activity and
	 * outlives any one of them.
	 */
	public static com.weibo.sdk.android.g weiboSession;
	com.weibo.sdk.android.h weiboAuth;

	MapView mapView;
    /**
     * The position the running marker is drawn at. showRunningState sets it from the service's
     * offset point before calling updateCurrentPosition, which reads it.
     */
    public GeoPoint currentPoint = null;
    
	GestureDetector gestureDetector = null;
	LinearLayout zoomLayout = null;
	ImageButton zoomInButton = null;
	ImageButton zoomOutButton = null;
	/**
	 * Assigned "street" in onCreate. No branch in this class reads it.
	 */
	String mapType = "";
	
    LinearLayout topTipLayout;
    LinearLayout toolbarLayout;
    //在後台時不更新界面
    boolean inBackground = false;
    //最新定位的緯度、經度
    String latitude = "", longitude = "";
    //分享時是否同時關注作者微博
    boolean attWeiboEnabled = false;

    private RunningMarkerView runningMarker = null;
    TrackPathOverlay trackOverlay = null;
	SitePointerView sitePointer = null;
	//起點、末點圖標
    ImageView startMarker = null, endMarker = null;
    //起點、末點
    GeoPoint startPoint = null, endPoint = null;
    //平均速度
    float speedAvg = 0;
    /**
     * Dot that showLastPoint places at the saved position. The next call to updateCurrentPosition
     * removes it and nulls it, so it only shows until the first live fix is drawn.
     */
    ImageView lastPointMarker = null;
    Bitmap bitmap = null;
    
    TextView timeCountText, speedAvgText, distanceKmText;
    private TextView distanceMText;
    //運行記錄
    TextView historyBeginTime, historyEndTime, historyTimeCount;
    TextView historyDistanceKm, historyDistanceM, historySpeedAvgMin, historySeaLevel,
			 historyCalorie, historyCalorieNoSet, historyCalorieUnit, historySportMode;
    TextView speedUnit;
    //激勵文字Tips
    private String tips[] = {"阿明快跑...", "老婆我爱你！", "阿明生日快乐！", "老婆大人！", "2012年9月15日", "阿明辛苦了！"};
    Button startButton, stopButton;
    ImageView bkRunButton;
    private ImageView weiboButton;
    LinearLayout bkRunLayout;
    LinearLayout historyRightLayout;
    private ImageView historyButton;
    
    private ImageView infoButton;
    private ImageView helpButton;            
    LinearLayout rootLayout;
    
    private RelativeLayout weatherLayout;
    ImageView titleImage;
    ImageView mapModeButton, saveButton, gpsBar;
    ImageView sportModeButton;
    private ImageView myDotButton;
    ImageView tipImage;
    TextView seaLevelText, temperatureText, humidityText, windPowerText;
    TextView calorieText, calorieUnitText, calorieNoSetText;
    ProgressBar loadingProgress;
    /**
     * Created on the main thread, so the runnables posted to it touch the views on the UI thread.
     */
    Handler handler = new Handler();
    
    LinearLayout topRunningLayout;
    private LinearLayout mapModeLayout;
    LinearLayout topHistoryLayout;
    LinearLayout calorieLayout, speedLayout, saveLayout, weiboLayout;
    private LinearLayout myDotLayout;
     
    RelativeLayout seaLevelLayout;
    private RelativeLayout historySeaLevelLayout;
    private Button closeHistoryButton;
    
    /**
     * Replaced on every showLoading call, so it always refers to the most recently shown loading
     * dialog.
     */
    Dialog loadingDialog = null;
    GardeRenService runningService;

    boolean weatherLoaded = false;
    //為true時不再自動把地圖移到當前位置
    boolean markersShown = false;
    /**
     * Together with markersShown, stops updateCurrentPosition from recentring the map once either
     * is true.
     */
    boolean userMoved = false;
    boolean initialized = false;
    //加載歷史記錄時的各個點坐標集合
    List historyPoints = new ArrayList();
    //為false時不允許按返回鍵退出
    boolean trackReady = false;
    /**
     * Not read anywhere in this class.
     */
    String pendingDate = "";
    String pendingTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView; Android rejects window features
        // requested after the content has been added.
        super.onCreate(savedInstanceState);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                
        setContentView(R.layout.garderen);
        
    	//地圖定義
        mapView = (MapView)this.findViewById(R.id.mapview);
		// With no network at startup, the map is switched to offline mode and the map mode button
		// is hidden further down. Neither is re-checked if connectivity changes later.
		mapType = "street";
		if (!ConnectionUtil.isNetworkAvailable(this)) {
			mapView.setOfflineMode();
		}
        // The zoom level starts from a shared constant, so the zoom receivers and listeners work
        // within the same scale.
        mapView.getController().setZoomLevel(AppConstants.mapZoomStart);         
        // The touch listener is added as a map overlay so that it sees touches on the map itself,
        // not only on the buttons.
        mapView.getOverlays().add(new MapTouchListener(this));
        gestureDetector = new GestureDetector(new NoOpGestureListener(this));  
						
        //加減級別Zoom控件
        zoomLayout = (LinearLayout)this.findViewById(R.id.zoom_controller);
        zoomInButton = (ImageButton) this.findViewById(R.id.btn_zoomin);
        zoomOutButton = (ImageButton) this.findViewById(R.id.btn_zoomout);

        zoomInButton.setOnClickListener(new MapZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new MapZoomOutClickListener(this));
                
        topTipLayout = (LinearLayout)this.findViewById(R.id.layout_top_tip);
        toolbarLayout = (LinearLayout)this.findViewById(R.id.layout_toolbar);
        topRunningLayout = (LinearLayout)this.findViewById(R.id.layout_top_running);
        topHistoryLayout = (LinearLayout)this.findViewById(R.id.layout_top_history);
        seaLevelLayout = (RelativeLayout)this.findViewById(R.id.layout_sealevel);
        historySeaLevelLayout = (RelativeLayout)this.findViewById(R.id.layout_his_sealevel);

        historyBeginTime = (TextView)this.findViewById(R.id.item_his_begintime);
        historyEndTime = (TextView)this.findViewById(R.id.item_his_endtime);
        historyTimeCount = (TextView)this.findViewById(R.id.item_his_timecount);

        closeHistoryButton = (Button)this.findViewById(R.id.btn_close_history);
        historyDistanceKm = (TextView)this.findViewById(R.id.item_his_distance_km);
        historyDistanceM = (TextView)this.findViewById(R.id.item_his_distance_m);
        historySpeedAvgMin = (TextView)this.findViewById(R.id.item_his_speedavg_min);
        historySeaLevel = (TextView)this.findViewById(R.id.item_his_sealevel);
        historyCalorie = (TextView)this.findViewById(R.id.item_his_calorie);
        historyCalorieNoSet = (TextView)this.findViewById(R.id.item_his_calorie_noset);
        historyCalorieUnit = (TextView)this.findViewById(R.id.item_his_calorie_unit);
        historySportMode = (TextView)this.findViewById(R.id.item_his_sport_mode);
        
        closeHistoryButton.setOnClickListener(new CloseHistoryTrackClickListener(this));
        
        calorieLayout = (LinearLayout)this.findViewById(R.id.layout_calorie);
        speedLayout = (LinearLayout)this.findViewById(R.id.layout_speed);
        calorieText = (TextView)this.findViewById(R.id.item_calorie);
        calorieUnitText = (TextView)this.findViewById(R.id.item_calorie_unit);
        calorieNoSetText = (TextView)this.findViewById(R.id.item_calorie_noset);
        sportModeButton = (ImageView)this.findViewById(R.id.btn_sport_mode);
                
        timeCountText = (TextView)this.findViewById(R.id.item_timecount);
        distanceKmText = (TextView)this.findViewById(R.id.item_distance_km);
        distanceMText = (TextView)this.findViewById(R.id.item_distance_m);
        speedAvgText = (TextView)this.findViewById(R.id.item_speedavg_min);
        tipImage = (ImageView)this.findViewById(R.id.item_tip);    
        titleImage = (ImageView)this.findViewById(R.id.item_title);
        mapModeButton = (ImageView)this.findViewById(R.id.item_mapmode);
        myDotButton = (ImageView)this.findViewById(R.id.item_mydot);
        saveButton = (ImageView)this.findViewById(R.id.item_save);
        temperatureText = (TextView)this.findViewById(R.id.item_wd);
        humidityText = (TextView)this.findViewById(R.id.item_sd);
        windPowerText = (TextView)this.findViewById(R.id.item_fl);
        loadingProgress = (ProgressBar)this.findViewById(R.id.progress_loading);
        weatherLayout = (RelativeLayout)this.findViewById(R.id.layout_weather);
        rootLayout = (LinearLayout)this.findViewById(R.id.layout_root);
        gpsBar = (ImageView)this.findViewById(R.id.item_gps_bar);
        seaLevelText = (TextView)this.findViewById(R.id.item_sealevel);

        startButton = (Button)this.findViewById(R.id.btn_start);
        stopButton = (Button)this.findViewById(R.id.btn_stop);
        bkRunButton = (ImageView)this.findViewById(R.id.btn_bkrun);
        bkRunLayout = (LinearLayout)this.findViewById(R.id.layout_bkrun);
        weiboButton = (ImageView)this.findViewById(R.id.btn_weibo);                
        historyRightLayout = (LinearLayout)this.findViewById(R.id.layout_history_right);
        historyButton = (ImageView)this.findViewById(R.id.btn_history);
        infoButton = (ImageView)this.findViewById(R.id.btn_info);                
        helpButton = (ImageView)this.findViewById(R.id.btn_help);
        mapModeLayout = (LinearLayout)this.findViewById(R.id.layout_mapmode);
        myDotLayout = (LinearLayout)this.findViewById(R.id.layout_mydot);
        saveLayout = (LinearLayout)this.findViewById(R.id.layout_save);
        weiboLayout = (LinearLayout)this.findViewById(R.id.layout_weibo);
        // Map mode switching is offered only when a network is available, matching the offline map
        // set above.
        if (!ConnectionUtil.isNetworkAvailable(this))
        	mapModeLayout.setVisibility(View.GONE);
        else
        	mapModeLayout.setVisibility(View.VISIBLE);

        startButton.setOnClickListener(new StartRunClickListener(this));
        bkRunButton.setOnClickListener(new BackgroundRunClickListener(this));
        sportModeButton.setOnClickListener(new SportModeClickListener(this));
        mapModeButton.setOnClickListener(new MapModeClickListener(this));
        myDotButton.setOnClickListener(new LocateClickListener(this));
         
        
		stopButton.setOnClickListener(new StopConfirmClickListener(this));
        weatherLayout.setOnClickListener(new WeatherClickListener(this));		
		saveButton.setOnClickListener(new SaveTrackClickListener(this));
		
        weiboButton.setOnClickListener(new WeiboClickListener(this));
		infoButton.setOnClickListener(new OpenSettingsClickListener(this));		
		helpButton.setOnClickListener(new OpenDocHarborClickListener(this));
		historyButton.setOnClickListener(new OpenHistoryClickListener(this));

		// resetUi writes to the text views and layouts looked up above. It must stay after the
		// findViewById calls, or it would hit null fields.
		resetUi();
		
		//注冊廣播事件
	    IntentFilter mapZoomFilter = new IntentFilter(AppConstants.mapZoomAction);
	    // Each receiver registered here has a matching unregisterReceiver in onDestroy. A new
	    // registration needs a matching unregister there, or the receiver leaks when the activity
	    // is destroyed.
	    registerReceiver(mapZoomReceiver, mapZoomFilter);
	    
	    IntentFilter gpsStatusFilter = new IntentFilter(AppConstants.gpsStatusAction);
	    registerReceiver(gpsStatusReceiver, gpsStatusFilter);    
  
	    IntentFilter locationInvalidFilter = new IntentFilter(AppConstants.locationInvalidAction);
	    registerReceiver(gpsDelayReceiver, locationInvalidFilter);
	    
	    IntentFilter locationUpdateFilter = new IntentFilter(AppConstants.locationUpdateAction);	    
	    registerReceiver(locationUpdateReceiver, locationUpdateFilter);
	    
	    IntentFilter settingDialogFilter = new IntentFilter(AppConstants.settingDialogAction);
	    registerReceiver(statusReceiver, settingDialogFilter);
	    
	    IntentFilter timerCountFilter = new IntentFilter(AppConstants.timerCountAction);
	    registerReceiver(timeCountReceiver, timerCountFilter);
	    
	    IntentFilter historyFilter = new IntentFilter(AppConstants.showHistoryAction);
	    registerReceiver(historyTrackReceiver, historyFilter);
	    
	    IntentFilter adjustFilter = new IntentFilter(AppConstants.adjustAction);
	    registerReceiver(markReceiver, adjustFilter);
				
		// The service is started and bound before the startup task runs. The splash runnable is
		// posted 200 ms later on the main handler.
		startRunService();
		new StartupTask(this).execute();
		handler.postDelayed(new SplashFinishRunnable(this), 200L);
		
    }

    @Override
    protected void onDestroy() {    	    	
        // Unregisters every receiver from onCreate and unbinds the service. Because
        // startRunService also called startService, unbinding does not stop the service, so a run
        // can continue after the activity is gone.
        super.onDestroy();                        
        //退出程序時取消所有廣播注冊
        unregisterReceiver(mapZoomReceiver);
        unregisterReceiver(gpsStatusReceiver);
        unregisterReceiver(gpsDelayReceiver);
        unregisterReceiver(locationUpdateReceiver);
        unregisterReceiver(statusReceiver);
        unregisterReceiver(timeCountReceiver);
        unregisterReceiver(historyTrackReceiver);
        unregisterReceiver(markReceiver);
        unbindService(runServiceConnection);                                 
    }
    
	/**
	 * Each receiver and the service connection hold this activity, so they can call back into its
	 * package-private methods.
	 */
	BroadcastReceiver mapZoomReceiver = new MapPanelReceiver(this);

    BroadcastReceiver gpsStatusReceiver = new GpsStatusReceiver(this);

    BroadcastReceiver gpsDelayReceiver = new GpsDelayReceiver(this);

    BroadcastReceiver locationUpdateReceiver = new LocationUpdateReceiver(this);

    BroadcastReceiver statusReceiver = new StatusReceiver(this);
	
    BroadcastReceiver timeCountReceiver = new TimeCountReceiver(this);

    BroadcastReceiver markReceiver = new MarkReceiver(this);

    //跟Service建立聯系
    ServiceConnection runServiceConnection = new RunServiceConnection(this);        

    BroadcastReceiver historyTrackReceiver = new HistoryTrackReceiver(this);
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key is consumed (ret true) in every branch except a key other than BACK, which
    	// is passed to the superclass.
    	boolean ret = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {    		
    		// The checks run in order. A visible stop button means a run is in progress, so back
    		// only shows a toast. While trackReady is false, back is also blocked. In history
    		// view, back returns to the running panel. Otherwise an exit confirmation dialog is
    		// shown.
    		if (stopButton.getVisibility() == View.VISIBLE) {
    			Toast.makeText(this, getString(R.string.garderen_form_tip1), Toast.LENGTH_LONG).show();
    			ret = true;
    		} else if (!trackReady) {
    			Toast.makeText(this, getString(R.string.garderen_form_tip1_1), Toast.LENGTH_LONG).show();
    			ret = true;
			} else {
				// Markers are cleared before switching so that the history track's start and end
				// markers and overlay do not stay on the running map.
				if (topHistoryLayout.getVisibility() == View.VISIBLE) {
					clearMarkers();
    	    		switchPanel("running");
    				ret = true;
    			} else {
    				AlertDialog.Builder builder = new AlertDialog.Builder(this);
        			builder.setMessage(getString(R.string.garderen_form_tip2));
        			builder.setPositiveButton(getString(R.string.garderen_form_tip3), new ExitAppClickListener(this));
        			builder.setNegativeButton(getString(R.string.garderen_form_tip4), new DismissClickListener(this));
        			builder.create().show();
        			ret = true;					
				}
			}
    	} else
    		ret = super.onKeyDown(keyCode, event);
    	return ret;
    }    
    
    /**
     * Only "running" and "history" are handled; any other string leaves every layout as it is.
     * Each branch sets the same layouts to opposite states, so the two modes never show together.
     */
    void switchPanel(String type) {
    	if (type.equals("running")) {
    		topHistoryLayout.setVisibility(View.GONE);
            topRunningLayout.setVisibility(View.VISIBLE);
            historySeaLevelLayout.setVisibility(View.GONE);
            seaLevelLayout.setVisibility(View.VISIBLE);
            historyRightLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.GONE);
            weiboLayout.setVisibility(View.GONE);
    	} else if (type.equals("history")) {
    		topRunningLayout.setVisibility(View.GONE);
            topHistoryLayout.setVisibility(View.VISIBLE);
            seaLevelLayout.setVisibility(View.GONE);
            historySeaLevelLayout.setVisibility(View.VISIBLE);
            historyRightLayout.setVisibility(View.GONE);
            saveLayout.setVisibility(View.VISIBLE);
            // In history mode the share layout is shown only with a network connection; the save
            // layout is always shown.
            if (!ConnectionUtil.isNetworkAvailable(this))
            	weiboLayout.setVisibility(View.GONE);
            else weiboLayout.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Returns one map per stored point of the track, with the keys "trackpoint" (GeoPoint),
     * "speed" and "pointdatetime". Points come sorted by ascending PointDatetime, so the first
     * item is the start and the last is the end. An empty track gives an empty list.
     */
    private List loadHistoryPoints(int trackID) {
        List result = new ArrayList();

    	TrackDatabase tb = new TrackDatabase(this);
        Cursor c = null;
        try {
            // The track id is an int converted with Integer.toString, so only digits are added to
            // the SQL text.
            String queryString = "SELECT * FROM " + "TrackDetail"
                    + " WHERE " + "_TrackID" + "=" + Integer.toString(trackID) + " ORDER BY PointDatetime ASC";

            SQLiteDatabase db = tb.getReadableDatabase();
            c = db.rawQuery(queryString, null /* no arguments */);
        } catch (Exception ce) {
            tb.close();
        }
        // An empty result skips the loop but still closes the cursor and the database in the else
        // branch.
        if (c.getCount() > 0) {
            try {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                	Map item = new HashMap();
                	// Columns are read by position (2 to 5: latitude, longitude, speed, time).
                	// Changing the TrackDetail column order would silently feed the wrong values
                	// into the map.
                	String latitude = c.getString(2);
                	String longitude = c.getString(3);
                	String speed = c.getString(4);
                	String pointDateTime = c.getString(5);
                	item.put("trackpoint", GeoUtils.coordinatesToGeoPoint(latitude, longitude));
                	item.put("speed", speed);
                	item.put("pointdatetime", pointDateTime);
                	
                	result.add(item);
                    c.moveToNext();
                }
            }  catch (Exception e) {
                // If a row fails to read, the points collected so far are returned. The finally
                // block still closes the cursor and the database before the return completes.
                return result;
            }finally {
                c.close();
                tb.close();
            }
        } else {
            c.close();
            tb.close();
        }

        return result;
    }

    /**
     * The points are stored in historyPoints, where HistoryTrackTask can read them. The start
     * marker goes on the first point and the end marker on the last, and the map is centred on the
     * end. With a single point, both markers sit at the same spot.
     */
    void loadHistoryTrack(int trackID) {
    	try {
    		historyPoints = loadHistoryPoints(trackID);
    	} finally {
    		if (historyPoints.size() > 0) {
    			Map firstItem = (Map) historyPoints.get(0);
    			addStartMarker((GeoPoint) firstItem.get("trackpoint"), firstItem.get("pointdatetime").toString());
    			new HistoryTrackTask(this).execute();
    			Map lastItem = (Map) historyPoints.get(historyPoints.size() - 1);
    			addEndMarker((GeoPoint) lastItem.get("trackpoint"), lastItem.get("pointdatetime").toString());
    			mapView.getController().setCenter((GeoPoint) lastItem.get("trackpoint"));
    		}
    		// Set in finally, so even an empty or failed load enables leaving through the back
    		// key.
    		trackReady = true;
    	}
    }
    
	/**
	 * Builds the label bubble only when none is shown. A second call while one exists does nothing
	 * until onPopupHidden or clearMarkers sets sitePointer back to null.
	 */
	public final void showPointer(GeoPoint geo, String time) {
		if (sitePointer == null) {
			sitePointer = new SitePointerView(mapView.getContext());
			sitePointer.setVisibility(SitePointerView.GONE);

			sitePointer.setLabel(time);
			MapView.LayoutParams params = new MapView.LayoutParams(
				geo,
				-39,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			params.anchorMode = 0;
			sitePointer.setVisibility(SitePointerView.VISIBLE);
			mapView.addView(sitePointer, params);
			// The map pans to the point after the bubble is added, so the bubble ends up in view.
			mapView.getController().panTo(geo);
			mapView.invalidate();
		}
	}
    
	/**
	 * Used for history tracks. The click listener gets the same point and time, so a tap on the
	 * marker can show that point's label.
	 */
	final void addStartMarker(GeoPoint geo, String time) {
		startMarker = new ImageView(mapView.getContext());
		Drawable startDrawable = getResources().getDrawable(R.drawable.start_marker);
		startDrawable.setBounds(0,0,startDrawable.getIntrinsicWidth(),startDrawable.getIntrinsicHeight());
		startMarker.setBackgroundDrawable(startDrawable);
		mapView.addView(startMarker);
    	
		MapView.LayoutParams lp = new MapView.LayoutParams(
				geo,
	        	Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		startMarker.setLayoutParams(lp);
		startMarker.setOnClickListener(new RouteMarkerClickListener(this, geo, time));
	}

	/**
	 * Places the marker at the startPoint field, which must be set first; showRunningState assigns
	 * it just before calling this.
	 */
	final void addStartMarkerAtStartPoint() {
		startMarker = new ImageView(mapView.getContext());
		Drawable startDrawable = getResources().getDrawable(R.drawable.start_marker);
		startDrawable.setBounds(0,0,startDrawable.getIntrinsicWidth(),startDrawable.getIntrinsicHeight());
		startMarker.setBackgroundDrawable(startDrawable);
		mapView.addView(startMarker);
    	
		MapView.LayoutParams lp = new MapView.LayoutParams(
				startPoint,
	        	Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		startMarker.setLayoutParams(lp);			
		startMarker.setOnClickListener(new ShowStartPointClickListener(this));
	}
    
	/**
	 * History counterpart of addEndMarkerAtEndPoint. The tap listener receives the point and its
	 * timestamp.
	 */
	final void addEndMarker(GeoPoint geo, String time) {
        endMarker = new ImageView(mapView.getContext());
        Drawable endDrawable = getResources().getDrawable(R.drawable.end_marker);
        endDrawable.setBounds(0,0,endDrawable.getIntrinsicWidth(),endDrawable.getIntrinsicHeight());
        endMarker.setBackgroundDrawable(endDrawable);
        mapView.addView(endMarker);

        MapView.LayoutParams lp = new MapView.LayoutParams(
        		geo,
            	Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        endMarker.setLayoutParams(lp);                    
		endMarker.setOnClickListener(new MarkerClickListener(this, geo, time));                  	
	}

	/**
	 * Reads the endPoint field for its position, so endPoint must be non-null before this is
	 * called.
	 */
	void addEndMarkerAtEndPoint() {
        endMarker = new ImageView(mapView.getContext());
        Drawable endDrawable = getResources().getDrawable(R.drawable.end_marker);
        endDrawable.setBounds(0,0,endDrawable.getIntrinsicWidth(),endDrawable.getIntrinsicHeight());
        endMarker.setBackgroundDrawable(endDrawable);
        mapView.addView(endMarker);

        MapView.LayoutParams lp = new MapView.LayoutParams(
        		endPoint,
            	Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        endMarker.setLayoutParams(lp);                    
		endMarker.setOnClickListener(new ShowEndPointClickListener(this));
	}

	/**
	 * The first call creates the animated marker. Later calls only give it new LayoutParams at
	 * currentPoint, so one marker view is reused for the whole run.
	 */
	final void updateCurrentPosition() {    	
    	//移除上次位置標記
    	if (lastPointMarker != null) {
    		mapView.removeView(lastPointMarker);
    		lastPointMarker = null;
    	}
		 
    	if (runningMarker == null) {		 
	    	runningMarker = new RunningMarkerView(mapView.getContext());
	    	runningMarker.startAnimation();
	    	mapView.addView(runningMarker);

	    	MapView.LayoutParams lp = new MapView.LayoutParams(
					currentPoint,
					Gravity.CENTER);
	    	
	    	runningMarker.setLayoutParams(lp);	    	
	    	//放到最上層
	    	runningMarker.bringToFront();    	
	    	//強制刷新MapView
	    	mapView.invalidate();				
    	} else {
    		MapView.LayoutParams lp = new MapView.LayoutParams(
					currentPoint,
					Gravity.CENTER);
        	
        	runningMarker.setLayoutParams(lp);	    	
	    	//放到最上層
	    	runningMarker.bringToFront();    	
	    	//強制刷新MapView
	    	mapView.invalidate();
    	}
    	
    	// The map follows the runner only until markers are shown or the user moves the map.
    	// resetUi clears markersShown, so following resumes after a reset.
    	if (!markersShown && !userMoved) {
    		mapView.getController().setCenter(currentPoint);
    		mapView.invalidate();
    	}
	}
	
	/**
	 * Forgets the point bubble once it is hidden, so the next marker tap builds a new one.
	 */
	final void onPopupHidden() {
		// The view is removed from the map and the field nulled, which lets showPointer build a
		// fresh bubble on the next tap.
		mapView.removeView(sitePointer);
		sitePointer = null;
	}

	//移除後台運行時的通知
	final void clearNotification() {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(122222);
	}

	/**
	 * During a run, shows the figures as the service has them after the latest fix: distance,
	 * average speed and calories.
	 */
	final void refreshLocation() {
		// Figures are refreshed only while the service is recording. The order matters:
		// updateCalorie uses the speedAvg that updateSpeedAvg has just stored.
		if (runningService.isRecording()) {
			updateDistanceText();
			updateSpeedAvg();
			updateCalorie();
		}
	}

	/**
	 * Each marker is removed and its field nulled, so repeated calls are harmless. The pointer
	 * bubble is only hidden here, not removed from the map.
	 */
	final void clearMarkers() {
		if (sitePointer != null) {
			sitePointer.setVisibility(SitePointerView.GONE);
			sitePointer = null;
		}
		if (startMarker != null) {
			mapView.removeView(startMarker);
			startMarker = null;
		}
		if (endMarker != null) {
			mapView.removeView(endMarker);
			endMarker = null;
		}
		// The track overlay is dropped only when it is in the overlay list. Otherwise trackOverlay
		// keeps its value.
		if(mapView.getOverlays().contains(trackOverlay)) {
			mapView.getOverlays().remove(trackOverlay);
			trackOverlay = null;
		}
	}
	
	final void updateDistanceText() {
	    // Distance comes from the service in whole metres. For example, 1234 m shows "1.23 公里" in
	    // the km view and "1234 米" in the metre view.
	    int distance = runningService.getDistance();
	    DecimalFormat decimalFormat = new DecimalFormat("0.00");
	    String distanceKMStr = decimalFormat.format((distance)/1000.0) + " 公里";	    
        distanceKmText.setText(distanceKMStr);
        String distanceMStr = Integer.toString(distance) + " 米";
		distanceMText.setText(distanceMStr);	    	        		
	}
	
	/**
	 * Puts the run views back to zero and hides the history actions. Clearing markersShown lets
	 * the next fix recentre the map.
	 */
	final void resetUi() {
		timeCountText.setText("00:00");
        distanceKmText.setText("0.00 公里");
        distanceMText.setText("0 米");
        speedAvgText.setText("0.0");
        
		saveLayout.setVisibility(View.GONE);
        weiboLayout.setVisibility(View.GONE);
		clearMarkers();
		
		markersShown = false;
	}

	void startRunService() {
		// Both a start and a bind are needed. The start keeps the service alive after onDestroy
		// unbinds; BIND_AUTO_CREATE creates it if the start has not yet taken effect.
		startService(new Intent(this, GardeRenService.class));
		bindService(new Intent(this, GardeRenService.class), runServiceConnection, Context.BIND_AUTO_CREATE);
	}

	//Service已在運動中時恢復運動界面
	void showRunningState() {
		// Restores the running screen from the service's state. currentPoint and startPoint are
		// set before the marker methods that read them, and an overlay task is started for the
		// path recorded so far.
		gpsBar.setBackgroundResource(R.drawable.gps_status_yellow);
		startButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.VISIBLE);
		bkRunLayout.setVisibility(View.VISIBLE);
		historyRightLayout.setVisibility(View.GONE);
		timeCountText.setText(runningService.getElapsedTimeText());
		showCalorieViews(runningService.isCalorieEnabled());
		refreshLocation();
		// Only "run" and "cycle" change the icon. Any other mode keeps whatever image the button
		// already has.
		if (runningService.getSportMode().equals("run")) {
			sportModeButton.setImageResource(R.drawable.sport_mode_run);
		} else if (runningService.getSportMode().equals("cycle")) {
			sportModeButton.setImageResource(R.drawable.sport_mode_cycle);
		}
		currentPoint = runningService.getOffsetPoint();
		startPoint = runningService.getLastPoint();
		updateCurrentPosition();
		addStartMarkerAtStartPoint();
		new OverlayUpdateTask(this).execute();
	}

	void showLastPoint() {
		// Both saved coordinates must be non-blank after trimming. If either is missing or blank,
		// fixed default coordinates are used instead.
		SharedPreferences lastPointPrefs = getSharedPreferences("QingLastPoint", 0);
		String latitude = lastPointPrefs.getString("Latitude", "");
		String longitude = lastPointPrefs.getString("Longitude", "");
		GeoPoint lastPoint;
		if (!latitude.trim().equals("") && !longitude.trim().equals("")) {
			lastPoint = GeoUtils.coordinatesToGeoPoint(latitude, longitude);
		} else {
			//沒有記錄時默認北京
			lastPoint = GeoUtils.coordinatesToGeoPoint("39.9086", "116.3975");
		}
		lastPointMarker = new ImageView(mapView.getContext());
		Drawable dotDrawable = getResources().getDrawable(R.drawable.qingdot_marker_yellow);
		dotDrawable.setBounds(0,0,dotDrawable.getIntrinsicWidth(),dotDrawable.getIntrinsicHeight());
		lastPointMarker.setBackgroundDrawable(dotDrawable);
		mapView.addView(lastPointMarker);
		MapView.LayoutParams lp = new MapView.LayoutParams(
				lastPoint,
				Gravity.CENTER);
		lastPointMarker.setLayoutParams(lp);
		// The map is centred on this dot so that something sensible shows before the first live
		// fix arrives.
		mapView.getController().setCenter(lastPoint);
		mapView.invalidate();
	}

	/**
	 * Builds the auth object from the app key and URL constants and loads the stored session. When
	 * the session check fails, the SDK's stored preferences are cleared. The same
	 * WeiboAuthListener handles the result of whichever path runs.
	 */
	void authorizeWeibo() {
		weiboAuth = com.weibo.sdk.android.h.a(AppConstants.weiboAppKey, AppConstants.weiboUrl);
		weiboSession = com.weibo.sdk.android.c.a_2.a(this);
		if (!weiboSession.a()) {
			SharedPreferences.Editor editor = getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
			editor.clear();
			editor.commit();
		} else {
			com.weibo.sdk.android.h.d = com.weibo.sdk.android.d.b_2.a(this);
		}
		//有SSO類時優先使用SSO授权
		boolean ssoAvailable = false;
		// The SSO path is chosen only if its class can be loaded by name. If constructing or
		// starting the SSO handler throws, the plain auth call is used instead.
		try {
			Class.forName("com.weibo.sdk.android.a.a");
			ssoAvailable = true;
		} catch (ClassNotFoundException e) {
		}
		if (ssoAvailable) {
			try {
				ssoHandler = new com.weibo.sdk.android.a.a_2(this, weiboAuth);
				ssoHandler.a(new WeiboAuthListener(this));
				Log.d("tag", "sso");
			} catch (Exception e) {
				weiboAuth.a(this, new WeiboAuthListener(this));
				Log.d("tag", "sso fail");
			}
		} else {
			weiboAuth.a(this, new WeiboAuthListener(this));
			Log.d("tag", "oauth2.0");
		}
	}

	/** Shows the calorie value and unit when calories are tracked, else the not-set label. */
	void showCalorieViews(boolean flag) {
		// Enabling resets the shown value to "0", so a new run does not show the previous run's
		// calories until updateCalorie runs.
		if(flag){
			calorieText.setText("0");
			calorieText.setVisibility(View.VISIBLE);
			calorieNoSetText.setVisibility(View.GONE);
			calorieUnitText.setVisibility(View.VISIBLE);
		}else{
			calorieText.setVisibility(View.GONE);
			calorieNoSetText.setVisibility(View.VISIBLE);
			calorieUnitText.setVisibility(View.GONE);
		}
	}

	boolean isCalorieProfileSet() {
		SharedPreferences profile = getSharedPreferences("QingProfile", 0);
		String calorie = profile.getString("calorie", "");
		// True only when "calorie" is neither "false" nor empty and "weight" is non-empty. For
		// example, calorie "true" with weight "60" gives true, while weight "" gives false.
		return !calorie.equals("false") && !calorie.equals("") && !profile.getString("weight", "").equals("");
	}

	void toggleSportMode() {
		// Flips between "run" and "cycle" and updates the icon. Any other stored mode is left
		// unchanged.
		if (runningService.getSportMode().equals("run")) {
			runningService.setSportMode("cycle");
			sportModeButton.setImageResource(R.drawable.sport_mode_cycle);
		} else if (runningService.getSportMode().equals("cycle")) {
			runningService.setSportMode("run");
			sportModeButton.setImageResource(R.drawable.sport_mode_run);
		}
	}

	//平均速度，公里/小時
	void updateSpeedAvg() {
		// Before the first second there is no average; the text keeps its "0.0".
		if (runningService.getSeconds() == 0) {
			return;
		}
		// Metres per second converted to km/h. For example, 3000 m over 900 s gives 3000 / 900 ×
		// 3600 / 1000 = 12.0, shown as "12".
		float speed = (float) runningService.getDistance() / runningService.getSeconds() * 3600.0F / 1000.0F;
		// US symbols force a '.' decimal separator, so parseFloat can read the formatted text back
		// whatever the device locale. speedAvg is therefore the rounded value.
		String speedStr = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(speed);
		speedAvg = Float.parseFloat(speedStr);
		speedAvgText.setText(speedStr);
	}

	//按運動方式及平均速度所在區間計算卡路里
	void updateCalorie() {
		// The formula is weight × distance × a factor picked by the band of speedAvg. Each band's
		// upper bound is inclusive: a run at 4.0 km/h uses factor 2, and a ride at 16.0 uses cycle
		// factor 1. A speedAvg of 0, or an unknown mode, gives 0.
		if (runningService.isCalorieEnabled()) {
			String sportMode = runningService.getSportMode();
			String weightStr = getSharedPreferences("QingProfile", 0).getString("weight", "");
			int weight;
			if (!weightStr.equals("")) {
				// An empty weight becomes 0, which makes every calorie value 0. A non-numeric
				// weight throws NumberFormatException from parseInt.
				weight = Integer.parseInt(weightStr);
			} else {
				weight = 0;
			}
			int distance = runningService.getDistance();
			float calorie;
			if (sportMode.equals("run")) {
				if (speedAvg > 0.0F && speedAvg <= 3.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor1;
				} else if (speedAvg > 3.0F && speedAvg <= 4.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor2;
				} else if (speedAvg > 4.0F && speedAvg <= 5.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor3;
				} else if (speedAvg > 5.0F && speedAvg <= 6.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor4;
				} else if (speedAvg > 6.0F && speedAvg <= 7.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor5;
				} else if (speedAvg > 7.0F && speedAvg <= 8.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor6;
				} else if (speedAvg > 8.0F && speedAvg <= 9.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor7;
				} else if (speedAvg > 9.0F && speedAvg <= 10.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor8;
				} else if (speedAvg > 10.0F && speedAvg <= 11.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor9;
				} else if (speedAvg > 11.0F && speedAvg <= 13.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor10;
				} else if (speedAvg > 13.0F) {
					calorie = weight * distance * AppConstants.runCalorieFactor11;
				} else {
					calorie = 0.0F;
				}
			} else if (sportMode.equals("cycle")) {
				if (speedAvg > 0.0F && speedAvg <= 16.0F) {
					calorie = weight * distance * AppConstants.cycleCalorieFactor1;
				} else if (speedAvg > 16.0F && speedAvg <= 19.0F) {
					calorie = weight * distance * AppConstants.cycleCalorieFactor2;
				} else if (speedAvg > 19.0F && speedAvg <= 22.0F) {
					calorie = weight * distance * AppConstants.cycleCalorieFactor3;
				} else if (speedAvg > 22.0F && speedAvg <= 25.0F) {
					calorie = weight * distance * AppConstants.cycleCalorieFactor4;
				} else if (speedAvg > 25.0F) {
					calorie = weight * distance * AppConstants.cycleCalorieFactor5;
				} else {
					calorie = 0.0F;
				}
			} else {
				calorie = 0.0F;
			}
			// The "#" pattern rounds to a whole number with DecimalFormat's default half-even
			// rule, so 12.5 shows as "12".
			String calorieStr = new DecimalFormat("#").format(calorie);
			calorieText.setText(calorieStr);
		}
	}

	void saveAlertDialogShow(boolean show) {
		// The flag is stored as the string "true" or "false", not a boolean, so readers must
		// compare strings.
		SharedPreferences.Editor editor = getSharedPreferences("AlertDialogShow", 0).edit();
		if (show) {
			editor.putString("ShowMark", "true");
		} else {
			editor.putString("ShowMark", "false");
		}
		editor.commit();
	}

	void showGpsSettingDialog() {
		// Offers to open the location settings or to cancel; the two listeners handle each choice.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.gps_setting_title));
		builder.setPositiveButton(getString(R.string.gps_setting_positive), new OpenLocationSettingsClickListener(this));
		builder.setNegativeButton(getString(R.string.gps_setting_negative), new CancelDialogClickListener(this));
		builder.create().show();
	}

	public final void showLoading() {
        //顯示Loading
        loadingDialog = new Dialog(GardeRen.this,R.style.LoadingDialog);
        // A new dialog is inflated on each call and can be cancelled with back. Only the latest
        // one is kept in loadingDialog for later dismissal.
        RelativeLayout loadingLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.loading_dialog, null);
        TextView tipTextView = (TextView) loadingLayout.findViewById(R.id.item_loading_tip);
        tipTextView.setText(getString(R.string.garderen_form_tip5));
        loadingDialog.setContentView(loadingLayout);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		if (ssoHandler != null) {
			// The SSO handler gets every activity result first, so it can finish an authorization
			// it started.
			ssoHandler.a(requestCode, resultCode, data);
		}
		
		// A result for request code 20112 restarts locating in the service whatever the resultCode
		// is. Other codes are ignored.
		switch(requestCode) {
	    case 20112:
	    	runningService.startLocating();
	        break;
	    default:
	        break;
	    }
	} 
}

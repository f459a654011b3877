/*
 * Holds the app-wide settings the other screens read: broadcast action names that screens and
 * receivers match on, map zoom limits and start levels, the track line width, how many days of
 * history are kept, the storage folder, keys for the share SDK and the offset cipher, and two
 * families of numeric factors. Every field is public static and not final, so any code can change
 * a value at run time and each later reader sees the change.
 */
package com.GardeRen;

public final class AppConstants {
	public static String appPackage = "com.GardeRen";
	public static String defaultCover = "cover_01";
	
	/**
	 * Sender and receiver must use the same action string, so code that writes a literal instead
	 * of reading these fields has to be kept in step by hand.
	 */
	public static String mapZoomAction =
		"com.QingRunner.action.MAPVIEW_ZOOM";
	
	public static String gpsStatusAction =
		"com.QingRunner.action.GPS_STATUS_ACTION";
	
	public static String locationInvalidAction =
		"com.QingRunner.action.LOCATION_INVALID";
	
	public static String locationUpdateAction =
		"com.QingRunner.action.LOCATION_UPDATE";
	
	public static String settingDialogAction =
		"com.QingRunner.action.SETTING_DIALOG";
	
	public static String timerCountAction =
		"com.QingRunner.action.TIMER_COUNT_UPDATE";
	
	public static String adjustAction =
		"com.QingRunner.action.ADJUST_ACTION";
	
	public static String gpsChangeAction =
		"com.QingRunner.action.GPS_ONCHANGE";
	
	public static String showHistoryAction =
		"com.QingRunner.action.SHOW_HISTORY_TRACK";
	
	public static int historyKeepDays = 7;
	public static String appDirectory = "/GardeRen";
	
	public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";
	
	public static String weiboUrl = "http://www.weibo.com";
	
	public static int trackLineWidth = 5;
	
	/**
	 * Zoom bounds for the map; mapZoomStart at 15 and adjustZoomStart at 17 both fall inside the
	 * range 4 to 17.
	 */
	public static int mapZoomMax = 17;

	public static int mapZoomMin = 4;
	public static int mapZoomStart = 15;
	public static int adjustZoomStart = 17;
	/**
	 * Setting_GpsAdjust encrypts and decrypts the stored map offsets with this key, so values
	 * saved under one key are meant to be read back with the same key.
	 */
	public static String cipherKey = "YOUR_CIPHER_KEY";
	
	public static float runCalorieFactor1  = 0.000779783f;
	public static float runCalorieFactor2  = 0.000746063f;
	public static float runCalorieFactor3  = 0.000684944f;
	public static float runCalorieFactor4  = 0.000777149f;
	public static float runCalorieFactor5  = 0.000871109f;
	public static float runCalorieFactor6  = 0.000994750f;
	public static float runCalorieFactor7  = 0.001076052f;
	public static float runCalorieFactor8  = 0.001036198f;
	public static float runCalorieFactor9  = 0.001022148f;
	public static float runCalorieFactor10 = 0.001049809f;
	public static float runCalorieFactor11 = 0.001036198f;
	public static float cycleCalorieFactor1 = 0.000248688f;
	public static float cycleCalorieFactor2 = 0.000313472f;
	public static float cycleCalorieFactor3 = 0.000357824f;
	public static float cycleCalorieFactor4 = 0.000391018f;
	public static float cycleCalorieFactor5 = 0.000392665f;
}

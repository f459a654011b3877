package com.GardeRen;

/**
 * Action strings use the "com.QingRunner" prefix, not appPackage, and senders and receivers must
 * match them exactly.
 */
public final class AppConstants {
	public static String appPackage = "com.GardeRen";
	public static String defaultCover = "cover_01";
	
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
	
	public static int defaultZoom = 7;
	public static String appDirectory = "/GardeRen";
	
	public static String weiboAppKey = "YOUR_WEIBO_APP_KEY";
	
	public static String weiboUrl = "http://www.weibo.com";
	
	public static int maxConcurrent = 5;
	
	/**
	 * 17 equals Gravity.CENTER (0x01 | 0x10).
	 */
	public static int centerGravity = 17;

	public static int unitStep = 4;
	public static int zoomMax = 15;
	public static int centerGravityAlt = 17;
	/**
	 * Changing this key makes offsets saved under the old key undecryptable, so Setting_GpsAdjust
	 * falls back to its defaults.
	 */
	public static String cipherKey = "YOUR_CIPHER_KEY";
	
	public static float scaleStep1  = 0.000779783f;
	public static float scaleStep2  = 0.000746063f;
	public static float scaleStep3  = 0.000684944f;
	public static float scaleStep4  = 0.000777149f;
	public static float scaleStep5  = 0.000871109f;
	public static float scaleStep6  = 0.000994750f;
	public static float scaleStep7  = 0.001076052f;
	public static float scaleStep8  = 0.001036198f;
	public static float scaleStep9  = 0.001022148f;
	public static float scaleStep10 = 0.001049809f;
	public static float scaleStep11 = 0.001036198f;
	public static float scaleStep12 = 0.000248688f;
	public static float scaleStep13 = 0.000313472f;
	public static float scaleStep14 = 0.000357824f;
	public static float scaleStep15 = 0.000391018f;
	public static float scaleStep16 = 0.000392665f;
}

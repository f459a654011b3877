/*
 * Wraps the platform LocationManager to start and stop GPS tracking and to hold the latest speed
 * and altitude. startTracking registers three listener objects built once per tracker.
 * LocationForwarder passes each Location to the static callback, NmeaParser fills speedKnots and
 * altitude from raw NMEA sentences, and GpsStatusHandler updates fixAcquired and restarts tracking
 * when a fix goes stale. stopTracking unregisters those same three objects.
 */
package app.gps;

import android.content.Context;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import app.callback.LocationCallback;

// GPS Tracker implementation
public final class GpsTracker {
    /**
     * The LocationManager is static and shared by every GpsTracker. The constructor and
     * startTracking fetch it only while it is null, and stopTracking clears it.
     */
    static LocationManager loc = null;
    Context context = null;
    static LocationCallback callback = null;
    float speedKnots = 0;
    /**
     * Stays at -1000 until a GGA sentence is parsed; NmeaParser sets it to 0 for an empty or
     * unparsable altitude field.
     */
    float altitude = -1000;
    boolean fixAcquired = false;
    /**
     * GpsStatusHandler treats a fix as fresh only while this timestamp is under 20000 ms old.
     */
    Long lastFixTime = 0L;

    /**
     * These are final fields, so every removal call targets the exact instances that startTracking
     * registered.
     */
    public final LocationListener loclistener = new LocationForwarder(this);

    public final GpsStatus.NmeaListener nmeaListener = new NmeaParser(this);

    public final GpsStatus.Listener gpsListener = new GpsStatusHandler(this);

    public GpsTracker(Context base) {
        context = base;
        if (loc == null) {
            loc = (LocationManager) base.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    public static void setCallback(LocationCallback cb) {
        callback = cb;
    }

    public static boolean isGpsEnabled() {
        if (loc != null) {
            return loc.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false; // 如果 `loc` 为空，则假定 GPS 未启用
    }

    public final void setLastFixTime(Long time) {
        lastFixTime = time;
    }

    public final void startTracking() {
        fixAcquired = false;
        if (loc == null) {
            loc = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // 选择最优的定位方式
        Criteria c = new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        c.setAccuracy(Criteria.ACCURACY_FINE);
        // 设置是否要求海拔和方位
        c.setAltitudeRequired(true);
        c.setBearingRequired(true);
        // 设置是否允许运营商收费
        c.setCostAllowed(true);
        // 设置对电源的需求
        c.setPowerRequirement(Criteria.POWER_LOW);// 设置电池电量的要求
        c.setSpeedRequired(true);// 设置是否要求速度
        // With enabledOnly set to true, this returns null when no enabled provider matches. In
        // that case no location updates are requested, but the status and NMEA listeners below are
        // still added.
        String provider = loc.getBestProvider(c, true);// 根据设置的Criteria对象，获取最符合此标准的provider对象

        if (!TextUtils.isEmpty(provider)) {
            // 直接注册位置事件
            loc.requestLocationUpdates(provider, 4000L, 2.0F, loclistener);

            Log.d("tag", "Privider:" + provider);
        }

        if (loc != null) {
            loc.addGpsStatusListener(gpsListener);
            loc.addNmeaListener(nmeaListener);
        }

    }

    public final void stopTracking() {
        try {
            if (loc != null && loclistener != null) {
                loc.removeUpdates(loclistener);
            }
            if (loc != null && gpsListener != null) {
                loc.removeGpsStatusListener(gpsListener);
            }
            if (loc != null && nmeaListener != null) {
                loc.removeNmeaListener(nmeaListener);
            }
            // Any exception thrown while unregistering is swallowed, so stopTracking never throws,
            // and loc then keeps its value because this line is skipped.
            loc = null;
        } catch (Exception err) {
        }
    }

    // 将节（knots）转换为米/秒
    public final float getSpeedMs() {
        // Example: 10 knots returns 5.14444 m/s.
        return speedKnots * 0.514444F;
    }

    public final float getAltitude() {
        return altitude;
    }
}

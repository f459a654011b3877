/*
 * Each test builds one AppHost before doing anything else, then drives the app through launch,
 * fix, status and idle, and reads screens back with next and frame. The constructor clears static
 * state that an earlier test may have left behind. It creates the single service and registers its
 * binder, so every bindService from the app reaches that same instance. Only then does it set GPS,
 * storage and sounds, so launch must come after it. All waiting goes through idle, which moves the
 * paused main looper's clock instead of sleeping.
 */
package com.GardeRen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.GardeRen.Service.GardeRenService;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays the part of Android for the tests: it creates the service the app binds, turns GPS on
 * or off, delivers fixes with the NMEA sentences a device sends, and launches the app from its
 * launcher. Background work of AsyncTasks runs at once, on the calling thread.
 */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final GardeRenService service;
    /**
     * Both fields are replaced on every launch, so after a second launch they refer only to the
     * new activities.
     */
    public ActivityController<SplashForm> splash;
    public ActivityController<GardeRen> main;

    /** The service of the previous test: its run timer belongs to a process that has ended. */
    private static GardeRenService previous;

    public AppHost(boolean gpsOn) {
        // previous is static and so outlives the test that set it; cancelling here keeps that
        // service's timer from running on into this test.
        if (previous != null && previous.getTimer() != null) {
            previous.cancelTimer();
        }
        // An AsyncTask's background part runs at once; its results still go through the UI thread.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // A new process: no location manager kept from an earlier test, nothing tracked yet.
        new app.gps.GpsTracker(app).stopTracking();
        MyApplication.setTracking(false);
        MyApplication.setRecording(false);
        service = Robolectric.buildService(GardeRenService.class).create().get();
        previous = service;
        // Tying the component to this binder makes any activity that binds GardeRenService receive
        // the very instance held in service, so the screens and the test share one state.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GardeRenService.class),
                service.onBind(new Intent(app, GardeRenService.class)));
        setGps(gpsOn);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The two alert sounds, as MediaPlayer finds them in the app: 300 ms long.
        for (int sound : new int[] {R.raw.alert_background, R.raw.alert_run}) {
            // The URI is built from the resource id exactly as RunTest.assertPlayed builds it, so
            // the registered sources compare equal to what the players report.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.GardeRen/" + sound)),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }

    public void setGps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Advances the main looper's clock by millis and runs every message due in that span, so
     * splash delays and hide timers fire without real waiting.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity the given one started last, created and shown. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the intent off the queue of activities that from started, so each call consumes
        // it; setup runs create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Launches the app as Android does, from SplashForm, through to the main screen. */
    public GardeRen launch() {
        splash = Robolectric.buildActivity(SplashForm.class).setup();
        // 3500 ms covers the splash delay before it starts GardeRen; the further 300 ms runs the
        // main screen's first posted work.
        idle(3500);
        main = next(splash.get(), GardeRen.class);
        idle(300);
        return main.get();
    }

    /** A GPS status event, as LocationManager hands it to the listener GpsTracker registers. */
    public void status(int event) {
        // The listener is called directly rather than through LocationManager; 10 ms of looper
        // time then runs what it posts.
        service.getGpsHelper().gpsListener.onGpsStatusChanged(event);
        idle(10);
    }

    /** Draws the activity's window as the screen does for a frame, and returns the picture. */
    public static Bitmap frame(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        idle(10);
        return bitmap;
    }

    /** A fix: the NMEA sentences (speed in knots, altitude), then the location itself. */
    public void fix(double latitude, double longitude, float knots) {
        app.gps.GpsTracker tracker = service.getGpsHelper();
        // The knots value goes in the RMC field that follows the E, and the GGA sentence carries
        // an altitude of 43.5 m; both sentences reach the listener before the location that
        // follows them.
        tracker.nmeaListener.onNmeaReceived(System.currentTimeMillis(),
                "$GPRMC,120000,A,0000.000,N,00000.000,E," + knots + ",0.0,151226,,*00");
        tracker.nmeaListener.onNmeaReceived(System.currentTimeMillis(),
                "$GPGGA,120000,0000.000,N,00000.000,E,1,08,0.9,43.5,M,0.0,M,,*00");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both times come from the clock that idle advances, so locations sent after idle calls
        // carry increasing times.
        location.setTime(SystemClock.elapsedRealtime());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the location to listeners registered on the shadow
        // LocationManager; idle(10) then runs what they post.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
        idle(10);
    }
}

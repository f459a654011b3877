/*
 * Checks start-up and GPS handling on the main screen. The tests cover the splash cover and bound
 * service, the map centre with no fix, the GPS bar colours and the fixed shift applied to a fix,
 * and the timed no-fix tips. They also cover the dialog that leads to location settings and the
 * exit through back. The helpers center, bar and child read the map's centre, the bar's background
 * resource and the first map child of a type, and center is visible to the package. host.fix and
 * host.status feed positions and GPS events, while AppHost.idle advances time.
 */
package com.GardeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.GpsStatus;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.GardeRen.CustomView.RunningMarkerView;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, GPS state and position, and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Projects the view's middle pixel back to a GeoPoint, so the result is the centre only once
     * the map has its size.
     */
    static GeoPoint center(MapView map) {
        return map.getProjection().toGeoPoint(map.getWidth() / 2, map.getHeight() / 2);
    }

    static int bar(GardeRen main) {
        // Robolectric records the resource a drawable came from, which lets the bar be compared
        // with R.drawable ids.
        return shadowOf(main.gpsBar.getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the first child that is an instance of the type, including subclasses, or null when
     * there is none.
     */
    static View child(MapView map, Class<?> type) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (type.isInstance(map.getChildAt(i))) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void launchShowsTheCoverThenTheMainScreenWithTheServiceBoundAtTheDefaultPoint() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        assertNotNull(((BitmapDrawable) host.splash.get().coverImage.getDrawable()).getBitmap());
        assertTrue(host.splash.get().isFinishing());
        assertEquals(host.service, main.runningService);
        // After 3100 ms with no fix and no saved point, the map centre is 39.9086, 116.3975,
        // within 20 microdegrees.
        AppHost.idle(3100);
        assertEquals(39908600, center(main.mapView).getLatitudeE6(), 20);
        assertEquals(116397500, center(main.mapView).getLongitudeE6(), 20);
    }

    @Test
    public void gpsStateTurnsTheBarAndAFixMovesTheRunnerWithTheBuiltInOffset() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        AppHost.idle(6100);
        host.status(GpsStatus.GPS_EVENT_FIRST_FIX);
        assertEquals(R.drawable.gps_status_yellow, bar(main));
        // A first-fix event only turns the bar yellow, and an actual position turns it green.
        host.fix(30.0, 120.0, 4f);
        assertEquals(R.drawable.gps_status_green, bar(main));
        // A fix at 30.0, 120.0 is shown at 30.001364, 120.006171, and the runner marker's centre
        // must lie within a pixel of that point's screen position.
        assertEquals(30001364, main.currentPoint.getLatitudeE6(), 1);
        assertEquals(120006171, main.currentPoint.getLongitudeE6(), 1);
        View runner = child(main.mapView, RunningMarkerView.class);
        Point at = main.mapView.getProjection().toScreenPoint(main.currentPoint, null);
        assertEquals(at.x, (runner.getLeft() + runner.getRight()) / 2, 1);
        assertEquals(at.y, (runner.getTop() + runner.getBottom()) / 2, 1);
        host.status(GpsStatus.GPS_EVENT_STOPPED);
        assertEquals(R.drawable.gps_status_red, bar(main));
    }

    @Test
    public void withoutAFixTheTipsComeAfter20And30Seconds() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        AppHost.idle(6100);
        // Resetting drops the toasts of start-up, so the count of 2 covers only tip2, 20 s later,
        // and tip3, after 30 s more.
        ShadowToast.reset();
        AppHost.idle(20000);
        assertEquals(main.getString(R.string.gps_status_tip2), ShadowToast.getTextOfLatestToast());
        AppHost.idle(30000);
        assertEquals(main.getString(R.string.gps_status_tip3), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void withGpsOffTheDialogOpensTheLocationSettingsAndComingBackRechecks() {
        // AppHost(false) starts with GPS off, which brings up the location settings dialog.
        AppHost host = new AppHost(false);
        GardeRen main = host.launch();
        AppHost.idle(6100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.gps_setting_title), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(10);
        // The positive button starts location settings for a result; returning that result after
        // GPS is turned on makes the screen accept fixes again.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        host.setGps(true);
        shadowOf(main).receiveResult(settings, 0, null);
        AppHost.idle(10);
        host.fix(30.0, 120.0, 4f);
        assertNotNull(main.currentPoint);

        host.setGps(false);
        main.findViewById(R.id.item_mydot).performClick();
        // With currentPoint cleared and GPS off, the second my-dot click raises the dialog, and
        // its negative button leads to the cancel tip.
        main.currentPoint = null;
        main.findViewById(R.id.item_mydot).performClick();
        AppHost.idle(10);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle(10);
        assertEquals(main.getString(R.string.gps_setting_cancel_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOffersToExitAndSavesTheLastPointWhichTheNextLaunchShows() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        // A back press before start-up has finished only shows tip1_1; after 9000 ms the back
        // press asks to exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.garderen_form_tip1_1), ShadowToast.getTextOfLatestToast());
        AppHost.idle(9000);
        host.fix(31.0, 121.0, 4f);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.garderen_form_tip2), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(10);
        assertTrue(main.isFinishing());
        // The saved latitude is the shown one, 31.0 plus the 0.001364 shift, stored as the string
        // "31.001364".
        assertEquals("31.001364", main.getSharedPreferences("QingLastPoint", 0).getString("Latitude", ""));

        // Clearing the dialog record lets the last line prove the next launch, with GPS on, opens
        // no dialog, while its map starts at the saved point.
        ShadowAlertDialog.reset();
        AppHost next = new AppHost(true);
        GardeRen again = next.launch();
        AppHost.idle(3100);
        assertEquals(31001364, center(again.mapView).getLatitudeE6(), 20);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

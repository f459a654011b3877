/*
 * Tests walk from the main screen through Setting_Main to Setting_GpsAdjust with open. They then
 * use AppHost locations, clicks and long presses to pin a spot and to save or restore an offset.
 * The results are checked on the adjust screen and in the positions the main screen shows
 * afterwards. The stored offset is decrypted from the "tmp1" preference, which ties the adjust
 * screen's arithmetic to what later locations carry.
 */
package com.GardeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.GardeRen.imaging.AesCrypto;
import com.sydedex.mapapi.core.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Correcting the GPS offset on the adjust screen, and the service applying it. */
@RunWith(RobolectricTestRunner.class)
public class GpsAdjustTest {

    private static ActivityController<Setting_GpsAdjust> open(GardeRen main) {
        main.findViewById(R.id.btn_info).performClick();
        Setting_Main menu = AppHost.next(main, Setting_Main.class).get();
        menu.findViewById(R.id.layout_adjust).performClick();
        ActivityController<Setting_GpsAdjust> adjust = AppHost.next(menu, Setting_GpsAdjust.class);
        // 100 ms runs the adjust screen's posted startup work before the caller uses it.
        AppHost.idle(100);
        return adjust;
    }

    private static void longPress(Setting_GpsAdjust adjust, int x, int y) {
        long t = SystemClock.uptimeMillis();
        adjust.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1000 ms of looper time outlasts the standard long-press timeout before the
        // up event arrives; a shorter hold would count as a tap.
        AppHost.idle(1000);
        adjust.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** In a locale that writes decimal commas, as the stored offset must still read back. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aPinnedSpotSavesTheNewOffsetWhichLaterFixesCarryUntilRestored() throws Exception {
        AppHost host = new AppHost(true);
        // The stored last point 31.2, 121.5 is where the adjust map is expected to open, to within
        // 20 microdegrees.
        host.app.getSharedPreferences("QingLastPoint", 0).edit().putString("Latitude", "31.2").putString("Longitude", "121.5").commit();
        GardeRen main = host.launch();
        AppHost.idle(9000);
        ActivityController<Setting_GpsAdjust> controller = open(main);
        Setting_GpsAdjust adjust = controller.get();
        assertEquals(31200000, StartupTest.center(adjust.mapView).getLatitudeE6(), 20);

        adjust.findViewById(R.id.btn_adjust).performClick();
        // Before any location arrives, the adjust button only answers with the no-location toast.
        assertEquals(adjust.getString(R.string.gps_status_tip3), ShadowToast.getTextOfLatestToast());
        host.fix(31.2, 121.5, 2f);
        // The shown start latitude is 31.2 plus the default offset 0.001364, giving 31.201364;
        // restoring brings this same default back later.
        assertEquals("31.201364", adjust.startLatText);
        assertNotNull(adjust.gpsMarker);
        MapControlsTest.assertPinned(adjust.mapView, adjust.gpsMarker, adjust.gpsPoint);
        adjust.findViewById(R.id.btn_adjust).performClick();
        // With a location but no pinned spot, a second press asks for a spot instead of saving.
        assertEquals(adjust.getString(R.string.setting_adjust_no_sight_tip), ShadowToast.getTextOfLatestToast());

        // The spot lies 40 px right of and below the centre. Its geo point is taken from the
        // projection before the press, so userPoint can be compared to it exactly.
        int x = adjust.mapView.getWidth() / 2 + 40;
        int y = adjust.mapView.getHeight() / 2 + 40;
        GeoPoint spot = adjust.mapView.getProjection().toGeoPoint(x, y);
        longPress(adjust, x, y);
        assertEquals(spot.getLatitudeE6(), adjust.userPoint.getLatitudeE6());
        assertEquals(adjust.getString(R.string.setting_adjust_sight_tip), ShadowToast.getTextOfLatestToast());

        adjust.findViewById(R.id.btn_adjust).performClick();
        AppHost.idle(300);
        assertTrue(adjust.isFinishing());
        SharedPreferences stored = host.app.getSharedPreferences("QingTmpData", 0);
        // Double.parseDouble accepts only a dot, so under the de-DE qualifier this parse fails if
        // the offset was written with a decimal comma.
        double latOffset = Double.parseDouble(AesCrypto.decrypt(AppConstants.cipherKey, stored.getString("tmp1", "")));
        assertNotEquals(0.001364, latOffset, 1e-7);
        // The saved offset is the default plus the pinned spot minus the shown point. For example,
        // a spot at 31.201400 gives 0.001364 + 31.2014 − 31.201364 = 0.0014. The assertNotEquals
        // above makes sure pinning changed the value.
        assertEquals(0.001364 + spot.getLatitudeE6() / 1e6 - 31.201364, latOffset, 2e-6);

        controller.pause().stop().destroy();
        AppHost.idle(5000);
        host.fix(31.3, 121.6, 2f);
        // The main screen's current point is the raw location plus the saved offset; an offset of
        // 0.0014 would turn 31.3 into 31301400.
        assertEquals(31300000 + latOffset * 1e6, main.currentPoint.getLatitudeE6(), 2);

        adjust = open(main).get();
        adjust.findViewById(R.id.btn_restore).performClick();
        // Pressing button1 of the restore dialog confirms; the screen then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppHost.idle(300);
        assertTrue(adjust.isFinishing());
        // The default "x" tells an emptied value apart from a missing key: restoring leaves tmp1
        // as an empty string.
        assertEquals("", stored.getString("tmp1", "x"));
        AppHost.idle(5000);
        host.fix(31.4, 121.6, 2f);
        // With the offset cleared the default applies again: 31.4 + 0.001364 gives 31401364.
        assertEquals(31401364, main.currentPoint.getLatitudeE6(), 2);
    }

    @Test
    public void theAdjustMapHasZoomMapModeAndMyDotAsTheMainScreenAndAPressWithoutAFixIsRefused() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        AppHost.idle(9000);
        Setting_GpsAdjust adjust = open(main).get();
        int level = adjust.mapView.getZoomLevel();
        adjust.zoomInButton.performClick();
        AppHost.idle(600);
        // The level is read 600 ms after the click, once the zoom has taken effect.
        assertEquals(level + 1, adjust.mapView.getZoomLevel());
        adjust.mapModeItem.performClick();
        assertEquals("satellite", adjust.mapStyle);
        adjust.findViewById(R.id.item_mydot).performClick();
        assertEquals(adjust.getString(R.string.gps_status_tip3), ShadowToast.getTextOfLatestToast());

        // A long press before any location is refused with its own toast rather than pinning a
        // spot.
        longPress(adjust, 100, 100);
        assertEquals(adjust.getString(R.string.setting_adjust_not_location_tip), ShadowToast.getTextOfLatestToast());

        host.fix(30.0, 120.0, 2f);
        // Moving the centre away first means the later check proves that my dot recentres on
        // gpsPoint within 2000 ms.
        adjust.mapView.getController().setCenter(new GeoPoint(31000000, 121000000));
        adjust.findViewById(R.id.item_mydot).performClick();
        AppHost.idle(2000);
        assertEquals(adjust.gpsPoint.getLatitudeE6(), StartupTest.center(adjust.mapView).getLatitudeE6(), 20);
    }
}

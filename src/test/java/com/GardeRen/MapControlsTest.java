/*
 * Each test launches the main screen through AppHost and waits out startup. It then drives the map
 * with button clicks or with touch sequences built by touch, and checks zoom level, centre, map
 * type, and zoomLayout's visibility against its 10 second hide timer. assertPinned, also used by
 * GpsAdjustTest, checks that a marker view stays centred on its geo point after the map moves.
 * Network state is changed through the ConnectivityManager shadow and stays changed for the rest
 * of that test.
 */
package com.GardeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's map: zoom buttons and controls, pan and pinch, map mode and "my dot". */
@RunWith(RobolectricTestRunner.class)
public class MapControlsTest {

    /** A gesture of one or two fingers: each step gives every finger's x and y. */
    static void touch(MapView map, float[]... steps) {
        long t = SystemClock.uptimeMillis();
        // Every step must hold the same number of values, two for one finger or four for two;
        // steps[0] fixes the count.
        int fingers = steps[0].length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        for (int f = 0; f < fingers; f++) {
            ids[f] = new MotionEvent.PointerProperties();
            ids[f].id = f;
            ids[f].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        for (int s = 0; s < steps.length; s++) {
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
            for (int f = 0; f < fingers; f++) {
                at[f] = new MotionEvent.PointerCoords();
                at[f].x = steps[s][2 * f];
                at[f].y = steps[s][2 * f + 1];
            }
            // The first step is always the down and the last the up, so a gesture needs at least
            // two steps; every step in between is a move.
            int action = s == 0 ? MotionEvent.ACTION_DOWN : s == steps.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // With two fingers, the second finger goes down right before step 1's move, with
            // pointer index 1 packed into the action; step 0 touches with the first finger only.
            if (fingers == 2 && s == 1) {
                map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                        2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Before the final up, the second finger is lifted with its own pointer-up, so the
            // closing ACTION_UP carries one pointer.
            if (fingers == 2 && s == steps.length - 1) {
                map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * s, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                        2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Down and up events report a pointer count of 1, so only the first finger's entry in
            // ids and at is read; moves report every finger.
            int n = action == MotionEvent.ACTION_MOVE ? fingers : 1;
            // Event times advance by 20 ms per step; for example, step 2 is sent at t + 55.
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * s + 15, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // 600 ms of looper time runs whatever the gesture posted before the caller inspects the
        // map.
        AppHost.idle(600);
    }

    static void assertPinned(MapView map, View view, GeoPoint point) {
        Point at = map.getProjection().toScreenPoint(point, null);
        // The marker's centre, taken from its layout bounds, must lie within 1 px of the point's
        // projected screen position on both axes.
        assertEquals(at.x, (view.getLeft() + view.getRight()) / 2, 1);
        assertEquals(at.y, (view.getTop() + view.getBottom()) / 2, 1);
    }

    @Test
    public void zoomButtonsStopAtTheirLimitsAndTheControlsHideTenSecondsAfterAChange() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        AppHost.idle(12000);
        AppHost.frame(main);
        AppHost.idle(10100);
        assertEquals(View.GONE, main.zoomLayout.getVisibility());
        // The loop ends once the button disables itself, and the bound of 20 stops a button that
        // never disables; each click gets 600 ms before the next.
        for (int i = 0; i < 20 && main.zoomInButton.isEnabled(); i++) {
            main.zoomInButton.performClick();
            AppHost.idle(600);
            AppHost.frame(main);
        }
        // The zoom-in button stops at level 17 and zoom-out at 4, and clicking shows the controls
        // again.
        assertEquals(17, main.mapView.getZoomLevel());
        assertEquals(View.VISIBLE, main.zoomLayout.getVisibility());
        for (int i = 0; i < 20 && main.zoomOutButton.isEnabled(); i++) {
            main.zoomOutButton.performClick();
            AppHost.idle(600);
        }
        assertEquals(4, main.mapView.getZoomLevel());
        assertTrue(main.zoomInButton.isEnabled());
        // 10100 ms is the 10 s hide delay after the last click plus a margin.
        AppHost.idle(10100);
        assertEquals(View.GONE, main.zoomLayout.getVisibility());
    }

    @Test
    public void panAndPinchMoveTheMapWithTheMarkersPinnedAndATouchShowsTheControlsForTenSeconds() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        AppHost.idle(22200);
        assertEquals(View.GONE, main.zoomLayout.getVisibility());
        MapView map = main.mapView;
        GeoPoint before = StartupTest.center(map);
        // Dragging left by 100 px and up by 60 px moves the view east and south, so the centre's
        // longitude grows and its latitude shrinks. The last step repeats the one before, so the
        // up adds no movement.
        touch(map, new float[] {200, 200}, new float[] {150, 170}, new float[] {100, 140}, new float[] {100, 140});
        assertEquals(View.VISIBLE, main.zoomLayout.getVisibility());
        assertTrue(StartupTest.center(map).getLongitudeE6() > before.getLongitudeE6());
        assertTrue(StartupTest.center(map).getLatitudeE6() < before.getLatitudeE6());
        assertPinned(map, main.lastPointMarker, new GeoPoint(39908600, 116397500));

        int level = map.getZoomLevel();
        // The fingers start 100 px apart and end 260 px apart around x = 160, which is expected to
        // raise the zoom by two levels.
        touch(map, new float[] {110, 200, 210, 200}, new float[] {100, 200, 220, 200}, new float[] {80, 200, 240, 200},
                new float[] {50, 200, 270, 200}, new float[] {30, 200, 290, 200},
                new float[] {30, 200, 290, 200});
        AppHost.idle(1000);
        assertEquals(level + 2, map.getZoomLevel());
        // Measuring and laying out the map again places its marker views for the new zoom before
        // their positions are read.
        map.measure(View.MeasureSpec.makeMeasureSpec(map.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(map.getHeight(), View.MeasureSpec.EXACTLY));
        map.layout(map.getLeft(), map.getTop(), map.getRight(), map.getBottom());
        assertPinned(map, main.lastPointMarker, new GeoPoint(39908600, 116397500));
        AppHost.idle(10100);
        assertEquals(View.GONE, main.zoomLayout.getVisibility());
    }

    @Test
    public void mapModeSwitchesToSatelliteAndBackIsRefusedOfflineAndMyDotCentresOnTheRunner() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        AppHost.idle(9000);
        main.mapModeButton.performClick();
        assertEquals("satellite", main.mapType);
        main.mapModeButton.performClick();
        assertEquals("street", main.mapType);
        // With no active network, the next map-mode press is refused: the type stays street and
        // the offline toast appears.
        shadowOf((ConnectivityManager) host.app.getSystemService("connectivity")).setActiveNetworkInfo(null);
        main.mapModeButton.performClick();
        assertEquals("street", main.mapType);
        assertEquals(main.getString(R.string.gps_status_tip4), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.item_mydot).performClick();
        assertEquals(main.getString(R.string.gps_status_tip3), ShadowToast.getTextOfLatestToast());
        host.fix(30.0, 120.0, 4f);
        main.mapView.getController().setCenter(new GeoPoint(31000000, 121000000));
        main.findViewById(R.id.item_mydot).performClick();
        AppHost.idle(2000);
        assertEquals(main.currentPoint.getLatitudeE6(), StartupTest.center(main.mapView).getLatitudeE6(), 20);
        // Comparing with the centre set just before shows the map really moved to the runner.
        assertNotEquals(31000000, StartupTest.center(main.mapView).getLatitudeE6());

        // A second host in the same test keeps the null network set above, so this launch starts
        // offline with the map-mode row hidden.
        AppHost offline = new AppHost(true);
        GardeRen later = offline.launch();
        assertEquals(View.GONE, later.findViewById(R.id.layout_mapmode).getVisibility());
        assertFalse(later.mapModeButton.isShown());
    }
}

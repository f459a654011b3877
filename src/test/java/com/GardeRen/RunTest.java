/*
 * Each test builds an AppHost, reaches the ready main screen, and drives a run through start,
 * moving, stop and the confirmation dialogs that answer presses. It checks both the screen's texts
 * and the TrackDatabase rows read through row. Sounds are checked through the MediaPlayer
 * instances that ready's create listener collects into players, so ready must run before any sound
 * is asserted. Real sleeps appear only where the run timer needs real time to pass; all other
 * waiting goes through AppHost.idle.
 */
package com.GardeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.app.NotificationManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.GardeRen.CustomView.TrackPathOverlay;
import com.GardeRen.db.TrackDatabase;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Start, stop, background, sport mode and the alert sounds. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
    /**
     * Holds every MediaPlayer the app creates, in creation order; assertPlayed checks only the
     * last one.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    /** The main screen once its title has gone and start is enabled. */
    private GardeRen ready(AppHost host) {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        GardeRen main = host.launch();
        AppHost.idle(9000);
        return main;
    }

    /** Fixes a few real seconds apart (the run timer counts real time), moving north. */
    private static void moving(AppHost host, int from, int to) throws InterruptedException {
        for (int i = from; i <= to; i++) {
            Thread.sleep(1100);
            // Each step moves 0.0002 degrees of latitude north, about 22 m, after 4000 ms of
            // looper time has run the timers.
            AppHost.idle(4000);
            host.fix(39.9 + i * 0.0002, 116.4, 5f);
        }
    }

    private void assertPlayed(AppHost host, int sound) {
        // Needs at least one created player; an empty list throws here.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(host.app, Uri.parse("android.resource://com.GardeRen/" + sound)),
                shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** The first row of a query, as text. */
    static String[] row(android.content.Context context, String sql) {
        TrackDatabase db = new TrackDatabase(context);
        Cursor c = db.getReadableDatabase().rawQuery(sql, null);
        // moveToFirst's result is not checked, so the query must return at least one row.
        c.moveToFirst();
        String[] row = new String[c.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            row[i] = c.getString(i);
        }
        c.close();
        db.close();
        return row;
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // 100 ms runs what the dialog's button handler posts.
        AppHost.idle(100);
    }

    @Test
    public void aRunRecordsItsFiguresAndStopsWithTheEndMarkerAndTheBubbles() throws Exception {
        AppHost host = new AppHost(true);
        // With calories switched on and a weight of 70, the run shows a calorie count; the
        // background test stores no profile and so gets the not-set text.
        host.app.getSharedPreferences("QingProfile", 0).edit().putString("calorie", "true").putString("weight", "70").commit();
        GardeRen main = ready(host);
        main.startButton.performClick();
        // Starting before any location is refused with a toast and leaves the stop button hidden.
        assertEquals("暂时不能获得您的位置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.stopButton.getVisibility());

        host.fix(39.9, 116.4, 5f);
        main.startButton.performClick();
        AppHost.idle(100);
        assertPlayed(host, R.raw.alert_run);
        moving(host, 1, 3);
        // One detail row for the starting location plus one for each of the three moves gives 4.
        assertEquals("4", row(main, "SELECT COUNT(*) FROM TrackDetail")[0]);
        assertEquals("0", row(main, "SELECT EndMark FROM TrackMaster")[0]);
        assertNotEquals("00:00", main.timeCountText.getText().toString());
        // Three steps of 0.0002 degrees make about 67 m, shown rounded to 0.07.
        assertEquals("0.07 公里", main.distanceKmText.getText().toString());
        assertTrue(Float.parseFloat(main.speedAvgText.getText().toString()) > 0);
        assertTrue(Integer.parseInt(main.calorieText.getText().toString()) > 0);
        assertTrue(main.mapView.getOverlays().contains(main.trackOverlay));

        main.stopButton.performClick();
        // Cancelling the stop dialog keeps the run recording with stop still enabled.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.stopButton.isEnabled());
        assertTrue(host.service.isRecording());
        main.stopButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Only after confirming is the master row closed with EndMark 1 and filled with the
        // service's distance and the shown calories.
        String[] master = row(main, "SELECT EndMark, DistanceM, TotalCalorie FROM TrackMaster");
        assertEquals("1", master[0]);
        assertEquals(String.valueOf(host.service.getDistance()), master[1]);
        assertEquals(main.calorieText.getText().toString(), master[2]);
        assertEquals(View.VISIBLE, main.saveLayout.getVisibility());
        assertEquals(View.VISIBLE, main.startButton.getVisibility());
        assertFalse(host.service.isRecording());

        String time = main.timeCountText.getText().toString();
        // More than a real second later the shown time is unchanged.
        Thread.sleep(1100);
        AppHost.idle(100);
        assertEquals("the run timer stops with the run", time, main.timeCountText.getText().toString());

        main.startMarker.performClick();
        TextView bubble = main.sitePointer.findViewById(R.id.item_title);
        assertEquals(host.service.getStartTime(), bubble.getText().toString());
        main.endMarker.performClick();
        bubble = main.sitePointer.findViewById(R.id.item_title);
        assertEquals(host.service.getEndTime(), bubble.getText().toString());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inALocaleWritingDecimalCommasARunStillShowsAndStoresItsFigures() throws Exception {
        AppHost host = new AppHost(true);
        GardeRen main = ready(host);
        host.fix(39.9, 116.4, 5f);
        main.startButton.performClick();
        moving(host, 1, 2);
        assertTrue(Float.parseFloat(main.speedAvgText.getText().toString()) > 0);
        main.stopButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // The last point stored is 39.9 + 2 × 0.0002 = 39.9004 plus the default offset 0.001364,
        // about 39.9018. Under de-DE it parses only if it was stored with a dot.
        assertEquals(39.9018, Double.parseDouble(row(main, "SELECT Latitude FROM TrackDetail ORDER BY _DetailID DESC")[0]), 1e-4);
        assertEquals(1, AfterRunTest.history(main).get().historyList.getCount());
    }

    @Test
    public void inTheBackgroundTheRunGoesOnAndComingBackShowsIt() throws Exception {
        AppHost host = new AppHost(true);
        GardeRen main = ready(host);
        host.fix(39.9, 116.4, 5f);
        main.startButton.performClick();
        // Back during a run shows a tip toast instead of closing the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.garderen_form_tip1), ShadowToast.getTextOfLatestToast());

        main.bkRunButton.performClick();
        AppHost.idle(100);
        // Going to the background plays its own sound, posts one notification and finishes the
        // activity, while the service keeps recording.
        assertPlayed(host, R.raw.alert_background);
        NotificationManager notifications = (NotificationManager) host.app.getSystemService("notification");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(main.isFinishing());
        host.main.pause().stop().destroy();
        moving(host, 1, 1);
        assertTrue(host.service.isRecording());

        GardeRen again = host.launch();
        // launch replaces host.main and host.splash; 3100 ms more lets the returning screen pick
        // up the running service.
        AppHost.idle(3100);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(View.VISIBLE, again.stopButton.getVisibility());
        // The single background step of about 22 m shows as 0.02, and one more step after
        // returning gives 0.04.
        assertEquals("0.02 公里", again.distanceKmText.getText().toString());
        assertNotEquals("0.0", again.speedAvgText.getText().toString());
        // No calorie profile was stored, so the not-set text replaces the number and is also what
        // TotalCalorie receives.
        assertEquals(View.VISIBLE, again.calorieNoSetText.getVisibility());
        assertEquals(View.GONE, again.calorieText.getVisibility());
        moving(host, 2, 2);
        assertEquals("0.04 公里", again.distanceKmText.getText().toString());
        again.stopButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        String[] master = row(again, "SELECT AvgSpeed, TotalCalorie FROM TrackMaster");
        assertEquals(again.speedAvgText.getText().toString(), master[0]);
        assertEquals(again.getString(R.string.calorie_not_set), master[1]);
    }

    @Test
    public void sportModeSwitchesAsksWhenATrackIsShownAndIsRefusedWhileLoadingOrRunning() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        main.sportModeButton.performClick();
        // A switch made before the startup wait ends is refused as still loading.
        assertEquals(main.getString(R.string.set_sport_mode_invalid_loading), ShadowToast.getTextOfLatestToast());
        AppHost.idle(9000);
        assertEquals("run", host.service.getSportMode());
        main.sportModeButton.performClick();
        // With no track on the map, the switch happens at once and no dialog opens.
        assertEquals("cycle", host.service.getSportMode());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        host.fix(39.9, 116.4, 5f);
        main.startButton.performClick();
        main.sportModeButton.performClick();
        assertEquals(main.getString(R.string.set_sport_mode_invalid_running), ShadowToast.getTextOfLatestToast());
        // The mode in force at start is written into the master row.
        assertEquals("cycle", row(main, "SELECT SportMode FROM TrackMaster")[0]);
        main.stopButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);

        // Once a finished track is shown, switching asks first: cancel keeps cycle, while confirm
        // switches to run and clears the track overlay and the save panel.
        main.sportModeButton.performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("cycle", host.service.getSportMode());
        main.sportModeButton.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("run", host.service.getSportMode());
        assertNull(main.trackOverlay);
        assertEquals(View.GONE, main.saveLayout.getVisibility());
    }

    @Test
    public void theTrackLineTakesTheColourOfTheSpeedAtEachSegmentsEnd() {
        // A bare MapActivity holding a MapView is enough here; no AppHost or service is involved.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapView map = new MapView(activity, null);
        activity.setContentView(map);
        AppHost.idle(100);
        map.getController().setZoomLevel(16);
        map.getController().setCenter(new GeoPoint(39900000, 116400000));
        List<Map<String, Object>> points = new ArrayList<Map<String, Object>>();
        // The four points share one latitude and lie 1000 microdegrees apart, so every segment is
        // horizontal; the speeds include zero, a high value and a negative one.
        String[] speeds = {"0.0", "2.5", "50.0", "-1.0"};
        for (int i = 0; i < speeds.length; i++) {
            Map<String, Object> point = new HashMap<String, Object>();
            point.put("trackpoint", new GeoPoint(39900000, 116399000 + 1000 * i));
            point.put("speed", speeds[i]);
            points.add(point);
        }
        TrackPathOverlay line = new TrackPathOverlay("running");
        line.setTrackPoints(points);
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(drawn), map, false);
        // One expected colour per segment, in order, each for the speed at that segment's end
        // point: 2.5, 50.0 and -1.0.
        int[] colours = {-16360956, -5431292, -7232108};
        for (int i = 1; i < speeds.length; i++) {
            Point end = map.getProjection().toScreenPoint((GeoPoint) points.get(i).get("trackpoint"), null);
            Point start = map.getProjection().toScreenPoint((GeoPoint) points.get(i - 1).get("trackpoint"), null);
            // The pixel is sampled at the segment's midpoint; y comes from the end point, which
            // matches the start because the latitude is shared.
            assertEquals(colours[i - 1], drawn.getPixel((start.x + end.x) / 2, end.y));
        }
    }
}

/*
 * Robolectric tests of what the app shows after a run: the history list, a history track on the
 * main screen and the weather panel. Helpers write tracks straight into the TrackDatabase tables,
 * open History from the main screen's button, and lay out its list so rows exist to click. Each
 * test builds its own AppHost. The weather test points the app at a local WeatherServer through a
 * system property.
 */
package com.GardeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.GardeRen.db.TrackDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.WeatherServer;

/** History, a history track on the main screen, the saved image and the weather. */
@RunWith(RobolectricTestRunner.class)
public class AfterRunTest {

    /**
     * Gives the local date a number of days before now, joined with a clock time; daysAgo(0,
     * "07:00:00") is today at seven.
     */
    static String daysAgo(int days, String time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L)) + " " + time;
    }

    /** A track as a run leaves it; points are latitude, longitude pairs a minute apart. */
    static int track(Context context, String begin, int endMark, String mode, String... points) {
        TrackDatabase db = new TrackDatabase(context);
        int id = db.insertTrack(mode);
        SQLiteDatabase w = db.getWritableDatabase();
        // The first 14 characters keep the date and hour, and the minutes are 10 plus the point
        // count, so three pairs end at minute 13; this holds for up to 49 points.
        String end = begin.substring(0, 14) + (10 + points.length / 2) + ":00";
        // TimeEnd and TrackDatetime both take the end time; endMark decides whether History lists
        // the track, as the first test shows.
        w.execSQL("UPDATE TrackMaster SET TimeBegin=?,TimeEnd=?,DistanceKm=?,DistanceM=?,TimeCount=?,AvgSpeed=?,SeaLevel=?,"
                + "TrackDatetime=?,TotalCalorie=?,EndMark=? WHERE _TrackID=?",
                new Object[] {begin, end, "1.5", "1500", "10:00", "9.0", "43.5", end, "120", endMark, id});
        for (int i = 0; i < points.length; i += 2) {
            // Point n is stamped minute 10 + n, so the first point of a 07:00 track reads
            // 07:10:00.
            w.execSQL("INSERT INTO TrackDetail(_TrackID,Latitude,Longitude,Speed,PointDatetime) VALUES(?,?,?,?,?)",
                    new Object[] {id, points[i], points[i + 1], "9.0", begin.substring(0, 14) + (10 + i / 2) + ":00"});
        }
        db.close();
        return id;
    }

    /**
     * Opening History starts a new activity; AppHost.next returns its controller, and the idle
     * lets its list load.
     */
    static ActivityController<History> history(GardeRen main) {
        main.findViewById(R.id.btn_history).performClick();
        ActivityController<History> history = AppHost.next(main, History.class);
        AppHost.idle(100);
        return history;
    }

    static View item(History history, int position) {
        ListView list = history.historyList;
        // Measuring and laying out at 480 by 800 makes the list create its rows, so getChildAt has
        // views to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void historyListsFinishedTracksNewestFirstPurgesTheRestAndDeletesAfterTheConfirm() {
        AppHost host = new AppHost(true);
        // Of these four, only the finished tracks from yesterday and today should be listed. The
        // unfinished one and the eight-day-old one should not, and their points are gone once
        // History opens.
        track(host.app, daysAgo(1, "08:00:00"), 1, "run", "39.9", "116.4");
        track(host.app, daysAgo(0, "07:00:00"), 1, "cycle", "39.9", "116.4");
        track(host.app, daysAgo(0, "09:00:00"), 0, "run", "39.9", "116.4");
        track(host.app, daysAgo(8, "09:00:00"), 1, "run", "39.9", "116.4");
        GardeRen main = host.launch();
        History history = history(main).get();
        assertEquals(2, history.historyList.getCount());
        assertEquals(daysAgo(0, "07:00:00"), ((TextView) item(history, 0).findViewById(R.id.item_timebegin)).getText().toString());
        // Two TrackDetail rows remain, one for each listed track.
        assertEquals("2", RunTest.row(host.app, "SELECT COUNT(*) FROM TrackDetail")[0]);

        item(history, 0).findViewById(R.id.btn_delete).performClick();
        // button2 declines the confirm, so nothing is deleted; button1 below confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(2, history.historyList.getCount());
        item(history, 0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppHost.idle(100);
        assertEquals(1, history.historyList.getCount());
        assertEquals(daysAgo(1, "08:00:00"), ((TextView) item(history, 0).findViewById(R.id.item_timebegin)).getText().toString());
        item(history, 0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppHost.idle(100);
        // With the last track deleted, the empty view replaces the list.
        assertEquals(View.VISIBLE, history.blankLayout.getVisibility());
        assertEquals(View.GONE, history.historyList.getVisibility());

        // A database that cannot be opened lists nothing either.
        File database = host.app.getDatabasePath("GardeRen");
        // A directory in place of the database file makes opening the database fail.
        assertTrue(database.delete() && database.mkdir());
        history = history(main).get();
        assertEquals(View.VISIBLE, history.blankLayout.getVisibility());
    }

    @Test
    public void aHistoryTrackShowsItsFiguresMarkersAndLineUntilClosedAndSavesAsAnImage() {
        AppHost host = new AppHost(true);
        track(host.app, daysAgo(0, "07:00:00"), 1, "cycle", "31.20", "121.50", "31.21", "121.50", "31.22", "121.51");
        GardeRen main = host.launch();
        AppHost.idle(9000);
        // Round 0 leaves the track through save and the close button, round 1 through the back
        // key; both must end in the same state.
        for (int round = 0; round < 2; round++) {
            History history = history(main).get();
            item(history, 0).findViewById(R.id.btn_show).performClick();
            AppHost.idle(500);
            assertTrue(history.isFinishing());
            assertEquals(View.VISIBLE, main.topHistoryLayout.getVisibility());
            assertEquals(View.GONE, main.topRunningLayout.getVisibility());
            // The figures come from the TrackMaster row: DistanceKm 1.5 shown to two places, and
            // TimeCount as stored.
            assertEquals("1.50 公里", main.historyDistanceKm.getText().toString());
            assertEquals("10:00", main.historyTimeCount.getText().toString());
            assertEquals(main.getString(R.string.sport_mode_cycle), main.historySportMode.getText().toString());
            assertTrue(main.mapView.getOverlays().contains(main.trackOverlay));
            main.startMarker.performClick();
            // The start marker's title is the first point's time, minute 10 of the track.
            assertEquals(daysAgo(0, "07:10:00"), ((TextView) main.sitePointer.findViewById(R.id.item_title)).getText().toString());
            // A GPS fix elsewhere must not move the map; the centre stays within 0.1° of 31.22,
            // the track's last latitude.
            host.fix(39.9, 116.4, 4f);
            assertEquals(31220000, StartupTest.center(main.mapView).getLatitudeE6(), 100000);

            if (round == 0) {
                main.saveButton.performClick();
                AppHost.idle(1000);
                String toast = ShadowToast.getTextOfLatestToast();
                // The toast carries the saved file's path, starting at its first slash.
                File saved = new File(toast.substring(toast.indexOf('/')));
                assertTrue(saved.getParentFile().getPath().endsWith("GardeRen"));
                assertTrue(saved.length() > 0);
                main.findViewById(R.id.btn_close_history).performClick();
            } else {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertEquals(View.GONE, main.topHistoryLayout.getVisibility());
            assertEquals(View.VISIBLE, main.topRunningLayout.getVisibility());
            assertNull(main.startMarker);
            assertNull(main.endMarker);
            assertFalse(main.mapView.getOverlays().contains(main.trackOverlay));
        }
    }

    @Test
    public void theWeatherPanelShowsTheServersWeatherOrUnknown() throws Exception {
        // Port 0 lets the stub server take a free port, which port() reports.
        WeatherServer server = new WeatherServer(0);
        // The property is cleared in finally, so other tests use the normal address.
        System.setProperty("garderen.weatherurl", "http://127.0.0.1:" + server.port() + "/data/sk/101010100.html");
        try {
            AppHost host = new AppHost(true);
            GardeRen main = host.launch();
            main.findViewById(R.id.layout_weather).performClick();
            AppHost.idle(100);
            // The patterns check the format of temperature, humidity and wind force rather than
            // exact values.
            assertTrue(main.temperatureText.getText().toString().matches("温度：-?\\d+ ℃"));
            assertTrue(main.humidityText.getText().toString().matches("湿度：\\d+ ％"));
            assertTrue(main.windPowerText.getText().toString().matches(".+风，\\d级"));
            // With the server gone, a new request fails and the panel falls back to the fixed
            // texts asserted below.
            server.stop();
            main.findViewById(R.id.layout_weather).performClick();
            AppHost.idle(100);
            assertEquals("温度：未知", main.temperatureText.getText().toString());
            assertEquals("风力：未知", main.windPowerText.getText().toString());
        } finally {
            System.clearProperty("garderen.weatherurl");
        }
    }
}

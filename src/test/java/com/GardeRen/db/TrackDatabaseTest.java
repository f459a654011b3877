/*
 * Tests TrackDatabase on Robolectric's application context. It checks that insertTrack hands out
 * increasing ids and where the TrackDetail columns sit. It also checks the defaults of a new
 * TrackMaster row and that resetSequencesIfEmpty restarts numbering only once no track is left.
 */
package com.GardeRen.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackDatabaseTest {

    private final TrackDatabase db = new TrackDatabase(RuntimeEnvironment.getApplication());

    /**
     * Counts the rows by reading the whole table, and closes the cursor before returning.
     */
    private int count(String table) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void tracksGetIncreasingIdsAndDetailColumnsSitWhereTheMainScreenReadsThem() {
        assertEquals(1, db.insertTrack("run"));
        assertEquals(2, db.insertTrack("cycle"));
        SQLiteDatabase w = db.getWritableDatabase();
        w.execSQL("INSERT INTO TrackDetail(_TrackID,Latitude,Longitude,Speed,PointDatetime) VALUES(?,?,?,?,?)",
                new Object[] {2, "39.9", "116.4", "5.5", "2026-12-15 10:00:00"});
        Cursor c = w.rawQuery("SELECT * FROM TrackDetail WHERE _TrackID=2", null);
        c.moveToFirst();
        // In SELECT * order, indexes 2 to 5 hold latitude, longitude, speed and point time.
        assertEquals("39.9", c.getString(2));
        assertEquals("116.4", c.getString(3));
        assertEquals("5.5", c.getString(4));
        assertEquals("2026-12-15 10:00:00", c.getString(5));
        c.close();
        Cursor m = w.rawQuery("SELECT EndMark, SportMode FROM TrackMaster WHERE _TrackID=2", null);
        m.moveToFirst();
        // A new track has EndMark 0 and keeps the sport mode it was created with.
        assertEquals(0, m.getInt(0));
        assertEquals("cycle", m.getString(1));
        m.close();
    }

    @Test
    public void deletingEveryTrackLetsTheSequenceStartAgain() {
        int id = db.insertTrack("run");
        db.getWritableDatabase().execSQL("INSERT INTO TrackDetail(_TrackID) VALUES(?)", new Object[] {id});
        db.insertTrack("run");
        db.deleteTrackDetails(id);
        db.deleteTrack(id);
        // Track 1 and its detail are gone but track 2 remains, so the sequence is kept and the
        // next id is 3.
        db.resetSequencesIfEmpty();
        assertEquals(1, count("TrackMaster"));
        assertEquals(0, count("TrackDetail"));
        assertEquals("a track remains, so ids go on", 3, db.insertTrack("run"));

        db.deleteTrack(2);
        db.deleteTrack(3);
        db.resetSequencesIfEmpty();
        // Once tracks 2 and 3 are deleted no track is left, so the sequence restarts and the next
        // id is 1 again.
        assertEquals(1, db.insertTrack("run"));
    }
}

/*
 * Stores tracks in a SQLite database named GardeRen at version 2: TrackMaster holds one summary
 * row per track and TrackDetail holds its points, linked by _TrackID. Each method opens the
 * database, does its work in a transaction and closes it again. insertTrack starts a track and
 * returns its id. deleteTrack and deleteTrackDetails each clear one table for an id, and
 * resetSequencesIfEmpty restarts the ids once both tables are empty.
 */
package com.GardeRen.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TrackDatabase extends SQLiteOpenHelper {

	private Context context;

	public TrackDatabase(Context context) {
		super(context, "GardeRen", null, 2);
		this.context = context;
	}

	/**
	 * The new row gets EndMark 0 and the given sport mode; its other columns stay null.
	 */
	public final int insertTrack(String sportMode) {
		SQLiteDatabase dbMasterInsert = this.getWritableDatabase();
		dbMasterInsert.beginTransaction();
		try {
			// 插入一条新的主记录
			dbMasterInsert
					.execSQL("INSERT INTO TrackMaster(EndMark,SportMode) VALUES(0,?)",
							new Object[] { sportMode });
			dbMasterInsert.setTransactionSuccessful();
		} finally {
			dbMasterInsert.endTransaction();
		}

		// 取得刚插入的主记录的ID
		Cursor c1 = dbMasterInsert.rawQuery(
				"SELECT _TrackID FROM TrackMaster ORDER BY _TrackID DESC LIMIT 1", null);
		// Reads back the highest _TrackID, which under AUTOINCREMENT is the row just inserted,
		// provided no other insert ran in between.
		c1.moveToFirst();
		int newTrackID = c1.getInt(c1.getColumnIndex("_TrackID"));
		c1.close();
		dbMasterInsert.close();

		return newTrackID;
	}

	public final void resetSequencesIfEmpty() {
		// 判断两个主表是否有数据，若都为0，则重置相应的自增序列，使得自增长ID能够重新回到0之后开始
		SQLiteDatabase dbMaster = this.getReadableDatabase();
		Cursor c1 = dbMaster.rawQuery("SELECT * FROM TrackMaster", null);
		int intMaster = c1.getCount();
		c1.close();
		dbMaster.close();

		// Detail rows are counted only when the master table is empty, and the reset runs only if
		// both tables are empty.
		if (intMaster == 0) {
			SQLiteDatabase dbDetail = this.getReadableDatabase();
			Cursor c2 = dbDetail.rawQuery("SELECT * FROM TrackDetail", null);
			int intDetail = c2.getCount();
			c2.close();
			dbDetail.close();

			if (intDetail == 0) {
				// Setting seq to 0 makes the next insert in each table get id 1; for example, once
				// tracks up to id 7 are all deleted, the next track would otherwise get 8.
				SQLiteDatabase delDB = this.getWritableDatabase();
				delDB.beginTransaction();
				try {
					// TrackMaster 的ID记录的值回到0的办法是删除记录，然后用 UPDATE sqlite_sequence更新种子值即可
					delDB.execSQL("UPDATE sqlite_sequence SET seq=0 WHERE name='TrackDetail'");
					delDB.execSQL("UPDATE sqlite_sequence SET seq=0 WHERE name='TrackMaster'");
					delDB.setTransactionSuccessful();
				} finally {
					delDB.endTransaction();
					delDB.close();
				}
			}
		}
	}

	public final void deleteTrack(int trackid) {
		SQLiteDatabase db1 = this.getWritableDatabase();
		db1.beginTransaction();
		try {
			// Removes only the summary row; the track's points stay until deleteTrackDetails runs
			// for the same id.
			db1.execSQL("DELETE FROM TrackMaster WHERE _TrackID="
					+ Integer.toString(trackid));
			db1.setTransactionSuccessful();
		} finally {
			db1.endTransaction();
			db1.close();
		}
	}

	public final void deleteTrackDetails(int trackid) {
		SQLiteDatabase db2 = this.getWritableDatabase();
		db2.beginTransaction();
		try {
			db2.execSQL("DELETE FROM TrackDetail WHERE _TrackID="
					+ Integer.toString(trackid));
			db2.setTransactionSuccessful();
		} finally {
			db2.endTransaction();
			db2.close();
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// A new database gets TotalCalorie and SportMode here directly; distances, times and
		// speeds are stored as text columns.
		db
				.execSQL("CREATE TABLE TrackMaster (_TrackID INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "TimeBegin varchar(100),TimeEnd varchar(100),DistanceKm varchar(100),"
						+ "DistanceM varchar(100),TimeCount varchar(100),AvgSpeed varchar(100),"
						+ "TotalCalorie varchar(100),SeaLevel varchar(100),TrackDatetime datetime,"
						+ "EndMark integer,SportMode varchar(20))");
		db
				.execSQL("CREATE TABLE TrackDetail (_DetailID INTEGER PRIMARY KEY AUTOINCREMENT,_TrackID integer,"
						+ "Latitude varchar(100),Longitude varchar(100),"
						+ "Speed varchar(100),PointDatetime datetime)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Brings an older TrackMaster up to the columns that onCreate makes; rows already there
		// get null in both new columns.
		db
				.execSQL("ALTER TABLE TrackMaster ADD COLUMN TotalCalorie varchar(100)");
		db
				.execSQL("ALTER TABLE TrackMaster ADD COLUMN SportMode varchar(20)");

	}
}

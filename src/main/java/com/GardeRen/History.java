/*
 * Lists finished GPS tracks from the track database and lets one be deleted through a dialog at
 * the bottom of the screen. onCreate first cleans the database. It removes tracks never marked
 * finished (EndMark=0) together with their detail rows, deletes tracks older than
 * AppConstants.historyKeepDays days, and asks the helper to reset sequences. It then binds the
 * views and calls loadHistory, which starts a HistoryLoadTask. queryTracks turns each finished
 * TrackMaster row into a map of display values, and cleanup failures are swallowed so the screen
 * still opens.
 */
package com.GardeRen;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class History extends Activity {
    ListView historyList;
    LinearLayout blankLayout, tmpLayout;
    List records = new ArrayList();
    com.GardeRen.db.HistoryAdapter adapter;
    ProgressBar progressBar;

     final void loadHistory() {
        // A new task is created on every call, because an AsyncTask instance can be executed only
        // once.
        HistoryLoadTask asyncTask = new HistoryLoadTask(this);
        asyncTask.execute();//其参数类型为Void,doInBackground()方法不用参数时用,此执行doInBackground
    }

     /**
      * Returns one map per finished track (EndMark=1), newest first, and an empty list when there
      * are none or the query fails. Both the cursor and the database helper are closed on every
      * path.
      */
     final List queryTracks() {
        List items = new ArrayList();
        final com.GardeRen.db.TrackDatabase tk = new com.GardeRen.db.TrackDatabase(this);
        Cursor datacursor = null;
        // fill ListView
        String sql = "SELECT * FROM TrackMaster WHERE EndMark=1 ORDER BY TrackDatetime DESC";
        try {
            SQLiteDatabase db = tk.getReadableDatabase();
            datacursor = db.rawQuery(sql, null);
        } catch (Exception ex) {
            tk.close();
            return items;
        }

        if (datacursor.getCount() > 0) {
            try {
                datacursor.moveToFirst();
                while (!datacursor.isAfterLast()) {
                    // Each map holds the keys trackid, timebegin, timeend, distancekm, distancem,
                    // timecount, sealevel, avgspeed, totalcalorie and sportmode. trackid is an
                    // Integer and the rest are Strings.
                    Map thing = new HashMap();
                    thing.put("trackid",
                            datacursor.getInt(datacursor.getColumnIndex("_TrackID")));
                    thing.put("timebegin",
                            datacursor.getString(datacursor.getColumnIndex("TimeBegin")));
                    thing.put("timeend",
                            datacursor.getString(datacursor.getColumnIndex("TimeEnd")));
                    thing.put("distancekm",
                            datacursor.getString(datacursor.getColumnIndex("DistanceKm")));
                    thing.put("distancem",
                            datacursor.getString(datacursor.getColumnIndex("DistanceM")));
                    thing.put("timecount",
                            datacursor.getString(datacursor.getColumnIndex("TimeCount")));
                    thing.put("sealevel",
                            datacursor.getString(datacursor.getColumnIndex("SeaLevel")));
                    String avgspeed = datacursor.getString(datacursor
                            .getColumnIndex("AvgSpeed"));
                    // Keeps only the text before the first space, so "12.5 km/h" becomes "12.5"; a
                    // value with no space is kept whole.
                    int p = avgspeed.indexOf(" ");
                    if (p >= 0)
                        avgspeed = avgspeed.substring(0, p);
                    thing.put("avgspeed", avgspeed);
                    String totalCalorie = datacursor.getString(datacursor.getColumnIndex("TotalCalorie"));
                    String sportmode = datacursor.getString(datacursor.getColumnIndex("SportMode"));
                    // An empty or null calorie value shows as "--", and an empty sport mode shows
                    // as an empty string.
                    if (TextUtils.isEmpty(totalCalorie)) {
                        thing.put("totalcalorie", "--");
                    } else {
                        thing.put("totalcalorie", datacursor.getString(datacursor.getColumnIndex("TotalCalorie")));
                    }
                    if (TextUtils.isEmpty(sportmode)) {
                        thing.put("sportmode", "");
                    } else {
                        thing.put("sportmode", datacursor.getString(datacursor.getColumnIndex("SportMode")));
                    }
                    items.add(thing);

                    datacursor.moveToNext();
                }
            } catch (Exception err)// query exception
            {
            } finally {
                // Any exception on a row ends the loop, and the rows gathered so far are returned.
                // Closing here covers both the normal path and the failed one.
                datacursor.close();
                tk.close();
            }

        } else {
            datacursor.close();
            tk.close();
        }

        return items;
    }

    public final void showDeleteDialog(int id, String trackdatetime) {
        // The dialog receives this activity twice, plus the track's id and start time. Its window
        // is set to the bottom of the screen at full width before it is shown, and setCancelable
        // lets the back key dismiss it.
        HistoryDeleteDialog dialog = new HistoryDeleteDialog(History.this, History.this, id,
                trackdatetime);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wl);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.history);

        // 删除非正常保存的轨迹
        {
            final com.GardeRen.db.TrackDatabase tk = new com.GardeRen.db.TrackDatabase(this);
            try {
                SQLiteDatabase db = tk.getWritableDatabase();
                // Detail rows are deleted first, because the subquery finds them through
                // TrackMaster ids with EndMark=0. The transaction makes both deletions take effect
                // together or not at all.
                db.beginTransaction();
                try {
                    String sql = "DELETE FROM TrackDetail WHERE _TrackID IN (SELECT _TrackID FROM TrackMaster WHERE EndMark=0)";
                    db.execSQL(sql);
                    sql = "DELETE FROM TrackMaster WHERE EndMark=0";
                    db.execSQL(sql);
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction rolls back unless setTransactionSuccessful was reached, so a
                    // failure in either delete leaves both tables untouched.
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception err) {
            } finally {
                tk.close();
            }
        }
        //删除历史轨迹
        {
            final com.GardeRen.db.TrackDatabase tk = new com.GardeRen.db.TrackDatabase(this);
            try {
                // The retention period in days is taken from AppConstants.historyKeepDays.
                int nDeleteDays = AppConstants.historyKeepDays;

                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                // The cutoff is midnight at the start of the day nDeleteDays before today. For
                // example, with 7 days, a run at any hour deletes tracks started before 00:00:00
                // seven days earlier.
                Calendar calend = Calendar.getInstance();
                calend.setTimeInMillis(System.currentTimeMillis());
                // 前n天
                calend.add(Calendar.DATE, -1 * nDeleteDays);
                calend.set(Calendar.HOUR_OF_DAY, 0);
                calend.set(Calendar.MINUTE, 0);
                calend.set(Calendar.SECOND, 0);
                String olddatatime = "";
                try {
                    olddatatime = sdf.format(calend.getTime());
                } catch (Exception ex3) {
                }

                // Comparing text works because the zero-padded yyyy-MM-dd HH:mm:ss format sorts in
                // time order. This holds only while TrackDatetime is stored in that same format.
                String sql = "SELECT _TrackID FROM TrackMaster WHERE TrackDatetime<'"
                        + olddatatime + "'";
                SQLiteDatabase db = tk.getReadableDatabase();
                Cursor datacursor = db.rawQuery(sql, null);
                if (datacursor.getCount() > 0) {
                    datacursor.moveToFirst();
                    while (!datacursor.isAfterLast()) {
                        int trackid = datacursor.getInt(datacursor
                                .getColumnIndex("_TrackID"));

                        // Each old track's details and its master row are removed through the
                        // helper while the cursor is still open on the id list.
                        tk.deleteTrackDetails(trackid);
                        tk.deleteTrack(trackid);

                        datacursor.moveToNext();
                    }
                }
                datacursor.close();
                db.close();
            } catch (Exception err) {
            }
            // The reset runs in its own try block, so it is attempted even when the purge above
            // failed.
            try {
                tk.resetSequencesIfEmpty();
            } catch (Exception err2) {
            }
            tk.close();
        }

        progressBar = findViewById(R.id.progress_loading);
        blankLayout = findViewById(R.id.layout_blank);
        tmpLayout = findViewById(R.id.layout_tmp);
        historyList = findViewById(R.id.listview_history);

        //关闭窗口按钮单击事件
        Button btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new HistoryCloseListener(this));

        // Called only after both cleanup blocks have finished, since they run synchronously on
        // this thread.
        loadHistory();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

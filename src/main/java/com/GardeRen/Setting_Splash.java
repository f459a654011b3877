/*
 * Builds the cover list from two parallel static arrays plus the stored choice, loads it through
 * SplashLoadTask, and shows it with CoverAdapter. selectCover writes a new choice and then asks
 * the adapter to refresh. onDestroy shuts the adapter down, but only if it was ever created.
 */
package com.GardeRen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.GardeRen.db.CoverAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the splash covers (raw images) with their thumbnails; a tap chooses the one SplashForm
 * shows at the next launch, kept in "SplashCover" under "SelectedCover".
 */
public class Setting_Splash extends Activity {
    /**
     * coverFiles and coverTitles are matched by index, so both arrays must keep the same length
     * and order. The raw name in coverFiles is the exact string that gets stored as the selection.
     */
    private static final String[] coverFiles = {"cover_01", "cover_02", "cover_03"};
    private static final String[] coverTitles = {"绿野", "碧空", "晚霞"};

    List covers = new ArrayList();
    CoverAdapter adapter;
    ListView coverList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_splash);
        coverList = findViewById(R.id.listview_cover);
        Button closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new FinishClickListener(this));
        new SplashLoadTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter may still be null if the screen closes before one is set, which is why it is
        // checked here.
        if (adapter != null)
            adapter.shutdown();
    }

    /**
     * One map per cover: "coverfile" (the raw name), "title" and "selected" ("true" for the chosen
     * one, AppConstants.defaultCover until one is chosen).
     */
    List loadCovers() {
        // Mode 0 is private mode. If no cover has ever been chosen, AppConstants.defaultCover
        // decides which entry is marked.
        String selected = getSharedPreferences("SplashCover", 0).getString("SelectedCover", AppConstants.defaultCover);
        List list = new ArrayList();
        for (int i = 0; i < coverFiles.length; i++) {
            Map cover = new HashMap();
            cover.put("coverfile", coverFiles[i]);
            cover.put("title", coverTitles[i]);
            // At most one entry is "true". For example, a stored "cover_02" gives false, true,
            // false, and a stored name matching no file marks none.
            cover.put("selected", String.valueOf(coverFiles[i].equals(selected)));
            list.add(cover);
        }
        return list;
    }

    public void selectCover(int position, String coverFile) {
        SharedPreferences.Editor editor = getSharedPreferences("SplashCover", 0).edit();
        editor.putString("SelectedCover", coverFile);
        // commit writes synchronously, so the preference already holds the new name before the
        // list is refreshed below.
        editor.commit();
        // The list redraws after the click has moved the "selected" flag to this cover.
        adapter.notifyDataSetChanged();
    }
}

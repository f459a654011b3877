/*
 * Refreshes the cover list of Setting_Splash. The covers list is cleared on the main thread,
 * refilled by loadCovers in the background, and then bound to coverList through a new
 * CoverAdapter.
 */
package com.GardeRen;

import android.os.AsyncTask;

import com.GardeRen.db.CoverAdapter;

final class SplashLoadTask extends AsyncTask {
    private Setting_Splash splash;

    SplashLoadTask(Setting_Splash splash) {
        this.splash = splash;
    }

    private Void loadItems() {
        try {
            // If loadCovers throws, covers keeps the contents it had after clearing, so an empty
            // list is bound.
            splash.covers = splash.loadCovers();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadItems();
    }

    @Override
    protected final void onPostExecute(Object result) {
        splash.adapter = new CoverAdapter(splash, splash, splash.covers);
        splash.coverList.setAdapter(splash.adapter);
    }

    @Override
    protected final void onPreExecute() {
        splash.covers.clear();
    }
}

/*
 * Reloads the history list off the main thread. onPreExecute empties the shared records list and
 * shows the loading views, doInBackground replaces history.records with the query result, and
 * onPostExecute binds a new adapter and picks either the list or the blank layout.
 */
package com.GardeRen;

import android.os.AsyncTask;
import android.view.View;

import com.GardeRen.db.HistoryAdapter;

final class HistoryLoadTask extends AsyncTask {

    private History history;

    HistoryLoadTask(History history) {
        this.history = history;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        history.records = history.queryTracks();
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        history.adapter = new HistoryAdapter(history, history, history.records);
        history.historyList.setAdapter(history.adapter);
        // A null or empty result shows blankLayout instead of the list; for example, zero records
        // leaves historyList hidden.
        if (history.records == null || history.records.size() == 0) {
            history.historyList.setVisibility(View.GONE);
            history.blankLayout.setVisibility(View.VISIBLE);
        } else {
            history.historyList.setVisibility(View.VISIBLE);
            history.blankLayout.setVisibility(View.GONE);
        }
        if (history.tmpLayout.getVisibility() == View.VISIBLE) {
            history.tmpLayout.setVisibility(View.GONE);
        }
        history.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPreExecute() {
        history.records.clear();
        history.historyList.setVisibility(View.GONE);
        history.blankLayout.setVisibility(View.GONE);
        history.tmpLayout.setVisibility(View.VISIBLE);
        history.progressBar.setVisibility(View.VISIBLE);
    }

}

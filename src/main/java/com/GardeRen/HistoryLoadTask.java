package com.GardeRen;

import android.os.AsyncTask;

import com.GardeRen.db.HistoryAdapter;

final class HistoryLoadTask extends AsyncTask {

    private History history;

    HistoryLoadTask(History history) {
        this.history = history;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Runs on a worker thread and only assigns records; views are touched in onPostExecute.
        history.records = history.queryTracks();
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        history.adapter = new HistoryAdapter(history, history, history.records);
        history.historyList.setAdapter(history.adapter);
        // A null or empty result shows the blank layout instead of the list.
        if (history.records == null || history.records.size() == 0) {
            history.historyList.setVisibility(8);
            history.blankLayout.setVisibility(0);
        } else {
            history.historyList.setVisibility(0);
            history.blankLayout.setVisibility(8);
        }
        if (history.tmpLayout.getVisibility() == 0) {
            history.tmpLayout.setVisibility(8);
        }
        history.progressBar.setVisibility(8);
    }

    @Override
    public final void onPreExecute() {
        // Clears the old list before reloading, so records must be non-null when the task starts.
        history.records.clear();
        history.historyList.setVisibility(8);
        history.blankLayout.setVisibility(8);
        history.tmpLayout.setVisibility(0);
        history.progressBar.setVisibility(0);
    }

}

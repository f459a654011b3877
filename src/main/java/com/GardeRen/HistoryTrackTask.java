package com.GardeRen;

import android.os.AsyncTask;

import com.GardeRen.CustomView.TrackPathOverlay;

final class HistoryTrackTask extends AsyncTask<Object, Object, Object> {
	
	private GardeRen owner;
	HistoryTrackTask(GardeRen running) {
		super();
		owner = running;
	}
	
	@Override
	public final Object doInBackground(Object... params) {
		// Builds a new overlay off the UI thread and assigns it to owner.trackOverlay before it
		// is shown.
		owner.trackOverlay=new TrackPathOverlay("history");
    	owner.trackOverlay.setTrackPoints(owner.historyPoints);
		return null;
    }
	
	@Override
	public final void onPostExecute(Object result) {//接收doInBackground函数的返回值
		// Adds the overlay only when that exact object is not already listed; the map is redrawn
		// either way.
		if(owner.mapView.getOverlays().contains(owner.trackOverlay)){
			owner.mapView.invalidate();
		}
		else{
			owner.mapView.getOverlays().add(owner.trackOverlay);
            owner.mapView.invalidate();
		}
	}
    
	@Override
    public final void onPreExecute() {
	}

}

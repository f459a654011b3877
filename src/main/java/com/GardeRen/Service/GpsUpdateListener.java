/*
 * Handles each GPS fix. It shifts the fix by the stored or built-in coordinate offset, estimates
 * speed from the previous accepted fix and decides whether to accept the new one. Accepted fixes
 * update the service's last location and offset point. While recording, they are also appended to
 * the in-memory track, written to the database and used to recompute total distance. Speed timing
 * relies on TimerHandler advancing the service's seconds counter.
 */
package com.GardeRen.Service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import app.callback.LocationCallback;
import com.GardeRen.AppConstants;
import com.GardeRen.MyApplication;
import com.GardeRen.imaging.GeoUtils;
import com.sydedex.mapapi.core.GeoPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class GpsUpdateListener implements LocationCallback {
	private GardeRenService service;

	GpsUpdateListener(GardeRenService service) {
		this.service = service;
	}

	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("unchecked")
	@Override
	public final void onLocationReceived(Location location) {
		Log.d("tag", "gps update.");
		GeoPoint point = GeoUtils.locationToGeoPoint(location);
		String latOffset = service.getLatOffset();
		String lngOffset = service.getLngOffset();
		double fLat = 0;
		double fLng = 0;
		// fall back to the built-in offset when none is stored
		if (latOffset.equals("") && lngOffset.equals("")) {
			fLat = (point.getLatitudeE6() / 1E6) + 0.0013640;
			fLng = (point.getLongitudeE6() / 1E6) + 0.0061714;
		} else {
			fLat = (point.getLatitudeE6() / 1E6) + Double.parseDouble(latOffset);
			fLng = (point.getLongitudeE6() / 1E6) + Double.parseDouble(lngOffset);
		}
		
		// Broadcasts the shifted coordinates before any filtering, gated on the application's
		// recording flag rather than the service's.
		if (MyApplication.isRecording()) {
			Intent intent = new Intent();			
			intent.putExtra("latitude", Double.toString(fLat));
			intent.putExtra("longitude", Double.toString(fLng));
			intent.setAction(AppConstants.gpsChangeAction);
			service.sendBroadcast(intent);
		}
		
		Location offsetLocation = new Location("offsetlocation");
		offsetLocation.setLatitude(fLat);
		offsetLocation.setLongitude(fLng);
		Float speed = 0.0f;
		Long fixTime = System.currentTimeMillis();
		// Speed stays 0 without a previous fix; duration is measured in timer seconds, not fix
		// timestamps.
		if (service.lastLocation != null && service.lastFixSecond != 0) {
			int duration = service.seconds - service.lastFixSecond;
			if (duration > 0) {
				// haversine distance in metres to the previous fix, turned into km/h
				double R = 6371.005;
				double lon1 = offsetLocation.getLongitude();
				double lat1 = offsetLocation.getLatitude();
				double lat2 = (service.lastLocation).getLatitude();
				double lon2 = (service.lastLocation).getLongitude();
				double dLat = (Math.PI / 180) * (lat2 - lat1);
				double dLon = (Math.PI / 180) * (lon2 - lon1);

				double a = Math.sin(dLat / 2) * Math.sin(dLat / 2);
				a += Math.sin(dLon / 2) * Math.sin(dLon / 2)
						* Math.cos((Math.PI / 180) * lat1)
						* Math.cos((Math.PI / 180) * lat2);

				double c = 2 * (Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
				double d = (R * c) * 1000;
				// Metres per second times 3600/1000 gives km/h, e.g. 50 m over 5 s is 10 m/s,
				// which becomes 36 km/h.
				speed = Float.valueOf((float) d / duration);
				speed = (speed * 3600) / 1000;
			}
			// A gap of 8 or more timer seconds replaces any computed speed with -1.
			if (duration >= 8) {
				speed = -1f;
			}
		}
		Float currSpeed = service.gpsHelper.getSpeedMs();
		boolean updateFlag = false;
		// After the first fix, a fix is ignored while the tracker reports zero speed, so standing
		// still adds no points.
		if (!service.firstFix) {
			if (currSpeed == 0) {
				updateFlag = false;
			} else {
				updateFlag = true;
			}
		} else {
			service.firstFix = false;
			updateFlag = true;
		}

		if (updateFlag) {
			// These six-decimal, dot-separated strings are what gets stored, broadcast and parsed
			// back into offsetPoint.
			DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
			String sLat = df.format(fLat);
			String sLng = df.format(fLng);
			service.lastLocation = offsetLocation;
			service.lastFixSecond = service.seconds;
			service.gpsHelper.setLastFixTime(fixTime);
			service.offsetPoint = GeoUtils.coordinatesToGeoPoint(sLat, sLng);
			if (service.recording) {
				SimpleDateFormat formatter;
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String pointDateTime = "";
				try {
					pointDateTime = formatter.format(new Date());
				} catch (Exception ex) {

				}
				service.addTrackPoint(sLat, sLng, service.offsetPoint,
						pointDateTime, Float.toString(speed));
				service.insertTrackDetail(sLat, sLng, pointDateTime,
						Float.toString(speed));

				// Recomputes the whole track length by summing each consecutive pair of points,
				// then truncates the sum to an int.
				double dd = 0;
				for (int i = 0; i < service.trackPoints.size(); i++) {
					Map map = (Map) service.trackPoints.get(i);
					GeoPoint tp = (GeoPoint) map.get("trackpoint");
					if (i + 1 <= service.trackPoints.size() - 1) {
						Map nextMap = (Map) service.trackPoints.get(i + 1);
						GeoPoint nextPoint = (GeoPoint) nextMap.get("trackpoint");
						dd += GeoUtils.distanceBetween(tp, nextPoint);
					}
				}
				service.distance = (int) dd;
			}
			
		
			// Sent for every accepted fix, whether recording or not.
			if (!sLat.trim().equals("") && !sLng.trim().equals("")) {				
				Intent intent = new Intent();
				intent.setAction(AppConstants.locationUpdateAction);
				intent.putExtra("latitude", sLat);
				intent.putExtra("longitude", sLng);
				service.context.sendBroadcast(intent);
			}
		}
	}
}

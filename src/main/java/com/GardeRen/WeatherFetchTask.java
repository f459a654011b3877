/*
 * Fetches current weather as JSON on a background thread and shows it in the GardeRen screen's
 * three text views. onPreExecute hides those views behind the loading indicator, doInBackground
 * fills three strings and a success flag, and onPostExecute on the UI thread writes either the
 * strings or "unknown" labels and swaps the indicator back out. Results travel in fields rather
 * than the return value, so an instance serves one run, as AsyncTask allows anyway.
 */
package com.GardeRen;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.GardeRen.imaging.JsonFetcher;

import org.json.JSONObject;

final class WeatherFetchTask extends AsyncTask<Void, Void, Void> {
	
	private GardeRen owner;
	
	// The setting garderen.weatherurl (a system property) may name another server.
	private String weatherUrl = System.getProperty("garderen.weatherurl", "http://www.weather.com.cn/data/sk/101010100.html");
	private boolean success = false;
	private String tempText = "";
	private String humidityText = "";
	private String windText = "";
	
	WeatherFetchTask(GardeRen running) {
		super();
		owner = running;
	}
	
	private Void fetchWeather(){
		JSONObject json = JsonFetcher.fetchJson(weatherUrl);
		// Any failure, including a null fetch result, a missing key or an SD value without a
		// percent sign, lands in the catch and leaves success false; an SD of "45%" becomes the
		// humidity text with 45.
		try{
			JSONObject ob = json.getJSONObject("weatherinfo");
			tempText = "温度：" + ob.getString("temp") + " ℃";
			String humidity = ob.getString("SD");
			humidityText = "湿度：" + humidity.substring(0, humidity.indexOf("%")) + " ％";
		    String windDirection = ob.getString("WD");
			String windPower = ob.getString("WS");
			windText = windDirection + "，" + windPower;
			success = true;
	        }catch(Exception e) {
		     Log.d("FindX", "Error in json " + e.toString());
            success = false;
	       }
		return null;
    }
	
	@Override
	public final Void doInBackground(Void... params) {
		Void v = fetchWeather();
	    return v;
    }
	
	@Override
	public final void onPostExecute(Void result) {
    	if(success){
    		owner.temperatureText.setText(tempText);
    	    owner.humidityText.setText(humidityText);
    	    owner.windPowerText.setText(windText);
        }
    	else{
    		owner.temperatureText.setText("温度：未知");
    	    owner.humidityText.setText("湿度：未知");
    	    owner.windPowerText.setText("风力：未知");
        }
    	
    	owner.loadingProgress.setVisibility(View.GONE);
    	owner.temperatureText.setVisibility(View.VISIBLE);
    	owner.humidityText.setVisibility(View.VISIBLE);
    	owner.windPowerText.setVisibility(View.VISIBLE);
	}
    
	@Override
    public final void onPreExecute() {
		owner.temperatureText.setVisibility(View.GONE);
    	owner.humidityText.setVisibility(View.GONE);
    	owner.windPowerText.setVisibility(View.GONE);
    	
    	owner.loadingProgress.setVisibility(View.VISIBLE);
	}

}

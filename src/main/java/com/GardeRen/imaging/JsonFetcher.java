/*
 * Downloads a URL with an HTTP GET and parses the whole body as one JSON object. Connecting,
 * reading and parsing each catch their own error and log it under the tag FindX. A failure passes
 * into the next stage instead of out of the method, so the caller sees only a null result.
 */
package com.GardeRen.imaging;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFetcher {

    public static JSONObject fetchJson(String url) {
        InputStream inputStream = null;
        String receiveStr = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpParams httpparams = httpclient.getParams();
            // Both the connection and each socket read give up after 15000 ms.
            HttpConnectionParams.setConnectionTimeout(httpparams, 15000);
            HttpConnectionParams.setSoTimeout(httpparams, 15000);
            HttpGet httpget = new HttpGet(url);
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            // On any connection error inputStream stays null; the read below then throws and is
            // logged, and receiveStr stays empty.
            inputStream = entity.getContent();
        } catch (Exception e) {
            Log.e("FindX", "Error in http connection " + e.toString());
        }
        
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops the line breaks, so the lines are joined directly; JSON needs no line
            // breaks between tokens.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
            reader.close();
            receiveStr = sb.toString();
        } catch (Exception e) {
            Log.e("FindX", "Error converting result " + e.toString());
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
        
        JSONObject jObject = null;
        try {
            // Text that isn't a JSON object, including no text at all, is logged and gives null.
            jObject = new JSONObject(receiveStr);
        } catch (JSONException e) {
            Log.e("FindX", "Error parsing data " + e.toString());
        }
        return jObject;
    }
}

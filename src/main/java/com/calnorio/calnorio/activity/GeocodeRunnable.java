/*
 * Performs a reverse-geocoding HTTP GET for a latitude and longitude, meant to run off the UI
 * thread. It hands the response body to the given Handler as a Message, and GeocodeHandler parses
 * it there.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class GeocodeRunnable implements Runnable {
    final MySetAdressActivity activity;
    final double latitude;
    final double longitude;
    final Handler handler;
    GeocodeRunnable(MySetAdressActivity activity, double latitude, double longitude, Handler handler) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.handler = handler;
    }

    public void run() {
        // The doubles use Java's default text form. For example, 39.9 and 116.4 give
        // "?output=json&location=39.9,116.4" after the base URL.
        String url = com.calnorio.calnorio.util.AppConstants.geocoderUrl + "?output=json&location=" + latitude + "," + longitude + "";
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = new DefaultHttpClient().execute(request);
            // A non-200 reply sends no message, so the address field keeps its previous text.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String strResult = EntityUtils.toString(response.getEntity());
                // obtainMessage takes a pooled Message already targeted at this handler, so
                // sendMessage delivers it to handleMessage.
                Message m = handler.obtainMessage();
                m.obj = strResult;
                handler.sendMessage(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The handler clears the address on the UI thread: an empty result ends in its catch.
            Message m = handler.obtainMessage();
            m.obj = "";
            handler.sendMessage(m);
        }
    }
}

/*
 * Starts two local servers, points the app at them through system properties, launches through
 * AppHost and opens the weather panel. It then alternates real sleeps with looper time until
 * replies have reached the screen, and writes one frame to a file.
 */
package com.GardeRen;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import stubserver.MapServer;
import stubserver.WeatherServer;

/**
 * Starts the app in its host, Robolectric, as the launcher does (SplashForm), with the map and
 * weather stand-ins from stubs/ on this machine, and saves the main screen as
 * target/garderen.png. Run it with: mvn -B test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        // Port 0 lets each server take any free port, read back through port().
        MapServer maps = new MapServer(0);
        WeatherServer weather = new WeatherServer(0);
        System.setProperty("sydedex.server", "http://127.0.0.1:" + maps.port());
        System.setProperty("garderen.weatherurl", "http://127.0.0.1:" + weather.port() + "/data/sk/101010100.html");
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        main.findViewById(R.id.layout_weather).performClick();
        for (int i = 0; i < 20; i++) {
            // The real sleep lets the server threads answer; the idle then runs results posted to
            // the main looper, for up to 2 s of real time in all.
            Thread.sleep(100);
            AppHost.idle(500);
        }
        Bitmap screen = AppHost.frame(main);
        try (FileOutputStream out = new FileOutputStream("target/garderen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        maps.stop();
        weather.stop();
    }
}

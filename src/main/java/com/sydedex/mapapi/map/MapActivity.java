/*
 * Sets the library's density level each time the activity is created.
 */
package com.sydedex.mapapi.map;

import android.app.Activity;
import android.os.Bundle;

import com.sydedex.mapapi.core.CoreSettings;

/**
 * An activity that shows MapViews: it tells the library how dense the screen is.
 */
public class MapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        // Density 2.0 gives level 2, 1.0 gives 0 and 0.75 gives 1; anything from 1.5 up counts as
        // 2.
        CoreSettings.densityLevel = density >= 1.5F ? 2 : density < 1.0F ? 1 : 0;
    }
}

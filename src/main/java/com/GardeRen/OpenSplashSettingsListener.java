/*
 * Opens the Setting_Splash activity from the settings screen with an explicit intent and no
 * extras; the settings screen is not finished.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;

final class OpenSplashSettingsListener implements View.OnClickListener {
    private Setting_Main settings;

    OpenSplashSettingsListener(Setting_Main settings) {
        this.settings = settings;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(settings, Setting_Splash.class);
        settings.startActivity(localIntent);
    }
}

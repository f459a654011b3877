/*
 * Opens the About activity from the settings screen with an explicit intent that carries no
 * extras.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;

final class OpenAboutListener implements View.OnClickListener {
    private Setting_Main settings;

    OpenAboutListener(Setting_Main settings) {
        this.settings = settings;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(settings, About.class);
        settings.startActivity(localIntent);
    }
}

/*
 * Closes the settings screen by finishing Setting_Main when the bound view is clicked.
 */
package com.GardeRen;

import android.view.View;

final class SettingsCloseListener implements View.OnClickListener {
    private Setting_Main settings;

    SettingsCloseListener(Setting_Main settings) {
        this.settings = settings;
    }

    public final void onClick(View view) {
        settings.finish();
    }
}

/*
 * Calls finish() on the Setting_Splash it was built with whenever the view it is attached to is
 * clicked.
 */
package com.GardeRen;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    FinishClickListener(Setting_Splash setting_splash) {
        splash = setting_splash;
    }

    @Override
    public final void onClick(View view) {
        splash.finish();
    }

    private Setting_Splash splash;
}

/*
 * Click handler for the first four zoom panel buttons: indexes 2 and 3 set the panel visible, and
 * 0 and 1 hide it.
 */
package com.sydedex.mapapi.map;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    private ZoomButtonController panel;

    PanelClickListener(ZoomButtonController panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // A view matching none of the four leaves visible unchanged, and zoomButtons needs at
        // least four entries.
        for (int i = 0; i < 4; i++) {
            if (this.panel.zoomButtons[i].equals(v)) {
                if (i > 1) {
                    this.panel.visible = true;
                    return;
                } else {
                    this.panel.visible = false;
                    return;
                }
            }
        }
    }
}

/*
 * Decides whether the sport mode may change now. It refuses with a toast while the start button is
 * shown but disabled, or while the stop button is shown and enabled. It switches directly when no
 * track overlay exists, and otherwise asks for confirmation first.
 */
package com.GardeRen;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class SportModeClickListener implements View.OnClickListener {
    private GardeRen running;

    SportModeClickListener(GardeRen running) {
        this.running = running;
    }

    public final void onClick(View view) {
        if (running.startButton.getVisibility() == View.VISIBLE && !running.startButton.isEnabled()) {
            Toast.makeText(running, running.getString(R.string.set_sport_mode_invalid_loading), Toast.LENGTH_LONG).show();
        } else if (running.stopButton.getVisibility() == View.VISIBLE && running.stopButton.isEnabled()) {
            Toast.makeText(running, running.getString(R.string.set_sport_mode_invalid_running), Toast.LENGTH_LONG).show();
        } else if (running.trackOverlay == null) {
            running.toggleSportMode();
        } else {
            // switching the mode clears what the map shows, so ask first
            AlertDialog.Builder builder = new AlertDialog.Builder(running);
            builder.setMessage("模式切换将清除显示，继续吗？");
            // Confirming hands off to TrackResetClickListener and cancelling to
            // DismissDialogClickListener; this class itself changes the mode only in the
            // no-overlay branch.
            builder.setPositiveButton("确认", new TrackResetClickListener(running));
            builder.setNegativeButton("取消", new DismissDialogClickListener(running));
            builder.create().show();
        }

    }
}

/*
 * Puts the running screen into the background when its button is pressed. It calls the service's
 * playAlert, flags GardeRen as in background, and posts a status-bar notification whose tap
 * reopens GardeRen. It then turns on tracking in MyApplication and always finishes the activity.
 */
package com.GardeRen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.content.Context;

final class BackgroundRunClickListener implements View.OnClickListener {
    private GardeRen running;

    BackgroundRunClickListener(GardeRen running) {
        this.running = running;
    }

    /**
     * Sends the app to the background: posts a notification that reopens GardeRen, marks
     * tracking, then finishes.
     */
    public final void onClick(View view) {
        try {
            // An exception at any step skips every later step without a trace. For example, a
            // failure here leaves inBackground false and posts no notification, yet the activity
            // still finishes.
            running.runningService.playAlert(2);
            running.inBackground = true;
            NotificationManager notificationManager = (NotificationManager) MyApplication.getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.notification_icon, "", System.currentTimeMillis());
            notification.contentView = new RemoteViews(MyApplication.getAppContext().getPackageName(),
                    R.layout.notification);
            Intent intent = new Intent();
            // The explicit class makes the pending intent start GardeRen itself when the
            // notification is tapped.
            intent.setClass(running, GardeRen.class);
            PendingIntent contentIntent = PendingIntent.getActivity(MyApplication.getAppContext(), 0, intent, 0);
            notification.contentIntent = contentIntent;
            // Tapping the notification removes it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Posting again with the same id replaces the earlier notification.
            notificationManager.notify(122222, notification);
            // Disabling the button blocks further presses during the pause before finish takes
            // effect.
            running.bkRunButton.setEnabled(false);
            MyApplication.setTracking(true);
            // A short pause before finishing; finish runs in the finally block even if any step
            // throws.
            try {
                // An interruption only ends the pause early; the finally block still finishes the
                // activity.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            }
        } catch (Exception e) {
        } finally {
            running.finish();
        }
    }
}

/*
 * On click, checks connectivity and the typed text before starting a SendWeiboTask for the
 * ShareToSinaWeibo activity. If either check fails, a long toast is shown instead.
 */
package com.GardeRen;

import android.view.View;
import android.widget.Toast;

import com.GardeRen.imaging.ConnectionUtil;

final class ShareWeiboClickListener implements View.OnClickListener {
    private ShareToSinaWeibo activity;

    ShareWeiboClickListener(ShareToSinaWeibo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!ConnectionUtil.isNetworkAvailable(this.activity)) {
            Toast.makeText(
                    this.activity,
                    this.activity.getString(R.string.gps_status_tip5), Toast.LENGTH_LONG).show();
        } else {
            // Whitespace-only text counts as blank, since "  " trims to "" and is refused.
            if (this.activity.contentEdit.getText().toString().trim().equals("")) {
                Toast.makeText(
                        this.activity,
                        this.activity.getString(
                                R.string.share_sinaweibo_context_blank), Toast.LENGTH_LONG) .show();
            } else {
                // A new task is created for each click, because an AsyncTask instance can run only
                // once.
                new SendWeiboTask(this.activity).execute(new Void[0]);
            }
        }
    }
}

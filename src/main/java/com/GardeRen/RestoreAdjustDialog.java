/*
 * Yes-or-no dialog for Setting_GpsAdjust. When confirmed, it clears two saved preference values
 * and then calls lockButtons on the activity; cancel only closes it. The title and detail text
 * come from the activity's string resources.
 */
package com.GardeRen;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.Window;

final class RestoreAdjustDialog extends Dialog implements
View.OnClickListener {
    private Setting_GpsAdjust adjust;
    private Context context;
    private TextView titleText;
    private TextView detailText;
    private Button confirmButton;
    private Button cancelButton;

    public RestoreAdjustDialog(Setting_GpsAdjust adjust, Context cxt) {
        super(cxt, R.style.dialog);
        this.adjust = adjust;
        this.context = cxt;
        // The request must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_dialog_yesorno);
        this.titleText = (TextView) this.findViewById(R.id.tip_title);
        this.titleText.setText(this.adjust.getString(R.string.setting_adjust_restore_title));
        this.detailText = (TextView) this.findViewById(R.id.tip_detail);
        this.detailText.setText(this.adjust.getString(R.string.setting_adjust_restore_detail));
        this.confirmButton = (Button) this.findViewById(R.id.button1);
        this.cancelButton = (Button) this.findViewById(R.id.button2);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Only the two dialog buttons are handled; clicks from other views return without
        // dismissing.
        if (view != this.confirmButton) {
            if (view != this.cancelButton) {
                return;
            }

            this.dismiss();
        } else {
            SharedPreferences prefs = this.adjust.getSharedPreferences("QingTmpData",
                    0);
            android.content.SharedPreferences.Editor editor = prefs.edit();
            // Both keys are set to empty strings, not removed, so a later getString on tmp1 or
            // tmp2 returns the empty string rather than the default passed in.
            editor.putString("tmp1", "");
            editor.putString("tmp2", "");
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
            this.dismiss();
            // lockButtons runs after dismiss has been requested.
            this.adjust.lockButtons();
        }
    }
}

/*
 * Yes-or-no dialog, shown over History, that deletes one stored track when confirmed. The
 * constructor fills in the tip text and wires both buttons to the dialog's own onClick. Confirm
 * removes the track's details and then the track through TrackDatabase, resets sequences, reloads
 * History and closes. Cancel only closes.
 */
package com.GardeRen;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.Window;

import com.GardeRen.db.TrackDatabase;

final class HistoryDeleteDialog extends Dialog implements
        View.OnClickListener {
    private History history;
    private Context context;
    private int trackId;
    private TextView detailText;
    private Button confirmButton;
    private Button cancelButton;

    public HistoryDeleteDialog(History his, Context cxt, int id, String tip) {
        super(cxt, R.style.dialog);
        this.history = his;
        this.context = cxt;
        this.trackId = id;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_dialog_yesorno);
        this.detailText = (TextView) this.findViewById(R.id.tip_detail);
        this.detailText.setText(tip);
        this.confirmButton = (Button) this.findViewById(R.id.button1);
        this.cancelButton = (Button) this.findViewById(R.id.button2);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any view other than the two buttons are ignored.
        if (view != this.confirmButton) {
            if (view != this.cancelButton) {
                return;
            }

            this.dismiss();
        } else {
            TrackDatabase db = new TrackDatabase(this.history);
            // Details are deleted first. If that call throws, the track delete is skipped and the
            // error is swallowed.
            try {
                db.deleteTrackDetails(this.trackId);
                db.deleteTrack(this.trackId);
            } catch (Exception e) {
            }

            // A separate try lets the sequence reset run even when the deletes failed.
            try {
                db.resetSequencesIfEmpty();
            } catch (Exception e) {
            }

            db.close();
            // History is reloaded and the dialog dismissed even when a delete failed, because both
            // errors are swallowed.
            this.history.loadHistory();
            this.dismiss();
        }
    }
}

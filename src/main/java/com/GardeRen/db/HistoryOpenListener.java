/*
 * When the show button is tapped, sends a broadcast with AppConstants.showHistoryAction that
 * carries every field of the tapped row as extras, then closes the history screen.
 */
package com.GardeRen.db;

import android.content.Intent;
import android.view.View;

import com.GardeRen.AppConstants;

import java.util.Map;

final class HistoryOpenListener implements View.OnClickListener {

	private final int position;
	private HistoryAdapter adapter;

	HistoryOpenListener(HistoryAdapter historyAdapter, int position) {
		this.adapter = historyAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent();
			intent.setAction(AppConstants.showHistoryAction);
			// trackid is sent as an int parsed from the row's text and throws
			// NumberFormatException if that text isn't a whole number; every other extra stays a
			// string under the same name as its row key.
			intent.putExtra("trackid",
					Integer.parseInt(((Map) adapter.items.get(this.position)).get("trackid").toString()));
			intent.putExtra("timebegin",
					((Map) adapter.items.get(this.position)).get("timebegin").toString());
			intent.putExtra("timeend",
					((Map) adapter.items.get(this.position)).get("timeend").toString());
			intent.putExtra("distancekm",
					((Map) adapter.items.get(this.position)).get("distancekm").toString());
			intent.putExtra("distancem",
					((Map) adapter.items.get(this.position)).get("distancem").toString());
			intent.putExtra("timecount",
					((Map) adapter.items.get(this.position)).get("timecount").toString());
			intent.putExtra("avgspeed",
					((Map) adapter.items.get(this.position)).get("avgspeed").toString());
			intent.putExtra("sealevel",
					((Map) adapter.items.get(this.position)).get("sealevel").toString());
			intent.putExtra("totalcalorie",
					((Map) adapter.items.get(this.position)).get("totalcalorie").toString());
			intent.putExtra("sportmode",
					((Map) adapter.items.get(this.position)).get("sportmode").toString());
			adapter.context.sendBroadcast(intent);
		} finally {
			// The screen closes even when a missing key or a bad number stops the broadcast; the
			// exception still propagates after finish returns.
			adapter.history.finish();
		}
	}
}

/*
 * On click, opens Image_Viewer for the ShareToSinaWeibo attached image path, passed under the
 * extra key attimagename. An empty path does nothing.
 */
package com.GardeRen;

import android.content.Intent;
import android.view.View;

final class OpenImageClickListener implements View.OnClickListener {
	private ShareToSinaWeibo activity;

	OpenImageClickListener(ShareToSinaWeibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!this.activity.attImageFile.equals("")) {
			Intent intent = new Intent();
			intent.setClass(this.activity, Image_Viewer.class);
			intent.putExtra("attimagename", this.activity.attImageFile);
			this.activity.startActivity(intent);
		}
	}
}

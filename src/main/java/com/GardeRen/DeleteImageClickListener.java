/*
 * On click, disables both ShareToSinaWeibo buttons and deletes the activity's attached image file
 * if a path is set and the file exists. It then asks the system to rescan external storage and
 * finishes the activity.
 */
package com.GardeRen;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class DeleteImageClickListener implements View.OnClickListener {
	private ShareToSinaWeibo activity;

	DeleteImageClickListener(ShareToSinaWeibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.cancelButton.setEnabled(false);
		this.activity.shareButton.setEnabled(false);
		try {
			if (!this.activity.attImageFile.equals("")) {
				File file = new File(this.activity.attImageFile);
				if (file.exists()) {
					file.delete();
					// The broadcast names the external storage root and is sent even if delete
					// returned false. Any exception, including one from a null path, is swallowed
					// and the activity still finishes.
					this.activity.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED, Uri
									.parse(new StringBuilder("file://")
											.append(Environment
													.getExternalStorageDirectory())
											.toString())));
				}
			}
		} catch (Exception e) {
		}

		this.activity.finish();
	}
}

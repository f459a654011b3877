package com.GardeRen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class DeleteImageClickListener implements View.OnClickListener {
	private ShareToSinaWeibo activity;

	DeleteImageClickListener(ShareToSinaWeibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Both buttons are disabled first, so neither share nor cancel can start while the file is
		// removed.
		this.activity.cancelButton.setEnabled(false);
		this.activity.shareButton.setEnabled(false);
		try {
			if (!this.activity.attImageFile.equals("")) {
				File file = new File(this.activity.attImageFile);
				if (file.exists()) {
					file.delete();
					// Requests a scan of the deleted file so the media index drops it.
					this.activity.sendBroadcast(new Intent(
							"android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
				}
			}
		} catch (Exception e) {
		}

		// Finishes even when deletion throws, because errors above are swallowed.
		this.activity.finish();
	}
}

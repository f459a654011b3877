/*
 * Background task that posts the ShareToSinaWeibo activity's text, optionally with its attached
 * image and coordinates, through classes in com.weibo.sdk.android.b. onPreExecute disables both
 * buttons and shows a progress dialog that cannot be cancelled. sendWeibo waits, may first make
 * one call on an a_2 instance, then makes one call on a b_2 instance with a WeiboShareCallback.
 */
package com.GardeRen;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class SendWeiboTask extends AsyncTask {
	private ShareToSinaWeibo activity;

	SendWeiboTask(ShareToSinaWeibo activity) {
		super();

		this.activity = activity;

	}

	private Void sendWeibo() {
		try {
			// The three-second pause runs on the background thread, and an interrupt only cuts it
			// short.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}

		// Only the exact string "true" triggers this call. Its numeric argument comes from parsing
		// a string resource as a long.
		if (this.activity.attWeiboMark.equals("true")) {
			com.weibo.sdk.android.b.a_2 friendships = new com.weibo.sdk.android.b.a_2(
					ShareToSinaWeibo.weiboApi);
			friendships.a(Long.parseLong(this.activity
					.getString(R.string.foreign_auth_weibo_attuid)), this.activity
					.getString(R.string.foreign_auth_weibo_attname),
					new EmptyWeiboCallback(this.activity));
		}

			com.weibo.sdk.android.b.b_2 statuses = new com.weibo.sdk.android.b.b_2(
					ShareToSinaWeibo.weiboApi);
			// Unchecked, or checked without an image, sends text only; checked sends the image.
			if (!this.activity.attCheck.isChecked() || this.activity.attImageFile.equals("")) {
				// Coordinates are sent only when sendMark is "cur", the location box is checked
				// and both values are non-empty. Otherwise "0.0" is sent for each.
				if (this.activity.sendMark.equals("cur")
						&& this.activity.locationCheck.isChecked()
						&& !this.activity.latValue.equals("")
						&& !this.activity.lonValue.equals("")) {
					statuses.a(this.activity.contentEdit.getText().toString()
							.trim(), this.activity.latValue, this.activity.lonValue,
							new WeiboShareCallback(this.activity));
				} else {
					statuses.a(this.activity.contentEdit.getText().toString()
							.trim(), "0.0", "0.0", new WeiboShareCallback(
							this.activity));
				}
			} else if (this.activity.attCheck.isChecked()
					&& !this.activity.attImageFile.equals("")) {
				if (this.activity.sendMark.equals("cur")
						&& this.activity.locationCheck.isChecked()
						&& !this.activity.latValue.equals("")
						&& !this.activity.lonValue.equals("")) {
					// This form places the image path between the text and the coordinates.
					statuses.a(this.activity.contentEdit.getText().toString()
							.trim(), this.activity.attImageFile,
							this.activity.latValue, this.activity.lonValue,
							new WeiboShareCallback(this.activity));
				} else {
					statuses.a(this.activity.contentEdit.getText().toString()
							.trim(), this.activity.attImageFile, "0.0", "0.0",
							new WeiboShareCallback(this.activity));
				}
			}
		

		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.sendWeibo();
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

	@Override
	protected final void onPreExecute() {
		this.activity.cancelButton.setEnabled(false);
		this.activity.shareButton.setEnabled(false);
		this.activity.progressDialog = new ProgressDialog(this.activity);
		this.activity.progressDialog.setProgressStyle(0);
		this.activity.progressDialog.setMessage(this.activity
				.getString(R.string.share_to_sinaweibo_tip1));
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog.show();
	}
}

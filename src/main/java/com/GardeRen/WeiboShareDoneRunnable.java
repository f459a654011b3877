/*
 * Runs on the share screen's handler after the error-logging callback: it re-enables the cancel
 * and share buttons, closes the progress dialog and shows the share_to_sinaweibo_tip3 toast.
 */
package com.GardeRen;

import android.widget.Toast;

final class WeiboShareDoneRunnable implements Runnable {
	private WeiboShareCallback callback;
	
	WeiboShareDoneRunnable(WeiboShareCallback callback)
	{
		this.callback = callback;
	}
	
	public final void run() {
		this.callback.weibo.cancelButton.setEnabled(true);
		this.callback.weibo.shareButton.setEnabled(true);
		this.callback.weibo.progressDialog.dismiss();
		Toast.makeText(this.callback.weibo, this.callback.weibo.getString(R.string.share_to_sinaweibo_tip3), Toast.LENGTH_LONG)
				.show();
	}
}

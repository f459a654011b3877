/*
 * Title-less dialog with two checkboxes and an accept button. Accepting closes it, copies the
 * first checkbox into running.attWeiboEnabled, passes the second to saveAlertDialogShow, and then
 * starts Weibo authorization through authorizeWeibo.
 */
package com.GardeRen;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

final class WeiboShareDialog extends Dialog implements android.view.View.OnClickListener {
	private GardeRen running;
	private android.content.Context context;
	private android.widget.CheckBox attMeCheckBox;
	private android.widget.CheckBox showCheckBox;
	private android.widget.Button acceptButton;

	public WeiboShareDialog(GardeRen running,
			android.content.Context context) {
		super(context, R.style.dialog);
		this.running = running;
		this.context = context;
		// requestWindowFeature must come before setContentView, or the platform throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibodialog);
		attMeCheckBox = (CheckBox) findViewById(R.id.check_attme);
		showCheckBox = (CheckBox) findViewById(R.id.check_show);
		acceptButton = (Button) findViewById(R.id.btn_accept);
		acceptButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		// The check limits the flow to the accept button, the only view given this listener here.
		if (v == acceptButton) {
			dismiss();
			if (attMeCheckBox.isChecked()) {
				running.attWeiboEnabled = true; // 选中
			} else {
				running.attWeiboEnabled = false; // 不选中
			}
			// The checkbox state goes to saveAlertDialogShow as a boolean.
			if (showCheckBox.isChecked()) {
				running.saveAlertDialogShow(true);
			} else {
				running.saveAlertDialogShow(false);
			}
			/* 激活分享功能 */
			running.authorizeWeibo();
		}
	}
}

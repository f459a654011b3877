/*
 * Share button on GardeRen. It reads the AlertDialogShow preference to choose between showing
 * WeiboShareDialog first or going straight to authorizeWeibo. This listener only reads ShowMark
 * and never writes it.
 */
package com.GardeRen;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class WeiboClickListener implements View.OnClickListener {

	private GardeRen running;
	
	WeiboClickListener(GardeRen running) {
		this.running = running;
	}
	
	public final void onClick(final View v) {
		// 检查AlertDailog是否显示过
		SharedPreferences preferences = running.getSharedPreferences(
				"AlertDialogShow", Context.MODE_PRIVATE);
		// Any stored value other than exactly "true", including a missing key, counts as not
		// shown, so the dialog appears.
		String showMark = preferences.getString("ShowMark", "false");
		boolean isShow = showMark.equals("true") ? true : false;
		// Once marked, the image share starts directly without the dialog.
		if (!isShow) {
			// 弹出显示对话框
			WeiboShareDialog wb = new WeiboShareDialog(
					running, running);
			// The same GardeRen instance is passed to the dialog twice, as its context and as its
			// second argument.
			wb
					.show();
		} else {
			// 如果勾选了“不再提醒”，则不再弹出分享框，随轨迹分享，直接激活轨迹图片分享功能
			running.authorizeWeibo();
		}

	}
	
}

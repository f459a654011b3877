/*
 * Callback object handed to the Weibo SDK during authorization. The Bundle overload reads
 * access_token and expires_in and stores a new session in the static GardeRen.weiboSession. When
 * that session's a() returns true, it saves the token and expiry in preferences and starts
 * ShareImageTask. The two remaining one-argument overloads both show the foreign_error_tip1 toast.
 */
package com.GardeRen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

final class WeiboAuthListener implements com.weibo.sdk.android.i {

	private GardeRen running;
	
	WeiboAuthListener(GardeRen running) {
		this.running = running;
	}
	
	public void a() {
	}
	
	public void a(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		GardeRen.weiboSession = new com.weibo.sdk.android.g(token,
				expires_in);
		if (GardeRen.weiboSession.a()) {
			/* 保存TOKEN信息 */
			com.weibo.sdk.android.g accessToken = GardeRen.weiboSession;
			SharedPreferences.Editor editor = running.getSharedPreferences(
					"com_weibo_sdk_android", Context.MODE_APPEND).edit();
			// The token and the expiry are stored under the keys token and expiresTime, the expiry
			// as a long.
			editor.putString("token", accessToken.b());
			editor.putLong("expiresTime", accessToken.d());
			editor.commit();
			/* 分享轨迹图片 */
			ShareImageTask task = new ShareImageTask(
					running);
			task.execute(new Void[0]);
		}
	}
	
	public void a(com.weibo.sdk.android.e e) {
		Toast.makeText(running.getApplicationContext(),
				running.getString(R.string.foreign_error_tip1), Toast.LENGTH_LONG).show();
	}
	
	public void a(com.weibo.sdk.android.f e) {
		Toast.makeText(running.getApplicationContext(),
				running.getString(R.string.foreign_error_tip1), Toast.LENGTH_LONG).show();
	}

}

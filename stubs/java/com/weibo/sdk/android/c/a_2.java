/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.g;

/**
 * Reads the token the app keeps in the preferences "com_weibo_sdk_android".
 */
public class a_2 {
    public static g a(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        return new g(preferences.getString("token", ""), preferences.getLong("expiresTime", 0L));
    }
}

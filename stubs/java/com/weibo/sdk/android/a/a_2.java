/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.h;
import com.weibo.sdk.android.i;

/**
 * Sign-in through the Weibo app: here the same as the plain sign-in.
 */
public class a_2 {
    private final Activity activity;
    private final h weibo;

    public a_2(Activity activity, h weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    public void a(i listener) {
        weibo.a(activity, listener);
    }

    /** The Weibo app's answer; the stand-in has none to wait for. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * The sign-in. Instead of the web page, it signs the user in at once and answers the listener
 * (on the UI thread) with a new token valid for a day.
 */
public class h {
    /** Whether the device is on Wi-Fi; the app sets it. */
    public static boolean d;
    private static final Set<String> issued = new HashSet<String>();
    private static int count;

    private h() {
    }

    /**
     * Both arguments are ignored and each call makes a new object, unlike the SDK, which keeps one
     * shared instance that stores them.
     */
    public static h a(String appKey, String redirectUrl) {
        return new h();
    }

    public void a(Context context, final i listener) {
        final Bundle values = new Bundle();
        synchronized (issued) {
            String token = "token-" + (++count);
            issued.add(token);
            values.putString("access_token", token);
        }
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(values);
            }
        });
    }

    /** Whether this token was given out by a sign-in and has not expired. */
    public static boolean isIssued(g token) {
        synchronized (issued) {
            return token != null && token.a() && issued.contains(token.b());
        }
    }
}

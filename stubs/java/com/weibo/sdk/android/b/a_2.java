/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android.b;

import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.h;
import com.weibo.sdk.android.net.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Following users. Each follow sent with a valid token is kept in followed.
 */
public class a_2 {
    public static final List<String> followed = new ArrayList<String>();
    private final g token;

    public a_2(g token) {
        this.token = token;
    }

    /**
     * This answers the listener at once on the caller's thread, whereas the SDK answers from a
     * background request thread.
     */
    public void a(long uid, String screenName, e listener) {
        if (!h.isIssued(token)) {
            listener.a(new f("invalid access token"));
            return;
        }
        synchronized (followed) {
            followed.add(uid + " " + screenName);
        }
        listener.a();
    }
}

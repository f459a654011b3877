/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android.b;

import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.h;
import com.weibo.sdk.android.net.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Posting. Each post sent with a valid token is kept in sent as {text, image file or null,
 * latitude, longitude}; an image that cannot be read is refused.
 */
public class b_2 {
    public static final List<String[]> sent = new ArrayList<String[]>();
    private final g token;

    public b_2(g token) {
        this.token = token;
    }

    public void a(String text, String lat, String lon, e listener) {
        post(new String[] {text, null, lat, lon}, listener);
    }

    public void a(String text, String file, String lat, String lon, e listener) {
        if (!new File(file).canRead()) {
            listener.a(new f("cannot read " + file));
            return;
        }
        post(new String[] {text, file, lat, lon}, listener);
    }

    /**
     * This answers at once on the caller's thread, whereas the SDK sends the post and answers from
     * a background thread.
     */
    private void post(String[] status, e listener) {
        if (!h.isIssued(token)) {
            listener.a(new f("invalid access token"));
            return;
        }
        synchronized (sent) {
            sent.add(status);
        }
        listener.a();
    }
}

/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.f;

/**
 * Answers of a request: done, or refused.
 */
public interface e {
    void a();

    void a(f error);
}

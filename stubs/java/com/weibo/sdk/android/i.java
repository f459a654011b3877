/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Answers of a sign-in: cancelled, done (access_token, expires_in), or failed.
 */
public interface i {
    void a();

    void a(Bundle values);

    void a(e error);

    void a(f error);
}

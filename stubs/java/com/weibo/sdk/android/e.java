/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android;

/**
 * The sign-in page failed.
 */
public class e extends Exception {
    public e(String message) {
        super(message);
    }
}

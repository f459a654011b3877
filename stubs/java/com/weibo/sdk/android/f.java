/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android;

/**
 * A request was refused.
 */
public class f extends Exception {
    public f(String message) {
        super(message);
    }
}

/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android;

/**
 * An access token and the time it expires.
 */
public class g {
    private final String token;
    private final long expiresTime;

    /** expiresIn: seconds from now. */
    public g(String token, String expiresIn) {
        this(token, System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
    }

    public g(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }

    /** Whether the token is set and not expired. */
    public boolean a() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return token;
    }

    public long d() {
        return expiresTime;
    }
}

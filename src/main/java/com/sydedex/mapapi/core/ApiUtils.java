/*
 * Static helpers the map library uses to identify the app and reach the network: a stored key, the
 * package name as SDK id, and the system's HTTP proxy.
 */
package com.sydedex.mapapi.core;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ApiUtils {
    /**
     * A single process-wide value; each setKey call overwrites the previous one.
     */
    private static String key;

    /** Keeps the developer key given to the map. */
    public static void setKey(String apiKey) {
        key = apiKey;
    }

    /** Tells which app uses the library: its package name. */
    public static String getSdkId(Context context) {
        return context.getPackageName();
    }

    /** The system's HTTP proxy, or a direct connection when none is set. */
    @SuppressWarnings("deprecation")
    public static Proxy getProxy(Context context) {
        String host = android.net.Proxy.getDefaultHost();
        // No default host means no proxy is configured, so connections go direct.
        if (host == null) {
            return Proxy.NO_PROXY;
        }
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, android.net.Proxy.getDefaultPort()));
    }
}

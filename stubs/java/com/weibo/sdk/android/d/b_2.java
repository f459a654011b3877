/*
 * STAND-IN for the Weibo SDK, which is not rebuilt here: sign-in and sharing are answered locally.
 * Only the members the app calls, under the names the app uses.
 */
package com.weibo.sdk.android.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class b_2 {
    /** Whether the device is on Wi-Fi. */
    public static boolean a(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

/*
 * Converts density-independent pixels to device pixels.
 */
package com.sydedex.mapapi.core;

import android.content.Context;

public final class DisplayUtil {
    public static int dipToPixel(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel for positive input: 3 dip at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}

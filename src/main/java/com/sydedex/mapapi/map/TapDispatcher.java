/*
 * One static, process-wide listener slot; assigning it replaces any earlier listener.
 */
package com.sydedex.mapapi.map;

/**
 * Who is told of single taps on the map.
 */
final class TapDispatcher {
    static SingleTapListener listener;

    interface SingleTapListener {
        void onSingleTap();
    }
}

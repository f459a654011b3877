/*
 * Callback whose single method is passed a boolean visibility flag.
 */
package com.sydedex.mapapi.map;

interface VisibilityListener {

    public abstract void onVisibilityChanged(boolean flag);
}

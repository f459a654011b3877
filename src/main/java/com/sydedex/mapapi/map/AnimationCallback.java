/*
 * Callback receiving each interpolated map center and the end of an animation.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

public abstract interface AnimationCallback {

    public abstract void onAnimationEnd();

    public abstract void onPointChanged(GeoPoint center);

}

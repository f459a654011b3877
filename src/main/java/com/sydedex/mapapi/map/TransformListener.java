/*
 * Callback contract for zoom-level changes, transform changes and redraw decisions.
 */
package com.sydedex.mapapi.map;

interface TransformListener {
    void onLevelChanged(int i);

    void onTransformChanged(ViewTransform viewTransform);

    boolean shouldRedraw(ViewTransform viewTransform);
}

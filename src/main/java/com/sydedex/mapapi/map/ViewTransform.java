/*
 * Holds a view origin, three scale factors and a rotation, with flags that decide whether the
 * scale X, scale Y and rotation getters report the stored value or a neutral default. Both setters
 * store any zero scale as 1.
 */
package com.sydedex.mapapi.map;

public final class ViewTransform {
    float originX;
    float originY;
    float scaleX;
    float scaleY;
    float scaleZ;
    float rotation;

    boolean hasScaleX;
    boolean hasScaleY;
    boolean hasRotation;
    
    public final float getOriginX() {
        return this.originX;
    }

    /**
     * Leaves the three flags as they were, so these scales and this rotation only show through the
     * getters once setTransformWithFlags has set the flags.
     */
    protected final void setTransform(float originX, float originY, float scaleX, float scaleY, float scaleZ, float rotation) {
        this.originX = originX;
        this.originY = originY;
        // For example, scales (0, 2, 0) are stored as (1, 2, 1).
        this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
        this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
        this.scaleZ = scaleZ == 0.0f ? 1.0f : scaleZ;
        this.rotation = rotation;
    }

    public final void setTransformWithFlags(float originX, float originY, boolean hasScaleX, float scaleX, boolean hasScaleY, float scaleY, float scaleZ, boolean hasRotation, float rotation) {
        this.originX = originX;
        this.originY = originY;
        this.hasScaleX = hasScaleX;
        this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
        this.hasScaleY = hasScaleY;
        this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
        this.scaleZ = scaleZ == 0.0f ? 1.0f : scaleZ;
        this.hasRotation = hasRotation;
        this.rotation = rotation;
    }

    public final float getOriginY() {
        return this.originY;
    }

    public final float getScaleX() {
        return !this.hasScaleX ? 1.0f : this.scaleX;
    }

    public final float getScaleY() {
        return !this.hasScaleY ? 1.0f : this.scaleY;
    }

    public final float getScaleZ() {
        return !this.hasScaleY ? 1.0f : this.scaleZ;
    }

    public final float getRotation() {
        return !this.hasRotation ? 0.0f : this.rotation;
    }
}

/*
 * Animates a map point from a start to an end position in accelerating integer steps, reporting
 * each intermediate point through an AnimationCallback. The Animator base drives step() and
 * finish(). step() advances both axes through stepToward, which clamps to the target and resets
 * the shared step counter. Once animating is false, step() jumps straight to the end point.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

final class GeoPointAnimator extends Animator {
    public GeoPointAnimator(GeoPoint start, GeoPoint end,
            AnimationCallback callback) {
        super(500, 10);
        startPoint = start;
        endPoint = end;

        currentX = (int) startPoint.getX();
        currentY = (int) startPoint.getY();
        this.callback = callback;
        deltaX = (int) Math.abs(end.getX() - startPoint.getX());

        deltaY = (int) Math.abs(end.getY() - startPoint.getY());
        totalSteps = 7;
        // The base increment is one seventh of the distance, truncated: a 700-unit gap gives 100.
        stepX = deltaX / totalSteps;
        stepY = deltaY / totalSteps;
    }

    private AnimationCallback callback;
    private int currentX;
    private int currentY;
    private GeoPoint endPoint;
    private int stepCount;
    private int stepX;
    private int stepY;
    private int totalSteps;
    private int deltaX;
    private int deltaY;
    private GeoPoint startPoint;

    /**
     * Direction comes from comparing the two values, so the deltas stay absolute; equal values
     * take the else branch and clamp to endValue at once.
     */
    private int stepToward(int startValue, int endValue, int stepSize) {
        int newValue;

        if (endValue > startValue) {
            newValue = startValue + stepSize;
            if (newValue >= endValue) {
                // At the end
                stepCount = 0;
                newValue = endValue;
            }
        } else {
            newValue = startValue - stepSize;
            if (newValue <= endValue) {
                // At the end
                stepCount = 0;
                newValue = endValue;
            }
        }
        return newValue;
    }

    @Override
    protected final void finish() {
        callback.onAnimationEnd();
    }

    @Override
    protected final void step() {
        int endX = (int) endPoint.getX();
        int endY = (int) endPoint.getY();

        if (animating) {
            stepCount++;
            // The increment grows by stepCount*(stepCount+1) each tick: 100 becomes 102, then 108,
            // so x moves 0, 102, 210.
            stepX += (stepCount *(stepCount + 1));
            stepY += (stepCount *(stepCount + 1));

            currentX = stepToward(currentX, endX, stepX);
            currentY = stepToward(currentY, endY, stepY);
            callback.onPointChanged(new GeoPoint(currentY, currentX, false));

        } else {
            currentX = endX;

            currentY = endY;

            callback.onPointChanged(new GeoPoint(currentY, currentX, false));

        }
    }
}

/*
 * Copies each MotionEvent's pointers into a reused TouchPoints and derives the finger level. On
 * reaching two fingers it records the baseline distance, angle, scale and rotation. Later
 * two-finger moves scale and turn the shared ViewTransform relative to that baseline and pass it
 * to shouldRedraw. Every event is reported as consumed.
 */
package com.sydedex.mapapi.map;

import android.view.MotionEvent;

/**
 * Follows the fingers on the map: level 0 with none down, 1 with one, 2 with two. While two are
 * down it tells the listener how far they have spread (scale) and turned (rotation) since they
 * came down, starting from the transform the listener reports then.
 */
final class TouchHelper {
    private final TransformListener listener;
    private final ViewTransform transform = new ViewTransform();
    private final TouchPoints points = new TouchPoints();
    /**
     * These buffers are reused for every event and sized like TouchPoints' 20-entry arrays, which
     * is why the pointer count is capped at 20.
     */
    private final float[] xs = new float[20];
    private final float[] ys = new float[20];
    private final float[] pressures = new float[20];
    private final int[] ids = new int[20];
    private int level;
    private float startLength;
    private float startAngle;
    private float startScale;
    private float startRotation;

    TouchHelper(TransformListener listener, byte mode) {
        this.listener = listener;
    }

    boolean processEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int count = Math.min(event.getPointerCount(), 20);
        for (int i = 0; i < count; i++) {
            xs[i] = event.getX(i);
            ys[i] = event.getY(i);
            pressures[i] = event.getPressure(i);
            ids[i] = event.getPointerId(i);
        }
        boolean ended = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        boolean lifted = action == MotionEvent.ACTION_POINTER_UP;
        TouchPoints.setData(points, count, xs, ys, pressures, ids, action, !ended && !lifted, event.getEventTime());
        // During ACTION_POINTER_UP the event still counts the lifting finger, hence count - 1;
        // three or more fingers still give level 2.
        int newLevel = ended ? 0 : Math.min(lifted ? count - 1 : count, 2);
        if (newLevel != level) {
            level = newLevel;
            listener.onLevelChanged(level);
            if (level == 2) {
                // The listener fills the transform before the baseline scale and rotation are read
                // from it.
                listener.onTransformChanged(transform);
                startLength = points.getLength();
                startAngle = points.getAngle();
                startScale = transform.getScaleX();
                startRotation = transform.getRotation();
            }
        } else if (level == 2 && action == MotionEvent.ACTION_MOVE && startLength > 0) {
            // Fingers 100 px apart at baseline with scale 2, now 150 px apart, give scale 3. The
            // startLength guard avoids dividing by zero when both fingers came down on one spot.
            float scale = startScale * points.getLength() / startLength;
            transform.setTransformWithFlags(points.getCenterX(), points.getCenterY(), true, scale, true, scale, scale,
                    true, startRotation + points.getAngle() - startAngle);
            listener.shouldRedraw(transform);
        }
        return true;
    }
}

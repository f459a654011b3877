/*
 * An image view that plays a two-frame marker animation. The constructor builds a looping
 * AnimationDrawable from two marker drawables, 650 ms per frame, and sets it as the image.
 * startAnimation then posts an AnimationStarter, so start() runs from the view's message queue
 * rather than inside the caller.
 */
package com.GardeRen.CustomView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.GardeRen.R;

// used for animation of an image view
public final class RunningMarkerView extends ImageView {

    /**
     * Package-visible so that AnimationStarter can call start() on it.
     */
    AnimationDrawable animation;

    public RunningMarkerView(Context context) {
        super(context);
        setVisibility(View.INVISIBLE);
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.qingdot_marker_01), 650);
        animation.addFrame(getResources().getDrawable(R.drawable.qingdot_marker_02), 650);
        animation.setOneShot(false);
        setBackgroundResource(R.drawable.qingdot_marker_01);
        setImageDrawable(animation);
        setVisibility(View.VISIBLE);
        animation.setVisible(true, true);
        postInvalidate();
    }

    public final void startAnimation() {
        post(new AnimationStarter(this));
    }
}

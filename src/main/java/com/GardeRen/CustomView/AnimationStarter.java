/*
 * Starts the owner view's frame animation; RunningMarkerView.startAnimation posts it to that
 * view's message queue.
 */
package com.GardeRen.CustomView;

final class AnimationStarter implements Runnable {
    @Override
    public final void run()
    {
        owner.animation.start();
    }

    AnimationStarter(RunningMarkerView image) {
        owner = image;
    }

    private RunningMarkerView owner;
}

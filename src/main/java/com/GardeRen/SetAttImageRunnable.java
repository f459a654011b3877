/*
 * Runs on the share screen's handler thread and puts the bitmap decoded by AttImageLoadTask into
 * the activity's attImage view.
 */
package com.GardeRen;

import android.graphics.Bitmap;

final class SetAttImageRunnable implements Runnable {
    private AttImageLoadTask owner;
    private final Bitmap bitmap;

    SetAttImageRunnable(AttImageLoadTask task, Bitmap bitmap2) {
        super();
        this.owner = task;
        this.bitmap = bitmap2;

    }

    @Override
    public final void run() {
        // A null bitmap leaves the current attachment image unchanged.
        if (this.bitmap != null) {
        	// The activity is reached through the task that posted this runnable, so it is read
        	// when the runnable runs.
        	this.owner.activity.attImage.setImageBitmap(this.bitmap);
        }
    }
}

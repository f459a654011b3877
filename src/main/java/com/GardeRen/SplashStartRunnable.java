package com.GardeRen;

import android.content.Intent;

final class SplashStartRunnable implements Runnable {

    private SplashForm form;

    SplashStartRunnable(SplashForm form) {
        this.form = form;
    }

    /**
     * Opens GardeRen from the splash; the splash itself is not finished here.
     */
    public final void run() {
        Intent intent = new Intent(form, GardeRen.class);
        form.startActivity(intent);
    }
}

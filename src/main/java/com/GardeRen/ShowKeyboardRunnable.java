/*
 * Runnable that asks the input method manager to show the soft keyboard for the ShareToSinaWeibo
 * content field when run.
 */
package com.GardeRen;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    private ShareToSinaWeibo activity;

    ShowKeyboardRunnable(ShareToSinaWeibo activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager imManager = ((InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        imManager.showSoftInput(this.activity.contentEdit,
                0);
    }
}

/*
 * Keeps the ShareToSinaWeibo word count and share button in step with the content text on every
 * change.
 */
package com.GardeRen;

import android.text.Editable;
import android.text.TextWatcher;

final class WeiboTextWatcher implements TextWatcher {
    private ShareToSinaWeibo activity;

    WeiboTextWatcher(ShareToSinaWeibo activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before,
            int count) {
        // The count is the raw length including spaces, so "  hi " shows 5, while the button is
        // enabled only when trimmed text remains.
        this.activity.wordCountText.setText(String.valueOf(sequence.length()));
        if (sequence.toString().trim().equals("")) {
            this.activity.shareButton.setEnabled(false);
        } else {
            this.activity.shareButton.setEnabled(true);
        }
    }
}

/*
 * Shows the about screen without a title bar. The back key finishes the activity directly, and the
 * close button gets an AboutCloseListener bound to this activity.
 */
package com.GardeRen;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

public class About extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);
        
        Button btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new AboutCloseListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than back goes to the default Activity handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            finish();
            return true;
        }
    }
}

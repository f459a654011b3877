package com.GardeRen;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

final class SaveImageClickListener implements View.OnClickListener {
    
    private Image_Viewer viewer;
    
    SaveImageClickListener(Image_Viewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        // Saving writes to external storage, so it only starts when the state is MEDIA_MOUNTED.
        // Otherwise a long toast is shown.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this.viewer, this.viewer.getString(R.string.imageviewer_save_tip0), Toast.LENGTH_LONG).show();
        } else {
            new SaveImageTask(this.viewer).execute(new Void[0]);
        }
    }
}

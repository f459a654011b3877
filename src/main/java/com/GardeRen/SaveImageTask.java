/*
 * Saves Image_Viewer's cached bitmap as a JPEG on external storage in the background and reports
 * the outcome. onPreExecute disables the viewer's save and close buttons. saveBitmap then runs in
 * doInBackground and records a result code plus the saved path. onPostExecute re-enables the
 * buttons, asks the media scanner to index a saved file and posts a delayed toast. As with any
 * AsyncTask, each instance can run once.
 */
package com.GardeRen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveImageTask extends AsyncTask {
    
    final Image_Viewer viewer;

    /**
     * The result code is 0 until saveBitmap runs, 1 for a written file and 2 for any failure;
     * onPostExecute acts only on 1 and 2.
     */
    private int saveImageResult = 0;
    String saveName = "";

    SaveImageTask(Image_Viewer imgview) {
        super();
        this.viewer = imgview;
    }

    private Void saveBitmap() {
        Void result = null;
        if (Image_Viewer.cachedBitmap != null) {
            // The directory path is the external storage root joined with
            // AppConstants.appDirectory by plain string concatenation.
            File myDir = new File(
                    Environment.getExternalStorageDirectory() + AppConstants.appDirectory);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }

            // Existence is checked again after mkdirs, so a directory that could not be created
            // gives result 2.
            if (!myDir.exists()) {
                this.saveImageResult = 2;
            } else {
                // Names follow TRACK-<millis>.jpg, for example TRACK-123.jpg when
                // currentTimeMillis returns 123.
                String timeStr = String.valueOf(System.currentTimeMillis());
                String fileName = new StringBuilder("TRACK-").append(timeStr)
                        .append(".jpg").toString();
                try {
                    File file = new File(myDir, fileName);
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);

                    boolean written = Image_Viewer.cachedBitmap.compress(
                            Bitmap.CompressFormat.JPEG, 100, fos);
                    // Close errors are swallowed; a failed write counts as a failed save.
                    try {
                        fos.close();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    }

                    this.saveName = new StringBuilder(String.valueOf(myDir
                            .getPath())).append("/").append(fileName)
                            .toString();

                    // A false return from compress gives result 2 even though saveName is already
                    // set.
                    this.saveImageResult = written ? 1 : 2;
                } catch (Exception e) {
                    this.saveImageResult = 2;
                }
            }
        } else {
            this.saveImageResult = 2;
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.saveBitmap();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        this.viewer.saveButton.setEnabled(true);
        this.viewer.closeButton.setEnabled(true);

        switch (this.saveImageResult) {
        case 1:
            Uri uri = Uri.parse(new StringBuilder("file://")
                    .append(this.saveName)
                    .toString());
            this.viewer.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            this.viewer.uiHandler.postDelayed(new ImageSaveSuccessToastRunnable(this),
                    500);
            break;
        case 2:
            this.viewer.uiHandler.postDelayed(new ImageSaveErrorToastRunnable(this),
                    500);
        }
    }

    @Override
    protected final void onPreExecute() {
        this.viewer.closeButton.setEnabled(false);
        this.viewer.saveButton.setEnabled(false);
    }
}

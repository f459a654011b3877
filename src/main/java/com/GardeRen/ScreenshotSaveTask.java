/*
 * Runs in three steps. onPreExecute, on the UI thread, disables the save button and rebuilds
 * rootLayout's drawing cache. doInBackground copies that cache and writes it as a JPEG into the
 * directory made of external storage plus AppConstants.appDirectory. onPostExecute re-enables the
 * button and, depending on status, either requests a media scan of the file and posts a success
 * toast, or posts an error toast. The status and savedPath fields carry the result from the
 * background step to the UI step.
 */
package com.GardeRen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Saves a screenshot of the capture view as a JPEG file and lets the media scanner pick it up.
 */
final class ScreenshotSaveTask extends AsyncTask {
    final GardeRen running;

    ScreenshotSaveTask(GardeRen running) {
        super();
        // 0 means no result yet, 1 means saved and 2 means failed; onPostExecute does nothing for
        // 0.
        status = 0;
        savedPath = "";
        this.running = running;
    }

    private Void saveScreenshot() {

        // Copies the drawing cache built in onPreExecute, so the image shows the view as it was
        // just before saving. A view too large for the cache has none, and the save fails.
        Bitmap cache = running.rootLayout.getDrawingCache();
        running.bitmap = cache == null ? null : Bitmap.createBitmap(cache);

        if (running.bitmap != null) {
            Bitmap img = Bitmap.createBitmap(running.rootLayout.getWidth(), running.rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas ca = new Canvas(img);
            ca.drawBitmap(running.bitmap, 0, 0, null);

            String f = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(AppConstants.appDirectory).toString();

            File fl = new File(f);
            if(!fl.exists()) {
                fl.mkdirs();
            }

            // mkdirs can fail, so existence is checked again; a directory that still does not
            // exist ends the save with status 2.
            if (!fl.exists()) {
                status = 2;
                return null;
            }

            // The name is TRACK- followed by the current time in milliseconds, so a clock reading
            // of 1234 gives TRACK-1234.jpg.
            String fullimagepath = "TRACK-" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            try {
                File filetoupload = new File(fl, fullimagepath);
                filetoupload.createNewFile();

                FileOutputStream fout = new FileOutputStream(filetoupload);

                // 100 is the highest JPEG quality setting.
                running.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                // Errors on close are swallowed, so a file that has already been written still
                // counts as a success.
                try {
                    fout.close();
                }
                catch (FileNotFoundException e) {
                }
                catch (IOException e) {
                }
                savedPath = (new StringBuilder()).append(fl.getPath()).append("/").append(fullimagepath).toString();
                status = 1;

                return null;

            }
            catch (Exception ex) {
            }

        }
        // Reached when the drawing cache was null or when creating or writing the file threw.
        status = 2;
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return saveScreenshot();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        running.saveButton.setEnabled(true);
        switch (status) {
            // save success
            case 1:
                Uri uri = Uri.parse((new StringBuilder()).append("file://").append(savedPath).toString());
                running.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // Both toasts go through the activity's handler with a 500 ms delay.
                running.handler.postDelayed(new SaveSuccessToastRunnable(this), 500L);
                break;

            // save failed
            case 2:
                running.handler.postDelayed(new SaveErrorToastRunnable(this), 500L);
                break;

            default:
                break;
        }
    }

    @Override
    protected final void onPreExecute() {
        // Keeps a second save from starting until onPostExecute re-enables the button.
        running.saveButton.setEnabled(false);
        // The cache is enabled and rebuilt here on the UI thread so the background step copies a
        // fresh image of the current view; destroying it first drops any stale cache.
        running.rootLayout.setWillNotCacheDrawing(false);
        running.rootLayout.destroyDrawingCache();
        running.rootLayout.buildDrawingCache();
    }

    private int status;
    String savedPath;
}

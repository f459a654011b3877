/*
 * Captures the GardeRen screen as a JPEG and opens ShareToSinaWeibo with that image and a text
 * built from the exercise figures on screen. onPreExecute rebuilds rootLayout's drawing cache on
 * the UI thread. doInBackground saves a bitmap taken from that cache under SHARE-<millis>.jpg and
 * records a result code and path. onPostExecute either starts the share screen with its extras or
 * posts a failure toast. Each run overwrites the activity's bitmap field.
 */
package com.GardeRen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareImageTask extends AsyncTask {
    final GardeRen running;

    /**
     * 0 until saveShareImage runs, 1 once the file is written without an exception, 2 on any
     * failure. onPostExecute has no branch for 0.
     */
    private int saveImageResult = 0;
    /**
     * Full path of the saved file, built as the directory path plus "/" plus the file name. It
     * stays empty unless the save gets that far.
     */
    private String saveName = "";

    ShareImageTask(GardeRen run) {
        super();

        this.running = run;

    }

    private Void saveShareImage() {
        // Relies on the drawing cache rebuilt in onPreExecute, so it copies what was on screen
        // when the share began. A view too large for the cache has none, and the result is 2.
        Bitmap cache = this.running.rootLayout.getDrawingCache();
        // The result is stored on the activity and replaces any earlier bitmap there; a null cache
        // leaves it null.
        this.running.bitmap = cache == null ? null : Bitmap.createBitmap(cache);

        // With no bitmap nothing is written and the result is 2, so onPostExecute shows the
        // failure toast.
        if (this.running.bitmap != null) {
            Bitmap bmOverlay = Bitmap.createBitmap(this.running.rootLayout.getWidth(),
                    this.running.rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(this.running.bitmap, 0.0f, 0.0f, null);
            File myDir = new File(
                    Environment.getExternalStorageDirectory() + AppConstants.appDirectory);
            // mkdirs may fail, so existence is checked again below, and a missing directory gives
            // result 2.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }

            if (!myDir.exists()) {
                this.saveImageResult = 2;
            } else {
                // For example, a currentTimeMillis of 123 gives SHARE-123.jpg.
                String timeStr = String.valueOf(System.currentTimeMillis());
                String fileName = new StringBuilder("SHARE-").append(timeStr)
                        .append(".jpg").toString();
                try {
                    File file = new File(myDir, fileName);
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);

                    // Quality 100 is the highest JPEG setting. The boolean that compress returns
                    // is not read, so only an exception leads to result 2.
                    this.running.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        // Errors on close are swallowed and do not change the result.
                        fos.close();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    }

                    this.saveName = new StringBuilder(String.valueOf(myDir
                            .getPath())).append("/").append(fileName)
                            .toString();

                    // saveName is set before the result, so result 1 always comes with a path.
                    this.saveImageResult = 1;
                } catch (Exception e) {
                    this.saveImageResult = 2;
                }
            }
        } else {
            this.saveImageResult = 2;
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The parameters are ignored, and the returned null is not read by onPostExecute.
        return this.saveShareImage();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Runs on the UI thread after doInBackground, so starting activities and reading views is
        // allowed here.
        switch (this.saveImageResult) {
        case 1:
            Uri uri = Uri.parse(new StringBuilder("file://")
                    .append(this.saveName).toString());
            this.running.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            // Any exception while building or starting the share screen shows the failure toast.
            try {
                Intent intent = new Intent();
                intent.setClass(this.running, ShareToSinaWeibo.class);
                // A visible history layout means a past record is shown, so its
                // fields supply the text and no coordinates are sent.
                if (this.running.topHistoryLayout.getVisibility() == View.VISIBLE) {
                    // anything other than the cycling label counts as running
                    String mode = "run";
                    // The label is compared with localized mode strings, so the match follows the
                    // current language resources.
                    String modeText = this.running.historySportMode.getText().toString();
                    if (modeText.equals(this.running.getString(R.string.sport_mode_run))) {
                        mode = "run";
                    } else if (modeText.equals(this.running
                            .getString(R.string.sport_mode_cycle))) {
                        mode = "cycle";
                    }

                    // Run templates: model_1 takes four values when the optional view is GONE,
                    // and model_2 takes three otherwise.
                    if (mode.equals("run")) {
                        if (this.running.historyCalorieNoSet.getVisibility() == View.GONE) {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_1),
                                            this.running.historyDistanceKm.getText().toString(),
                                            this.running.historyTimeCount.getText().toString(),
                                            this.running.historySpeedAvgMin.getText().toString(),
                                            this.running.historyCalorie.getText().toString()));
                        } else {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_2),
                                            this.running.historyDistanceKm.getText().toString(),
                                            this.running.historyTimeCount.getText().toString(),
                                            this.running.historySpeedAvgMin.getText().toString()));
                        }
                    } else if (mode.equals("cycle")) {
                        // The cycling text mirrors the running text: model_3 takes four values
                        // when the optional view is GONE, and model_4 takes three otherwise.
                        if (this.running.historyCalorieNoSet.getVisibility() == View.GONE) {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_3),
                                            this.running.historyDistanceKm.getText().toString(),
                                            this.running.historyTimeCount.getText().toString(),
                                            this.running.historySpeedAvgMin.getText().toString(),
                                            this.running.historyCalorie.getText().toString()));
                        } else {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_4),
                                            this.running.historyDistanceKm.getText().toString(),
                                            this.running.historyTimeCount.getText().toString(),
                                            this.running.historySpeedAvgMin.getText().toString()));
                        }
                    }

                    // sendmark "his" with empty lat and lon marks the share as coming from a
                    // history record.
                    intent.putExtra("sendmark", "his");
                    intent.putExtra("lat", "");
                    intent.putExtra("lon", "");
                } else {
                    // The mode comes from the service. A mode other than "run" or "cycle" adds no
                    // weibocontext extra.
                    String sportMode = this.running.runningService.getSportMode();
                    if (sportMode.equals("run")) {
                        // This branch reads calorieNoSetText and the live text views instead of
                        // the history ones, with the same template choice as above.
                        if (this.running.calorieNoSetText.getVisibility() == View.GONE) {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_1),
                                            this.running.distanceKmText.getText().toString(),
                                            this.running.timeCountText.getText().toString(),
                                            this.running.speedAvgText.getText().toString(),
                                            this.running.calorieText.getText().toString()));
                        } else {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_2),
                                            this.running.distanceKmText.getText().toString(),
                                            this.running.timeCountText.getText().toString(),
                                            this.running.speedAvgText.getText().toString()));
                        }
                    } else if (sportMode.equals("cycle")) {
                        if (this.running.calorieNoSetText.getVisibility() == View.GONE) {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_3),
                                            this.running.distanceKmText.getText().toString(),
                                            this.running.timeCountText.getText().toString(),
                                            this.running.speedAvgText.getText().toString(),
                                            this.running.calorieText.getText().toString()));
                        } else {
                            intent.putExtra(
                                    "weibocontext",
                                    String.format(this.running
                                            .getString(R.string.weibo_context_model_4),
                                            this.running.distanceKmText.getText().toString(),
                                            this.running.timeCountText.getText().toString(),
                                            this.running.speedAvgText.getText().toString()));
                        }
                    }

                    // sendmark "cur" passes the activity's current latitude and longitude along.
                    intent.putExtra("sendmark", "cur");
                    intent.putExtra("lat", this.running.latitude);
                    intent.putExtra("lon", this.running.longitude);
                }

                // The image path is the saveName set in saveShareImage, for example the directory
                // path followed by /SHARE-123.jpg.
                intent.putExtra("attimagefile", this.saveName);
                // The flag travels as the string "true" or "false", not as a boolean extra.
                if (this.running.attWeiboEnabled) {
                    intent.putExtra("attweibomark", "true");
                } else {
                    intent.putExtra("attweibomark", "false");
                }

                this.running.startActivity(intent);
            } catch (Exception e) {
                // Both failure paths post the same toast runnable after 300 ms rather than showing
                // it at once.
                this.running.handler.postDelayed(new SaveTip3ToastRunnable(this), 300);
            }

            break;
        case 2:
            // Result 2 skips the share screen; a result of 0 matches no case and does nothing.
            this.running.handler.postDelayed(new SaveTip3ToastRunnable(this), 300);
        }
    }

    @Override
    protected final void onPreExecute() {
        // Caching must be allowed before the cache can be built.
        this.running.rootLayout.setWillNotCacheDrawing(false);
        // Destroying first makes buildDrawingCache draw the current screen instead of keeping an
        // older cache.
        this.running.rootLayout.destroyDrawingCache();
        this.running.rootLayout.buildDrawingCache();
    }
}

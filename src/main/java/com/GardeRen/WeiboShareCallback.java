/*
 * Implements both a methods for ShareToSinaWeibo. The no-argument one deletes the attached image
 * file if it exists, then always dismisses the progress dialog and finishes the screen. The one
 * taking an argument logs its message and posts WeiboShareDoneRunnable to the screen's handler.
 */
package com.GardeRen;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

final class WeiboShareCallback implements com.weibo.sdk.android.net.e {

    final ShareToSinaWeibo weibo;

    WeiboShareCallback(ShareToSinaWeibo weibo) {
        this.weibo = weibo;
    }

    public final void a() {
        try {
            // An empty attImageFile skips both the deletion and the media-mounted broadcast.
            if (!weibo.attImageFile.equals("") && new File(weibo.attImageFile).exists()) {
                new File(weibo.attImageFile).delete();
                Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                weibo.sendBroadcast(intent);
            }
        } catch (Exception e) {
            return;
        } finally {
            weibo.progressDialog.dismiss();
            weibo.finish();
        }
    }

    public final void a(com.weibo.sdk.android.f error) {
        Log.d("tag", "WeiboException:" + error.getMessage());
        weibo.handler.post(new WeiboShareDoneRunnable(this));
    }
}

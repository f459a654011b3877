/*
 * Exercises sharing a track to Weibo through ShareToSinaWeibo, opened either after a run finished
 * on the main screen or from a stored track shown from history. The tests check the share text,
 * thumbnail, location row and send. They compare entries of b_2.sent and a_2.followed against a
 * size read just before each click, so entries left by earlier tests do not matter. shareScreen
 * waits for the screen and its thumbnail thread, historyTrack prepares a stored track, and the
 * last test opens the thumbnail in Image_Viewer to check zoom limits and saving.
 */
package com.GardeRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.weibo.sdk.android.b.a_2;
import com.weibo.sdk.android.b.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Sharing to Weibo through the sign-in and sharing stand-in, and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Waits for the share screen's thumbnail, which loads on a thread of its own. */
    private static ActivityController<ShareToSinaWeibo> shareScreen(GardeRen main) throws InterruptedException {
        // The first idle lets the main screen's pending work start the share activity; the real
        // sleep gives the thumbnail thread time, and the last idle runs what it posted back.
        AppHost.idle(1000);
        ActivityController<ShareToSinaWeibo> share = AppHost.next(main, ShareToSinaWeibo.class);
        Thread.sleep(500);
        AppHost.idle(100);
        return share;
    }

    /** The main screen showing a stored track, with the optional share dialog turned off before. */
    private static GardeRen historyTrack(AppHost host, String mode) {
        // AfterRunTest.track stores one track of the given mode, timed today at 07:00 and holding
        // the two listed points.
        AfterRunTest.track(host.app, AfterRunTest.daysAgo(0, "07:00:00"), 1, mode, "31.20", "121.50", "31.21", "121.50");
        // ShowMark is set to "true" before launch, so btn_weibo goes straight to the share screen
        // without the optional dialog.
        host.app.getSharedPreferences("AlertDialogShow", 0).edit().putString("ShowMark", "true").commit();
        GardeRen main = host.launch();
        AppHost.idle(9000);
        // Presses the show button of the first history row, which puts that track on the main
        // screen.
        AfterRunTest.item(AfterRunTest.history(main).get(), 0).findViewById(R.id.btn_show).performClick();
        AppHost.idle(500);
        return main;
    }

    @Test
    public void aFinishedRunIsSharedWithItsTextImageAndLocationAfterTheDialogAndSignIn() throws Exception {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        AppHost.idle(9000);
        // The start and stop fixes differ by 0.0002 degrees of latitude, about 22 m, which the
        // text below expects as 0.02 km.
        host.fix(39.9, 116.4, 5f);
        main.startButton.performClick();
        Thread.sleep(1100);
        AppHost.idle(4000);
        host.fix(39.9002, 116.4, 5f);
        main.stopButton.performClick();
        // Stopping asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);

        main.findViewById(R.id.btn_weibo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ticking check_show before accepting is what leaves ShowMark as "true", which is checked
        // at the end.
        dialog.findViewById(R.id.check_show).performClick();
        dialog.findViewById(R.id.btn_accept).performClick();
        ShareToSinaWeibo share = shareScreen(main).get();
        // The expected text uses the same format string and the on-screen time and average-speed
        // labels, so only the distance is fixed here.
        String text = String.format(main.getString(R.string.weibo_context_model_2), "0.02 公里",
                main.timeCountText.getText(), main.speedAvgText.getText());
        assertEquals(text, share.contentEdit.getText().toString());
        // The word count label holds the plain character count of the text.
        assertEquals(String.valueOf(text.length()), share.wordCountText.getText().toString());
        assertNotNull(share.attImage.getDrawable());
        assertEquals(View.VISIBLE, share.findViewById(R.id.layout_location).getVisibility());

        int sent = b_2.sent.size();
        share.shareButton.performClick();
        AppHost.idle(100);
        // The test expects the text, the thumbnail file path, and the main screen's latitude and
        // longitude strings, in that order.
        assertArrayEquals(new String[] {text, share.attImageFile, main.latitude, main.longitude}, b_2.sent.get(sent));
        // The followed entry is the two string resources joined by one space.
        assertEquals(main.getString(R.string.foreign_auth_weibo_attuid) + " " + main.getString(R.string.foreign_auth_weibo_attname),
                a_2.followed.get(a_2.followed.size() - 1));
        assertTrue(share.isFinishing());
        // The attached image file is removed once the share has gone out.
        assertFalse("the sent image is removed", new File(share.attImageFile).exists());
        assertEquals("true", main.getSharedPreferences("AlertDialogShow", 0).getString("ShowMark", ""));
    }

    @Test
    public void aHistoryTrackIsSharedAsTextWhileABlankTextOrAFailedSendCanBeTriedAgain() throws Exception {
        GardeRen main = historyTrack(new AppHost(true), "cycle");
        main.findViewById(R.id.btn_weibo).performClick();
        ShareToSinaWeibo share = shareScreen(main).get();
        // A cycling history track uses the third format with 1.50 km, 10:00, 9.0 and 120, and it
        // has no location row.
        String text = String.format(main.getString(R.string.weibo_context_model_3), "1.50 公里", "10:00", "9.0", "120");
        assertEquals(text, share.contentEdit.getText().toString());
        assertEquals(View.GONE, share.findViewById(R.id.layout_location).getVisibility());

        // A text of only spaces is refused with a toast, so blankness is judged after trimming.
        share.contentEdit.setText("  ");
        share.shareButton.performClick();
        assertEquals(main.getString(R.string.share_sinaweibo_context_blank), ShadowToast.getTextOfLatestToast());
        share.contentEdit.setText(text);
        // With the attachment unchecked the image path is null, and without a live position the
        // coordinates are the strings "0.0".
        share.attCheck.setChecked(false);
        int sent = b_2.sent.size();
        share.shareButton.performClick();
        AppHost.idle(100);
        assertArrayEquals(new String[] {text, null, "0.0", "0.0"}, b_2.sent.get(sent));
        assertTrue(share.isFinishing());

        main.findViewById(R.id.btn_weibo).performClick();
        share = shareScreen(main).get();
        // Replacing the static weiboApi with this g makes the send that follows fail: tip3 is
        // shown, the count stays at sent + 1 (the earlier text-only send), and the screen stays
        // open with its button enabled for another try.
        ShareToSinaWeibo.weiboApi = new com.weibo.sdk.android.g("revoked", "86400");
        share.shareButton.performClick();
        AppHost.idle(100);
        assertEquals(main.getString(R.string.share_to_sinaweibo_tip3), ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, b_2.sent.size());
        assertTrue(share.shareButton.isEnabled());
        assertFalse(share.isFinishing());
    }

    @Test
    public void theThumbnailOpensTheViewerWhoseZoomStaysInBoundsAndWhichSavesTheImage() throws Exception {
        GardeRen main = historyTrack(new AppHost(true), "run");
        main.findViewById(R.id.btn_weibo).performClick();
        ShareToSinaWeibo share = shareScreen(main).get();

        share.attImage.performClick();
        Image_Viewer viewer = AppHost.next(share, Image_Viewer.class).get();
        Thread.sleep(500);
        AppHost.idle(100);
        assertEquals(View.VISIBLE, viewer.zoomControls.getVisibility());
        int fitted = viewer.scaledWidth;
        assertTrue(fitted > 0);
        int steps = 0;
        // getChildAt(1) is the zoom-in button; it is clicked until it disables, and the widest
        // zoom must reach at least 1.5 times the image width.
        while (viewer.zoomControls.getChildAt(1).isEnabled() && steps++ < 20) {
            viewer.zoomControls.getChildAt(1).performClick();
        }
        assertTrue(viewer.scaledWidth >= 1.5 * viewer.imageWidth);
        // Fewer than 20 steps proves that the button really disabled, rather than the loop
        // stopping at its cap.
        assertTrue(steps < 20);
        steps = 0;
        // getChildAt(0) zooms out, and it must stop at or below the width that fits the screen.
        while (viewer.zoomControls.getChildAt(0).isEnabled() && steps++ < 20) {
            viewer.zoomControls.getChildAt(0).performClick();
        }
        assertTrue(viewer.scaledWidth <= viewer.fitWidth);
        assertTrue(steps < 20);

        viewer.saveButton.performClick();
        AppHost.idle(1000);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast names the saved file; its path runs from the first '/' to the end of the
        // toast.
        File saved = new File(toast.substring(toast.indexOf('/')));
        assertTrue(saved.getPath().contains("GardeRen"));
        assertTrue(saved.length() > 0);
    }
}

/*
 * Drives the settings screens end to end under Robolectric. Each test launches the app through
 * AppHost and opens the menu with settings(). It then follows each newly started activity with
 * AppHost.next, while AppHost.idle advances the main looper's clock so delayed work runs. The
 * profile test checks that the choices survive reopening and feed a run's calorie display. The
 * cover test checks the list, the selection mark, loading into recycled rows and the cover shown
 * on the next launch, and the last test checks that About and the menu close and that Help loads
 * its page after a delay.
 */
package com.GardeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** The settings menu, profile, cover chooser, About and Help. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opens the menu through the main screen's info button and returns the Setting_Main that click
     * started, so it must directly follow the click.
     */
    private static Setting_Main settings(GardeRen main) {
        main.findViewById(R.id.btn_info).performClick();
        return AppHost.next(main, Setting_Main.class).get();
    }

    @Test
    public void theProfileIsKeptAndTheRunUsesItWhileGpsAdjustIsRefusedDuringARun() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        // Runs 9000 ms of delayed main-looper work so the main screen has finished starting before
        // settings are opened and a run is started.
        AppHost.idle(9000);
        Setting_Main menu = settings(main);
        menu.findViewById(R.id.layout_profile).performClick();
        ActivityController<Setting_Profile> profile = AppHost.next(menu, Setting_Profile.class);
        profile.get().femaleButton.performClick();
        ((SeekBar) profile.get().findViewById(R.id.item_weight)).setProgress(45);
        profile.get().calorieCheck.setChecked(true);
        assertEquals("65", profile.get().weightValueText.getText().toString());
        // The values are then checked in a fresh Setting_Profile, which proves they were stored
        // rather than held by the closed activity.
        profile.get().findViewById(R.id.btn_close).performClick();
        assertTrue(profile.get().isFinishing());

        menu.findViewById(R.id.layout_profile).performClick();
        Setting_Profile again = AppHost.next(menu, Setting_Profile.class).get();
        assertTrue(again.femaleButton.isChecked());
        assertEquals(45, ((SeekBar) again.findViewById(R.id.item_weight)).getProgress());
        assertTrue(again.calorieCheck.isChecked());

        // A fix is given before the start button; because calories were checked in the profile,
        // the run shows the calorie text and hides the not-set text.
        host.fix(39.9, 116.4, 5f);
        main.startButton.performClick();
        assertEquals(View.VISIBLE, main.calorieText.getVisibility());
        assertEquals(View.GONE, main.calorieNoSetText.getVisibility());
        // During a run the GPS adjust item only shows the running tip as a toast.
        settings(main).findViewById(R.id.layout_adjust).performClick();
        assertEquals(main.getString(R.string.setting_adjust_runming_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCoverChooserListsTheCoversMarksTheChosenOneAndTheNextLaunchShowsIt() throws InterruptedException {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        Setting_Main menu = settings(main);
        menu.findViewById(R.id.layout_splash).performClick();
        Setting_Splash chooser = AppHost.next(menu, Setting_Splash.class).get();
        ListView list = chooser.coverList;
        // populateItems lays out the rows so getChildAt can reach them; covers load off the main
        // thread, so real sleeps alternate with looper idling three times, about 900 ms, before
        // the count is read.
        shadowOf(list).populateItems();
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            AppHost.idle(100);
        }
        assertEquals(3, list.getCount());
        // Before any choice the check mark is on row 0.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.check_cover).getVisibility());
        assertNotNull(((ImageView) list.getChildAt(2).findViewById(R.id.item_cover)).getDrawable());
        // Clicking row 1 moves the mark, and populateItems rebinds the rows so the new
        // visibilities can be read.
        list.getChildAt(1).findViewById(R.id.layout_cover).performClick();
        shadowOf(list).populateItems();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.check_cover).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.check_cover).getVisibility());

        // A row recycled while its first cover still loads shows only its new cover.
        CountDownLatch firstLoad = new CountDownLatch(1);
        // This supplier blocks the cover_01 stream until the latch opens, holding row 0's first
        // load open while the same view is rebound to row 2.
        shadowOf(chooser.getContentResolver()).registerInputStreamSupplier(Uri.parse("android.resource://com.GardeRen/raw/cover_01"), () -> {
            try {
                firstLoad.await();
            } catch (InterruptedException e) {
            }
            return chooser.getResources().openRawResource(R.raw.cover_01);
        });
        // getView with a null view creates a row for position 0; passing that row back for
        // position 2 recycles it while cover_01 still waits.
        View row = chooser.adapter.getView(0, null, list);
        chooser.adapter.getView(2, row, list);
        // The first sleep lets the cover_03 load run; countDown then lets the stale cover_01 load
        // finish, and the row must still hold cover_03 afterwards.
        Thread.sleep(300);
        firstLoad.countDown();
        Thread.sleep(300);
        AppHost.idle(100);
        Bitmap third = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.item_cover)).getDrawable()).getBitmap();
        // Only the centre pixels are compared, which assumes the covers differ at their centres.
        assertEquals(centre(BitmapFactory.decodeResource(host.app.getResources(), R.raw.cover_03)), centre(third));

        // A second launch reads the stored choice, row 1, so the splash is expected to show
        // cover_02.
        AppHost next = new AppHost(true);
        next.launch();
        Bitmap shown = ((BitmapDrawable) next.splash.get().coverImage.getDrawable()).getBitmap();
        assertEquals(centre(BitmapFactory.decodeResource(host.app.getResources(), R.raw.cover_02)), centre(shown));
    }

    /**
     * Returns the ARGB of the pixel at integer half width and half height, for example (50, 25) in
     * a 100 x 50 bitmap.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aboutOpensAndClosesAndHelpLoadsTheAppsHelpPage() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        Setting_Main menu = settings(main);
        menu.findViewById(R.id.layout_about).performClick();
        About about = AppHost.next(menu, About.class).get();
        about.findViewById(R.id.btn_close).performClick();
        assertTrue(about.isFinishing());
        menu.findViewById(R.id.btn_close).performClick();
        assertTrue(menu.isFinishing());

        main.findViewById(R.id.btn_help).performClick();
        Doc_Harbor help = AppHost.next(main, Doc_Harbor.class).get();
        // Right after Help starts its WebView has loaded nothing; the help URL appears only after
        // 600 ms of idling.
        assertNull(shadowOf(help.webView).getLastLoadedUrl());
        AppHost.idle(600);
        assertEquals("file:///android_asset/help.htm", shadowOf(help.webView).getLastLoadedUrl());
    }
}

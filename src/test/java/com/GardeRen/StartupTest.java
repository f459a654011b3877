package com.GardeRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void launchShowsTheCoverThenTheMainScreenWithTheServiceBound() {
        AppHost host = new AppHost(true);
        GardeRen main = host.launch();
        assertNotNull(((BitmapDrawable) host.splash.get().coverImage.getDrawable()).getBitmap());
        assertTrue(host.splash.get().isFinishing());
        assertNotNull(main.runningService);
        AppHost.idle(3100);
        assertEquals(host.service, main.runningService);
    }
}

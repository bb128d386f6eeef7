/*
 * Checks that starting Splash fills the static ad fields from the shipped ads.json at once, and
 * that Policy opens and Splash finishes only after the three-second delay has run on the main
 * looper.
 */
package com.dalratra.livevideocallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startReadsShippedSettingsThenOpensPolicy() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();

        // These expected values are the ones in the ads.json asset the tests load.
        assertEquals("yes", Splash.adstatuss);
        assertEquals("applovin-interstitial-unit", Splash.interid);
        assertEquals("admob-native-unit", Splash.admobnativeid);
        assertEquals("yes", Splash.mrecbannerstatus);
        // Nothing has started yet because the delayed launch is still queued; idleFor then runs
        // it.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Policy.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

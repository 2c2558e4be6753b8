/*
 * Checks the splash screen's timing and its hand-off to the main menu. It also checks that stored
 * ad settings survive the splash's config fetch. Values stored before launch act as markers that a
 * failed fetch must leave unchanged.
 */
package com.zennelio.cast.mirroringplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void getStartedShowsAfterSplashAndOpensMainMenu() {
        AdConfig config = AdConfig.getInstance(RuntimeEnvironment.getApplication());
        // A value unlike the resource default, so any overwrite by the fetch would show up in the
        // check at the end.
        config.setFanIntId("stored-fan-int");
        config.setIntNetwork(AdConfig.AdProvider.AM_ADX);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View getStarted = splash.findViewById(R.id.getstarted);
        View progress = splash.findViewById(R.id.loadinproces);
        // At 3.3 s the progress is still showing and Get Started is hidden; by 3.7 s the two have
        // swapped.
        ShadowLooper.idleMainLooper(3300, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, getStarted.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        // Full alpha after the wait, so any fade on the button has finished.
        assertEquals(1f, getStarted.getAlpha(), 0f);
        assertEquals(View.GONE, progress.getVisibility());

        getStarted.performClick();
        assertEquals(MainNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself, so it is not left under the main menu.
        assertTrue(splash.isFinishing());
        // The config fetch fails here (no hidden strings): the stored config stays.
        assertEquals("stored-fan-int", config.getFanIntId());
        assertEquals(AdConfig.AdProvider.AM_ADX, config.getIntNetwork());
    }
}

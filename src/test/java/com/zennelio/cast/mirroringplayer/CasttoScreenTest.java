/*
 * Checks the cast screen's buttons. The cast button shows a rating dialog once, then turns Wi-Fi
 * on and opens the wireless display settings. A high rating opens the store listing, and the guide
 * and video buttons open their screens. rateWith clicks the cast button, checks that a RateDialog
 * is showing, optionally taps a smiley and presses yes, so every test drives the dialog the same
 * way.
 */
package com.zennelio.cast.mirroringplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Vibrator;

import com.hsalf.smilerating.SmileRating;
import com.zennelio.cast.mirroringplayer.video.VFoldersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CasttoScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Dialog rateWith(CasttoScreen cast, int pick) {
        cast.findViewById(R.id.widiBtn).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof CasttoScreen.RateDialog && rate.isShowing());
        // A negative pick presses yes with no smiley chosen.
        if (pick >= 0) {
            ((SmileRating) rate.findViewById(R.id.smile_rating)).getChildAt(pick).performClick();
        }
        rate.findViewById(R.id.yesbutton).performClick();
        return rate;
    }

    @Test
    public void castAsksForARatingOnceThenTurnsWifiOnAndOpensDisplaySettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        CasttoScreen cast = Robolectric.buildActivity(CasttoScreen.class).setup().get();

        // Yes with no smiley leaves the dialog open and starts nothing; the phone vibrates with
        // the pattern asserted below.
        Dialog rate = rateWith(cast, -1);
        assertTrue(rate.isShowing());
        assertEquals(null, shadowOf(cast).getNextStartedActivity());
        assertArrayEquals(new long[]{0, 50, 50, 50, 50, 100}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

        ((SmileRating) rate.findViewById(R.id.smile_rating)).getChildAt(1).performClick();
        rate.findViewById(R.id.yesbutton).performClick();
        // Smiley 1 is a low rating: the dialog closes and the cast action goes ahead instead of
        // the store.
        assertFalse(rate.isShowing());
        // Wi-Fi was switched off at the start, so being on now shows that the cast action enabled
        // it.
        assertTrue(wifi.isWifiEnabled());
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(cast).getNextStartedActivity().getAction());
        // The stored ratedialog flag is what lets later clicks skip the rating.
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("ratedialog", false));

        cast.findViewById(R.id.widiBtn).performClick();
        // The latest dialog is still the old one, so the second click showed no rating and went
        // straight to settings.
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(cast).getNextStartedActivity().getAction());

        // Robolectric now resolves started intents against installed activities, and nothing
        // handles the display settings action, so starting it fails and the screen falls back to a
        // toast.
        shadowOf(app).checkActivities(true);
        cast.findViewById(R.id.widiBtn).performClick();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoodRatingOpensTheStoreListing() {
        CasttoScreen cast = Robolectric.buildActivity(CasttoScreen.class).setup().get();
        // Smiley 3 counts as a good rating: the dialog closes and a market link for this package
        // is opened instead.
        assertFalse(rateWith(cast, 3).isShowing());
        Intent store = shadowOf(cast).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void guideAndPlayVideosOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CasttoScreen cast = Robolectric.buildActivity(CasttoScreen.class).setup().get();
        cast.findViewById(R.id.guideBtn).performClick();
        // follow builds the guide from the intent the guide button started, so the guide must
        // start with that intent as it is.
        DeviceSetupTest.follow(cast, FollowWayActivity.class);

        cast.findViewById(R.id.startvideoplayer).performClick();
        Intent videos = shadowOf(cast).getNextStartedActivity();
        assertEquals(VFoldersActivity.class.getName(), videos.getComponent().getClassName());
        // The video button reuses the folders screen, telling it which media to list through the
        // MEDIA_TYPE extra.
        assertEquals("video", videos.getStringExtra("MEDIA_TYPE"));
    }
}

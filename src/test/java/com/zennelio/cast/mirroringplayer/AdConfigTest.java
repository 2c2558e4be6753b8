/*
 * Checks the values AdConfig stores and how stored ad networks steer the screens. The first test
 * shows each ad unit id falling back to its string resource until it is set, and the values being
 * shared through getInstance. It also shows each network choice kept as an int in preferences
 * named after the package. The second test stores AM_ADX for both networks and walks from the main
 * menu and the setup screen to the guide, which must then hold a Google banner.
 */
package com.zennelio.cast.mirroringplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.zennelio.cast.mirroringplayer.video.VFoldersActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void idsDefaultToResourcesUntilSetAndNetworksAreStoredAsZeroOrOne() {
        // Robolectric gives each test a fresh application, so nothing is stored yet and every id
        // getter returns its resource string.
        AdConfig config = AdConfig.getInstance(app);
        assertEquals(app.getString(R.string.am_adx_banid), config.getAdxBanId());
        assertEquals(app.getString(R.string.am_adx_intid), config.getAdxIntId());
        assertEquals(app.getString(R.string.ad_fanbanid), config.getFanBanId());
        assertEquals(app.getString(R.string.ad_fanintid), config.getFanIntId());
        config.setAdxBanId("adx-ban");
        config.setAdxIntId("adx-int");
        config.setFanBanId("fan-ban");
        config.setFanIntId("fan-int");
        // A second getInstance call sees the values set through the first, so both calls read the
        // same stored state.
        AdConfig again = AdConfig.getInstance(app);
        assertEquals("adx-ban", again.getAdxBanId());
        assertEquals("adx-int", again.getAdxIntId());
        assertEquals("fan-ban", again.getFanBanId());
        assertEquals("fan-int", again.getFanIntId());

        // Opens the same preferences file in private mode to read the raw stored ints directly.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        // With no network stored yet, the interstitial network reads as FAN.
        assertEquals(AdConfig.AdProvider.FAN, config.getIntNetwork());
        config.setIntNetwork(AdConfig.AdProvider.AM_ADX);
        config.setBanNetwork(AdConfig.AdProvider.AM_ADX);
        // A default of -1 tells a missing key apart from a stored value: AM_ADX is stored as 1 and
        // FAN as 0.
        assertEquals(1, prefs.getInt("whichadnet_int", -1));
        assertEquals(1, prefs.getInt("whichadnet_ban", -1));
        assertEquals(AdConfig.AdProvider.AM_ADX, config.getIntNetwork());
        assertEquals(AdConfig.AdProvider.AM_ADX, config.getBanNetwork());
        config.setBanNetwork(AdConfig.AdProvider.FAN);
        assertEquals(0, prefs.getInt("whichadnet_ban", -1));
        assertEquals(AdConfig.AdProvider.FAN, config.getBanNetwork());
        // Writing 0 straight into the file turns getIntNetwork back to FAN, so the getter follows
        // storage rather than the last value passed in.
        prefs.edit().putInt("whichadnet_int", 0).commit();
        assertEquals(AdConfig.AdProvider.FAN, config.getIntNetwork());
    }

    @Test
    public void withGoogleAdsStoredTheScreensGoStraightOnAndTheGuideShowsItsBanner() {
        AdConfig config = AdConfig.getInstance(app);
        config.setIntNetwork(AdConfig.AdProvider.AM_ADX);
        config.setBanNetwork(AdConfig.AdProvider.AM_ADX);
        // Granted so that the main menu's video button opens the folders screen instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.btnothers).performClick();
        assertEquals(VFoldersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        GHeProcess setup = Robolectric.buildActivity(GHeProcess.class).setup().get();
        // 10.1 s carries the setup screen's timed progress past its 10 s end, so its next button
        // is visible and can be clicked.
        ShadowLooper.idleMainLooper(10100, TimeUnit.MILLISECONDS);
        setup.findViewById(R.id.btnothers).performClick();
        // follow checks the started intent's target class and builds that activity from the same
        // intent.
        CasttoScreen cast = DeviceSetupTest.follow(setup, CasttoScreen.class);
        cast.findViewById(R.id.guideBtn).performClick();
        FollowWayActivity guide = DeviceSetupTest.follow(cast, FollowWayActivity.class);

        // Lets work posted during start-up run, so the banner has been added to its container
        // before it is counted.
        ShadowLooper.idleMainLooper();
        FrameLayout container = guide.findViewById(R.id.adcontainer);
        assertEquals(1, container.getChildCount());
        // The container's only child is a Google AdView, which is the banner chosen for AM_ADX.
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }
}

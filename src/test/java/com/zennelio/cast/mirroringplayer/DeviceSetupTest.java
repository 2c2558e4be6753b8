/*
 * Walks the screens between the main menu and the cast screen: the device list, the auto/manual
 * mode picker and the timed setup progress. follow, which other tests also use, takes the last
 * intent an activity started. It checks that intent's target class and builds the activity from
 * the same intent, so any extras carry along. resId reports which drawable resource an image was
 * created from.
 */
package com.zennelio.cast.mirroringplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The way from the main menu to the cast screen: device list, mode picker, setup progress.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {
    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be
     * followed only once.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Works only for drawables that Robolectric created from a resource id.
     */
    static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void deviceListRowOpensModePickerWhoseChoicesSwapAndNextOpensSetup() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.smlay).performClick();
        NewListEquip list = follow(main, NewListEquip.class);

        ListView devices = list.findViewById(R.id.equiplist);
        // One row per string in the array, so the list mirrors the resource exactly.
        assertEquals(list.getResources().getStringArray(R.array.equip_list).length, devices.getCount());
        // Row 1 is clicked with a freshly inflated row view; any row would do, since NewListEquip
        // ignores the position.
        devices.performItemClick(devices.getAdapter().getView(1, null, devices), 1, 1);
        DUIMode mode = follow(list, DUIMode.class);

        ImageView auto = mode.findViewById(R.id.autoimg);
        ImageView manual = mode.findViewById(R.id.manualimg);
        // Each mode click marks its own image selected with the check drawable and flips the other
        // one to its unselected background.
        mode.findViewById(R.id.manualmode).performClick();
        assertEquals(R.drawable.mode_manual_selected, resId(manual.getBackground()));
        assertEquals(R.drawable.ic_action_makr, resId(manual.getDrawable()));
        assertEquals(R.drawable.mode_auto_unselected, resId(auto.getBackground()));
        mode.findViewById(R.id.automode).performClick();
        assertEquals(R.drawable.mode_auto_selected, resId(auto.getBackground()));
        assertEquals(R.drawable.ic_action_makr, resId(auto.getDrawable()));
        assertEquals(R.drawable.mode_manual_unselected, resId(manual.getBackground()));

        // The picker's next button carries the btnothers id, the same id the main menu and the
        // setup screen use.
        mode.findViewById(R.id.btnothers).performClick();
        follow(mode, GHeProcess.class);
    }

    @Test
    public void setupProgressNamesEachStageThenNextOpensCastScreen() {
        GHeProcess setup = Robolectric.buildActivity(GHeProcess.class).setup().get();
        TextView label = setup.findViewById(R.id.typer);
        View next = setup.findViewById(R.id.btnothers);
        // 50 ms a step of 0.5: 35 at 3.5 s, 55 at 5.5 s, 85 at 8.5 s, 100 at 10 s.
        String[] labels = {"Detecting Model", "Installing Drivers", "Connecting"};
        long[] waits = {3500, 2000, 3000};
        for (int i = 0; i < labels.length; i++) {
            ShadowLooper.idleMainLooper(waits[i], TimeUnit.MILLISECONDS);
            assertEquals(labels[i], label.getText().toString());
            // The next button stays invisible for as long as any stage is still running.
            assertEquals(View.INVISIBLE, next.getVisibility());
        }
        // 3.5 + 2 + 3 + 1.55 s reaches 10.05 s, just past the 100 mark, when Done, the tick image
        // and the next button appear.
        ShadowLooper.idleMainLooper(1550, TimeUnit.MILLISECONDS);
        assertEquals("Done", label.getText().toString());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.done_img).getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        follow(setup, CasttoScreen.class);
    }
}

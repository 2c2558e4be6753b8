/*
 * Drives the real launch path under Robolectric as a run with no assertions, printing what each
 * screen shows. The package manager's launch intent picks the first activity. open builds
 * whichever activity class an intent names. print walks the window's view tree depth-first.
 */
package com.zennelio.cast.mirroringplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README: mvn -B test -Dtest=AppStart): the manifest's application, then the launcher
 * activity, past the splash, Get Started, and the main menu, printing each screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Resolved from the manifest, so the run follows whichever activity is declared as the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        // 3.8 s lets the splash's timed reveal of the Get Started button finish before the button
        // is clicked.
        ShadowLooper.idleMainLooper(3800, TimeUnit.MILLISECONDS);
        print(splash);
        splash.findViewById(R.id.getstarted).performClick();
        // The intent the splash started on the click is built and printed as the next screen.
        print(open(shadowOf(splash).getNextStartedActivity()));
    }

    private static Activity open(Intent intent) throws Exception {
        // A missing class throws ClassNotFoundException, and a class that is not an activity
        // throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view's whole subtree is skipped, even children that are themselves
        // marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so button labels print too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

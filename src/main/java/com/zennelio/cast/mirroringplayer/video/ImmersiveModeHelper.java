/*
 * Switches a window into and out of full-screen mode by hiding or showing the action bar and
 * setting system UI flags on the decor view. A null action bar is skipped and only the flags
 * change.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

public class ImmersiveModeHelper {
    /**
     * The IMMERSIVE flag keeps the bars hidden until the user swipes in from a screen edge.
     */
    public static void enterImmersiveMode(ActionBar actionBar, Window window) {
        if (actionBar != null) {
            actionBar.hide();
        }
        // full-screen system UI flags
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * The layout flags stay set, so content remains laid out behind the bars and does not shift
     * when they reappear.
     */
    public static void exitImmersiveMode(ActionBar actionBar, Window window) {
        if (actionBar != null) {
            actionBar.show();
        }
        // stable layout flags with system bars shown
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}

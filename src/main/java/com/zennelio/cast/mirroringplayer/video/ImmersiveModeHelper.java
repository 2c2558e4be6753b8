package com.zennelio.cast.mirroringplayer.video;

import android.view.Window;

import androidx.appcompat.app.ActionBar;

public class ImmersiveModeHelper {
    /**
     * The flags are applied even with no action bar; only the bar call is skipped.
     */
    public static void enterImmersiveMode(ActionBar actionBar, Window window) {
        if (actionBar != null) {
            actionBar.hide();
        }
        // full-screen system UI flags
        window.getDecorView().setSystemUiVisibility(3846);
    }

    public static void exitImmersiveMode(ActionBar actionBar, Window window) {
        if (actionBar != null) {
            actionBar.show();
        }
        // stable layout flags with system bars shown
        window.getDecorView().setSystemUiVisibility(1792);
    }
}

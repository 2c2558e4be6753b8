/*
 * Checks the main menu's video entry with and without the storage permission, the settings offer
 * after a denial, and the exit confirmation. latestAlert asserts that the newest dialog is an open
 * AlertDialog with the given message. press clicks one of its buttons and then idles the main
 * looper, so work posted from the click, such as finishing or starting settings, has run before
 * the next assertion.
 */
package com.zennelio.cast.mirroringplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zennelio.cast.mirroringplayer.video.VFoldersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
    static AlertDialog latestAlert(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the platform id of an alert's message text.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without this idle, effects the click posts to the main thread would not be visible yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoEntryWithPermissionOpensVideoFolders() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The label under the video entry reads the skiplay string when the activity is first
        // shown.
        assertEquals(main.getString(R.string.skiplay), ((TextView) main.findViewById(R.id.linksdsn)).getText().toString());

        main.findViewById(R.id.btnothers).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VFoldersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("MEDIA_TYPE"));
    }

    @Test
    public void videoEntryWithoutPermissionRequestsItAndADenialOffersSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.btnothers).performClick();
        // The only thing started is the permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The denied result below is delivered with this same request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        // Delivers a denial directly, in place of the system's answer to the request.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        press(latestAlert("This app needs storage permission."), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens on this app's own package, where the permission can be granted
        // by hand.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void backAsksBeforeExitAndOnlyYesFinishes() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.onBackPressed();
        press(latestAlert("Are you sure to Exit?"), DialogInterface.BUTTON_NEGATIVE);
        // The negative button only closes the dialog; the activity keeps running.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        press(latestAlert("Are you sure to Exit?"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}

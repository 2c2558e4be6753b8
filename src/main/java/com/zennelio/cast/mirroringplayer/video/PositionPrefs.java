/*
 * Stores and reads a video's playback position in the default shared preferences, keyed by its
 * file path; a path with nothing saved reads as 0.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.content.Context;
import android.preference.PreferenceManager;

public class PositionPrefs {
    public static int getSavedPosition(Context context, String path) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(path, 0);
    }

    public static void savePosition(Context context, VideoItem video) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(video.getPath(), video.getPosition()).commit();
    }
}

/*
 * Checks FilePlayer with two empty temp files: resuming from a saved offset, saving on pause, and
 * moving through the list on completion. Robolectric's ShadowVideoView records the path, the seeks
 * and the state without decoding anything, so the files only need to exist. launch saves 4000 ms
 * for the first item before the activity starts.
 */
package com.zennelio.cast.mirroringplayer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;
import com.zennelio.cast.mirroringplayer.R;
import java.util.ArrayList;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FilePlayerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ArrayList<VideoItem> items = new ArrayList<>();
    private ActivityController<FilePlayer> player;
    private VideoView video;

    @Before
    public void launch() throws Exception {
        items.add(VideoFileActivityTest.item(tmp.newFile("a.mp4"), 0, 0));
        items.add(VideoFileActivityTest.item(tmp.newFile("b.mp4"), 0, 0));
        items.get(0).setPosition(4000);
        // Saved before the activity is built, so playItem finds 4000 when it seeks the first item.
        PositionPrefs.savePosition(app, items.get(0));
        Intent intent = new Intent(app, FilePlayer.class).putExtra("FOLDER_ITEMS", items).putExtra("ITEM_POSITION", 0);
        // The controller is kept so that a test can drive later lifecycle steps such as pause.
        player = Robolectric.buildActivity(FilePlayer.class, intent).setup();
        video = player.get().findViewById(R.id.videoview);
    }

    @Test
    public void playsTappedItemFromSavedPosition() {
        assertEquals(tmp.getRoot() + "/a.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        // The shadow reports the seek made before start as the current position.
        assertEquals(4000, video.getCurrentPosition());
    }

    @Test
    public void leavingSavesPosition() {
        // Pausing through the controller runs onPause, which saves the shadow's current position
        // of 9000.
        video.seekTo(9000);
        player.pause();
        assertEquals(9000, PositionPrefs.getSavedPosition(app, tmp.getRoot() + "/a.mp4"));
    }

    @Test
    public void completionPlaysNextThenFinishesAfterLast() {
        // The listener is called directly because the shadow never completes on its own;
        // FilePlayer ignores the MediaPlayer argument, so null is passed.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(tmp.getRoot() + "/b.mp4", shadowOf(video).getVideoPath());
        // b.mp4 has nothing saved, so it starts at 0.
        assertEquals(0, video.getCurrentPosition());
        assertFalse(player.get().isFinishing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.get().isFinishing());
        // After the last item, playback is stopped as well as the activity finishing.
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }
}

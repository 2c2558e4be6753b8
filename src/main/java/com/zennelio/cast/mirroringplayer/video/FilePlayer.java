/*
 * Plays a list of videos one after another in full screen, starting at the tapped item and
 * resuming each one from its saved offset. The list and the start index come in through the
 * intent. playItem loads the item at the current position, and the completion listener advances
 * that position until the list ends, then finishes the activity. onPause writes the current item's
 * offset through PositionPrefs, and playItem reads it back on the next visit.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennelio.cast.mirroringplayer.R;

import java.util.ArrayList;

/**
 * Plays the folder's items from the tapped one on, each from the position saved for its path.
 */
public class FilePlayer extends AppCompatActivity {
    private VideoView videoView;
    private ArrayList<VideoItem> videoItems;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fileplayer);

        videoView = findViewById(R.id.videoview);
        // The list arrives as a Serializable extra; a missing ITEM_POSITION starts at index 0.
        videoItems = (ArrayList<VideoItem>) getIntent().getSerializableExtra("FOLDER_ITEMS");
        position = getIntent().getIntExtra("ITEM_POSITION", 0);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With two items starting at 0, the first completion moves on to index 1, and the
                // second one stops playback and finishes.
                if (position + 1 < videoItems.size()) {
                    position++;
                    playItem();
                } else {
                    videoView.stopPlayback();
                    finish();
                }
            }
        });
        playItem();
    }

    private void playItem() {
        String path = videoItems.get(position).getPath();
        videoView.setVideoPath(path);
        // The seek comes before start, so playback begins at the saved offset and not at zero.
        videoView.seekTo(PositionPrefs.getSavedPosition(this, path));
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive mode is entered on every resume, because onPause always leaves it.
        ImmersiveModeHelper.enterImmersiveMode(getSupportActionBar(), getWindow());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the item playing at pause time has its offset saved; earlier items were saved by no
        // call here.
        VideoItem video = videoItems.get(position);
        video.setPosition(videoView.getCurrentPosition());
        PositionPrefs.savePosition(this, video);
        ImmersiveModeHelper.exitImmersiveMode(getSupportActionBar(), getWindow());
    }
}

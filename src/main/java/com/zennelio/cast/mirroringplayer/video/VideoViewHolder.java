/*
 * Keeps one video row's title, size, duration and thumbnail views, found once by id, so
 * VideoFileAdapter can reuse them from the row's tag; the adapter sets position when it rebinds a
 * row.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelio.cast.mirroringplayer.R;

public class VideoViewHolder {
    int position;
    TextView title;
    TextView size;
    TextView duration;
    ImageView thumbnail;

    VideoViewHolder(View row, int pos) {
        this.title = row.findViewById(R.id.txtTitle);
        this.size = row.findViewById(R.id.txtSize);
        this.duration = row.findViewById(R.id.txtduration);
        this.thumbnail = row.findViewById(R.id.imgIcon);
    }
}

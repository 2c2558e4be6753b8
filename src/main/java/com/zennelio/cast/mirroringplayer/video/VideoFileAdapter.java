/*
 * Binds VideoItem rows for VideoFileActivity's list, showing the title, size and duration and
 * loading a thumbnail with Glide. Rows are recycled: a new row is inflated only when no
 * convertView is passed in. Its VideoViewHolder is kept in the view's tag, so a reused row skips
 * the id lookups.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.zennelio.cast.mirroringplayer.R;

import java.util.ArrayList;

public class VideoFileAdapter extends ArrayAdapter<VideoItem> {
    Activity activity;
    private LayoutInflater inflater;

    public VideoFileAdapter(Activity activity, int resource, ArrayList<VideoItem> items) {
        super(activity, resource, items);
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        VideoViewHolder holder;
        if (mView == null) {
            mView = this.inflater.inflate(R.layout.videofile_single, parent, false);
            holder = new VideoViewHolder(mView, position);
            mView.setTag(holder);
        } else {
            holder = (VideoViewHolder) mView.getTag();
            holder.position = position;
        }
        VideoItem item = getItem(position);
        // Only items without a stored bitmap load from the path; Glide shows ph_file_vid while
        // loading and when decoding fails, with no fade.
        if (item.getThumbnail() == null) {
            Glide.with(this.activity).load(item.getPath()).centerCrop().placeholder(R.drawable.ph_file_vid)
                    .dontAnimate().error(R.drawable.ph_file_vid).into(holder.thumbnail);
        }
        holder.title.setText(item.getName());
        // A TextView's marquee ellipsizing only runs while the view is selected.
        holder.title.setSelected(true);
        holder.size.setText(" Size: " + VideoFileUtils.formatSize(item.getSize()));
        holder.duration.setText(VideoFileUtils.formatDuration(item.getDuration()));
        return mView;
    }
}

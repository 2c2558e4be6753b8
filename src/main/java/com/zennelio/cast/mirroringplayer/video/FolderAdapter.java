/*
 * Fills a list with one row per FolderItem, showing the folder name and a count made of the
 * number, a space, the unit label and a plural "s" when needed. Each getView call inflates
 * vfolder_single and finds its two text views through FolderViewHolder before setting them.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennelio.cast.mirroringplayer.R;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<FolderItem> {
    Activity activity;
    String unitLabel;

    /**
     * Finds the row's name and count views once by id.
     */
    static class FolderViewHolder {
        TextView name;
        TextView videoCount;

        public FolderViewHolder(View view) {
            this.name = view.findViewById(R.id.folder_name);
            this.videoCount = view.findViewById(R.id.no_of_videos);
        }
    }

    public FolderAdapter(Activity activity, int resource, ArrayList<FolderItem> items, String label, ArrayList<ArrayList<VideoItem>> allVideoItems) {
        super(activity, resource, items);
        this.unitLabel = label;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        View mView2 = LayoutInflater.from(this.activity).inflate(R.layout.vfolder_single, parent, false);
        FolderViewHolder holder = new FolderViewHolder(mView2);
        FolderItem item = getItem(position);
        holder.name.setText(item.getName());
        String plural = "";
        // Only counts above one get the "s": 1 gives "1 " plus the label, and 0 also stays
        // singular.
        if (item.getFileCount() > 1) {
            plural = "s";
        }
        holder.videoCount.setText(item.getFileCount() + (" " + this.unitLabel + plural));
        return mView2;
    }
}

/*
 * Shows a centered, untitled dialog with a folder's name, location, total duration, size and file
 * count, which the OK button or cancelling closes. The constructor calls show(), which runs
 * onCreate: the layout is set, showFolder fills the views and applyDialogLayout sizes the window.
 * Duration and size are formatted by VideoFileUtils.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennelio.cast.mirroringplayer.R;

public class FolderDetailDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    FolderItem folder;

    public FolderDetailDialog(Activity activity, FolderItem folder) {
        super(activity);
        this.activity = activity;
        this.folder = folder;
        show();
    }

    /**
     * Sets the width to the screen width less 8%, using integer division: 1080 px becomes 1080 -
     * 86 = 994.
     */
    public void applyDialogLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = this.activity.getResources().getDisplayMetrics().widthPixels - ((this.activity.getResources().getDisplayMetrics().widthPixels * 8) / 100);
        window.setAttributes(params);
    }

    /**
     * The location is the path up to its last "/", so "/storage/Movies/Trip" shows
     * "/storage/Movies"; the file count is shown as a plain number.
     */
    public void showFolder(FolderItem folder) {
        ((TextView) findViewById(R.id.dialog_title)).setText(folder.getName());
        ((TextView) findViewById(R.id.file_location)).setText(folder.getPath().substring(0, folder.getPath().lastIndexOf("/")));
        ((TextView) findViewById(R.id.file_duration)).setText(VideoFileUtils.formatDuration(folder.getDuration()));
        ((TextView) findViewById(R.id.file_size)).setText(VideoFileUtils.formatSize(folder.getSize()));
        ((TextView) findViewById(R.id.no_of_files)).setText("" + folder.getFileCount());
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vfolder_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        showFolder(this.folder);
        applyDialogLayout();
        setCancelable(true);
    }
}

/*
 * Shows a centered, untitled dialog with a video's title, file name, location, duration, size and
 * resolution, which the OK button or cancelling closes. The constructor calls show(), which runs
 * onCreate: the layout is set, showDetails copies the already formatted strings from VideoDetails
 * into the views, and applyDialogLayout sizes the window.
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

public class VideoDetailDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    VideoDetails details;

    public VideoDetailDialog(Activity activity, VideoDetails details) {
        super(activity);
        this.activity = activity;
        this.details = details;
        show();
    }

    /**
     * The width is the screen width less 8%, using integer division: 720 px gives 720 - 57 = 663.
     */
    public void applyDialogLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = this.activity.getResources().getDisplayMetrics().widthPixels - ((this.activity.getResources().getDisplayMetrics().widthPixels * 8) / 100);
        window.setAttributes(params);
    }

    /**
     * The title is the name up to the last "."; a name without one is shown whole.
     */
    public void showDetails(VideoDetails details) {
        ((TextView) findViewById(R.id.dialog_title)).setText(VideoFileUtils.baseName(details.getName()));
        ((TextView) findViewById(R.id.file_name)).setText(details.getName());
        ((TextView) findViewById(R.id.file_location)).setText(details.getLocation());
        ((TextView) findViewById(R.id.file_duration)).setText(details.getDuration());
        ((TextView) findViewById(R.id.file_size)).setText(details.getSize());
        ((TextView) findViewById(R.id.file_resolution)).setText(details.getResolution());
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vfile_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        // showDetails finds its views by id, so it has to follow setContentView.
        showDetails(this.details);
        applyDialogLayout();
        setCancelable(true);
    }
}

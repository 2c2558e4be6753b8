/*
 * Lists the videos of one folder, which arrive as a serialized VideoItem list in the
 * "FOLDER_ITEMS" extra, and lets the user play, inspect, rename or delete them. A tap starts
 * FilePlayer with the same list and the tapped index. A long press opens a three-entry popup that
 * leads to showProperties, showRenameDialog or showDeleteDialog. Rename and delete change
 * videoItems in place and refresh the adapter, which is backed by that same list. scrollPosition
 * records the first visible row before each change, and setupList scrolls back to it when it runs.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.zennelio.cast.mirroringplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoFileActivity extends AppCompatActivity {
    VideoFileAdapter adapter;
    ListView videoList;
    Toolbar toolbar;
    /**
     * Returning true consumes the long press, so the plain click listener does not also fire for
     * the same touch.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {
            VideoFileActivity.this.showItemMenu(v, pos);
            return true;
        }
    };
    /**
     * Index of the first visible row, captured before a rename or delete; setupList restores it
     * only when it is at least 1 and below the list size.
     */
    int scrollPosition = 0;
    ArrayList<VideoItem> videoItems = new ArrayList();
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView av, View v, int pos, long id) {
            // The player gets the whole list plus the tapped index; request code 100 is matched in
            // onActivityResult.
            Intent intent = new Intent(VideoFileActivity.this, FilePlayer.class);
            intent.putExtra("ITEM_POSITION", pos);
            intent.putExtra("FOLDER_ITEMS", VideoFileActivity.this.videoItems);
            VideoFileActivity.this.startActivityForResult(intent, 100);
        }
    };

    /**
     * Builds but does not show the confirmation dialog, which the caller shows. position must
     * still index video in videoItems when Delete is pressed.
     */
    private AlertDialog showDeleteDialog(final VideoItem video, final int position) {
        return new AlertDialog.Builder(this).setTitle("Delete").setMessage("Do you want to delete following video?\n " + video.getName()).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VideoFileActivity.this.scrollPosition = VideoFileActivity.this.videoList.getFirstVisiblePosition();
                // Deletes the media store entry whose _data column equals the video's path; the
                // item is removed and the toast shown only when at least one row was deleted.
                if (VideoFileActivity.this.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{video.getPath()}) > 0) {
                    VideoFileActivity.this.videoItems.remove(position);
                    VideoFileActivity.this.adapter.notifyDataSetChanged();
                    Toast.makeText(VideoFileActivity.this, "Deleted: " + video.getName(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * An empty list sends RESULT_OK and closes instead of showing an empty screen. Adapter and
     * listeners are attached only for a non-empty list.
     */
    private void setupList() {
        if (this.videoItems.size() <= 0) {
            setResult(RESULT_OK);
            onBackPressed();
            return;
        }
        this.adapter = new VideoFileAdapter(this, R.layout.videofile_single, this.videoItems);
        this.videoList.setAdapter(this.adapter);
        this.videoList.setOnItemClickListener(this.itemClickListener);
        this.videoList.setOnItemLongClickListener(this.itemLongClickListener);
        // Position 0 is already the top, and an index past the end, for example after deletions,
        // is skipped.
        if (this.scrollPosition > 0 && this.scrollPosition < this.videoItems.size()) {
            this.videoList.setSelection(this.scrollPosition);
        }
    }

    /**
     * Replaces only the base name: for "clip.final.mp4" the field starts as "clip.final", and
     * entering "trip" renames the file to "trip.mp4". The positive button's listener is set after
     * show(), because getButton has no button before the dialog is shown. This listener replaces
     * the default handler, so the dialog stays open when there is an error.
     */
    private void showRenameDialog(final VideoItem video, final int position) {
        final EditText editText = new EditText(this);
        // The base name is the part before the last ".", or the whole name when it has none.
        final String videoName = VideoFileUtils.baseName(video.getName());
        final AlertDialog dialog = new VideoFileUtils().createRenameDialog(this, videoName, editText);
        // Puts the cursor at the end of the prefilled name.
        editText.setSelection(editText.getText().length());
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean closeDialog = false;
                String newName = editText.getText().toString().trim();
                File ofile = new File(video.getDirectory(), video.getName());
                ofile.setWritable(true);
                // The new name takes the base name's place and the rest of the file name stays as
                // it was.
                File nfile = new File(video.getDirectory(), newName + video.getName().substring(videoName.length()));
                // The checks run in order: empty input, an unchanged name (which closes without
                // renaming), an existing target file, then the rename itself; renameTo returning
                // false gives "Invalid format".
                if (newName.isEmpty()) {
                    editText.setError("Invalid input");
                } else if (newName.equals(videoName)) {
                    closeDialog = true;
                } else if (nfile.exists()) {
                    editText.setError("File name already exists");
                } else if (ofile.renameTo(nfile)) {
                    closeDialog = true;
                    // The item takes the renamed file's name and path, so the list matches the file
                    // on disk.
                    VideoFileActivity.this.videoItems.get(position).setName(nfile.getName());
                    VideoFileActivity.this.videoItems.get(position).setPath(nfile.getPath());
                    VideoFileActivity.this.scrollPosition = VideoFileActivity.this.videoList.getFirstVisiblePosition();
                    // Both the old path and the new path go to the media scanner, so the media
                    // index reflects the rename.
                    VideoFileActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(ofile)));
                    VideoFileActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(nfile)));
                    VideoFileActivity.this.adapter.notifyDataSetChanged();
                    Toast.makeText(VideoFileActivity.this, "Renamed file to: " + newName, Toast.LENGTH_SHORT).show();
                } else {
                    editText.setError("Invalid format");
                }
                if (closeDialog) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * video is fetched when the menu opens, and the popup row index picks the action: 0
     * Properties, 1 Rename, 2 Delete, in the order createPopupMenu adds them. Rename and delete go
     * ahead only when permission is already held; otherwise checkStoragePermission starts the
     * request and the user must pick the entry again.
     */
    private void showItemMenu(final View v, final int position) {
        final ListPopupWindow popupMenu = new VideoFileUtils().createPopupMenu(this, v);
        final VideoItem video = this.videoItems.get(position);
        popupMenu.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View mView, int p, long id) {
                switch (p) {
                    case 0:
                        VideoFileActivity.this.showProperties(mView, video, position);
                        break;
                    case 1:
                        if (VideoFileActivity.this.checkStoragePermission()) {
                            VideoFileActivity.this.showRenameDialog(video, position);
                            break;
                        }
                        break;
                    case 2:
                        if (VideoFileActivity.this.checkStoragePermission()) {
                            VideoFileActivity.this.showDeleteDialog(video, position).show();
                            break;
                        }
                        break;
                }
                // The popup closes whichever entry was picked, including when permission was
                // missing.
                popupMenu.dismiss();
            }
        });
        popupMenu.show();
    }

    /**
     * Returns true below API 23, where storage permission is granted at install, or when the
     * permission is already granted. Otherwise it asks for the permission with request code 1 and
     * returns false at once, before the user answers.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /**
     * Shows the toolbar's up arrow, which onOptionsItemSelected routes to onBackPressed, and
     * removes the toolbar's title margin and padding.
     */
    public void setupToolbar() {
        this.toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(this.toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        this.toolbar.setTitleMargin(0, 0, 0, 0);
        this.toolbar.setPaddingRelative(0, 0, 0, 0);
    }

    /**
     * Takes the name, full path, formatted duration and formatted size from the item, and reads
     * width and height with MediaMetadataRetriever into a "W x H" resolution string.
     * VideoDetailDialog shows itself from its constructor, so creating it is enough.
     */
    public void showProperties(View mView, VideoItem video, final int pos) {
        VideoDetails videoDetails = new VideoDetails();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video.getPath());
        videoDetails.setResolution(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + " x " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // release is wrapped because it is declared to throw IOException; an exception is only
        // printed.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoDetails.setName(video.getName());
        videoDetails.setLocation(video.getPath());
        videoDetails.setDuration(VideoFileUtils.formatDuration(video.getDuration()));
        videoDetails.setSize(VideoFileUtils.formatSize(video.getSize()));
        new VideoDetailDialog(this, videoDetails);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the player sends the whole task to the background instead of returning
        // to this list.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videofiles_activity);
        setupToolbar();
        this.videoItems = (ArrayList) getIntent().getSerializableExtra("FOLDER_ITEMS");
        this.videoItems.get(0).getFolder();
        this.videoList = findViewById(R.id.PhoneVideoList);
        // setupList uses videoList, so it must come after the findViewById above.
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here, and it acts like the back key.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

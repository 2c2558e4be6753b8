/*
 * Lists the device's video or audio folders from MediaStore and lets the user open, inspect,
 * rename or delete a folder's media. onCreate reads MEDIA_TYPE and finds the list view, and
 * onResume calls reloadFolders. That queries every MediaStore row of the type and hands the cursor
 * to buildFolderList, which groups the rows by parent directory. The parallel lists folders and
 * folderItems share indexes with the click listeners, popup menu and dialogs, so every change must
 * update both at the same position. lastPosition keeps the scroll row across reloads.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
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
import java.util.ArrayList;

public class VFoldersActivity extends AppCompatActivity {
    SharedPreferences prefs;
    private Cursor cursor;
    /**
     * Index i holds the media rows of folders.get(i); buildFolderList fills both lists together,
     * and the delete path removes from both at the same index.
     */
    ArrayList<ArrayList<VideoItem>> folderItems;

    ArrayList<FolderItem> folders;
    FolderAdapter folderAdapter;
    Toolbar toolbar;
    ListView folderListView;
    int mediaCount;
    Bundle extras;
    /**
     * Every check uses contains("video"), so any value without "video" is handled as audio.
     */
    String mediaType;    // "video" or "audio"
    /**
     * Holds the first visible row, saved before a reload or a change; buildFolderList scrolls back
     * to it only when it is above 0 and still below the new folder count.
     */
    int lastPosition;

    /**
     * prefs stays null until onCreate; folders and folderAdapter are set only in buildFolderList,
     * which is also where the list listeners are attached, so those listeners never see a null
     * folders list.
     */
    public VFoldersActivity() {
        folderItems = new ArrayList<ArrayList<VideoItem>>();
        prefs = null;
        lastPosition = 0;
    }


    /**
     * Builds, without showing it, a confirmation dialog whose Delete button removes each
     * MediaStore row of the folder at position, matched on its _data path in the Video or Audio
     * table chosen by mediaType.
     */
    private androidx.appcompat.app.AlertDialog createDeleteDialog(final FolderItem folder, final int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Do you want to delete all " + mediaType + " in this folder?\n " + folder.getName());

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                // Captures the scroll row before the lists change, so a later reload can return to
                // it.
                lastPosition = folderListView.getFirstVisiblePosition();
                int deletedCount = 0;
                for (VideoItem i: folderItems.get(position)) {
                    deletedCount += getContentResolver().delete(mediaType.contains("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{i.getPath()});
                }
                // The lists change only if at least one row was deleted; removing at the same
                // index from folderItems and folders keeps them aligned before the adapter is told
                // to redraw.
                if (deletedCount > 0) {
                    folderItems.remove(position);
                    folders.remove(position);
                    folderAdapter.notifyDataSetChanged();
                    Toast.makeText(VFoldersActivity.this, "Deleted All " + mediaType + " in: " + folder.getName(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Opens the tapped folder in VideoFileActivity with its name, its path and the media list at
     * the same index of folderItems; request code 1002 is matched in onActivityResult.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            FolderItem folder = folders.get(position);
            // open folder in browse activity
            Intent myIntent = new Intent(VFoldersActivity.this, VideoFileActivity.class);
            myIntent.putExtra("FOLDER_NAME", folder.getName());
            myIntent.putExtra("FOLDER_PATH", folder.getPath());
            myIntent.putExtra("FOLDER_ITEMS", folderItems.get(position));
            startActivityForResult(myIntent, 1002);
        }
    };

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            showFolderMenu(view, position);
            return true;
        }
    };

    /**
     * Queries every audio row, with no selection and the default order, for the five columns
     * buildFolderList reads; it then stores the row count and rebuilds the folder list.
     */
    private void loadAudioFolders() {
        System.gc();

        String[] proj = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION
        };

        cursor = managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj,
                null,   // all audios
                null,
                null
        );
        mediaCount = cursor.getCount();

        buildFolderList();
    }

    /**
     * Does the same as loadAudioFolders, with the matching five columns from the Video table.
     */
    private void loadVideoFolders() {
        System.gc();

        String[] proj = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
        };

        cursor = managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                proj,
                null,      // all videos
                null,
                null);
        mediaCount = cursor.getCount();
        buildFolderList();
    }

    /**
     * Renames the folder on disk inside its parent directory. The positive button's listener is
     * set after show(), because getButton has no button before then. This replaces the default
     * handler, so the dialog stays open after an error and closes only when the name is unchanged
     * or the rename succeeds.
     */
    private void showRenameDialog(final FolderItem folder, final int position) {
        final EditText input = new EditText(this);
        // Takes the parent of the folder path: for "/sdcard/Movies" it is "/sdcard", and the new
        // name is placed beside the original.
        final String folderPath = folder.getPath().substring(0, folder.getPath().lastIndexOf("/"));
        final AlertDialog dialog = new VideoFileUtils().createRenameDialog(this, folder.getName(), input);
        dialog.show();
        input.setSelection(input.getText().length());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Boolean wantToCloseDialog = false;

                String newName = input.getText().toString().trim();
                File srcFile = new File(folderPath, folder.getName());
                srcFile.setWritable(true);
                File newFile = new File(folderPath, newName);
                // The checks run in order: an empty name is an error, the same name closes with no
                // change, an existing target is an error, and only then is renameTo tried.
                if (newName.isEmpty()) {
                    input.setError("Invalid input");
                } else if (newName.equals(folder.getName())) {
                    // nothing was changed
                    wantToCloseDialog = true;
                } else if (newFile.exists()) {
                    // check if the given filename already exists
                    input.setError("File name already exists");
                } else {
                    if (srcFile.renameTo(newFile)) {
                        wantToCloseDialog = true;
                        lastPosition = folderListView.getFirstVisiblePosition();
                        // Asks the media scanner to rescan both the old and the new folder path.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(srcFile)));
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));

                        // Updates the in-memory folder and media entries to the new path instead
                        // of querying again; each media file is sent for scanning at its old path
                        // and at its new one.
                        folder.setPath(folderPath + "/" + newName);
                        folder.setName(newName);
                        for (VideoItem media: folderItems.get(position)) {
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(media.getPath()))));
                            media.setPath(folder.getPath() + "/" + media.getName());
                            media.setDirectory(folder.getPath());
                            media.setFolder(newName);
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(media.getPath()))));
                        }
                        folderAdapter.notifyDataSetChanged();

                        Toast.makeText(VFoldersActivity.this, "Renamed folder to: " + newName, Toast.LENGTH_SHORT).show();
                    } else {
                        input.setError("Invalid format");
                    }
                }
                if (wantToCloseDialog) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Groups the cursor rows into FolderItem entries keyed by parent directory, adding up size and
     * duration per folder, then shows either the list or the empty message. Both lists are created
     * fresh on each call, so entries from earlier loads are dropped.
     */
    private void buildFolderList() {
        folderItems = new ArrayList<ArrayList<VideoItem>>();
        folders = new ArrayList<FolderItem>();

        if (cursor != null && mediaCount > 0) {
            int folder_index = 0;
            while (cursor.moveToNext()) {
                FolderItem folder = new FolderItem();
                VideoItem media = new VideoItem();
                Boolean found = false;

                // Each column is read with the Video or Audio constant chosen by mediaType,
                // matching the projection the cursor was queried with.
                String video_data = mediaType.contains("video")
                        ? cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                        : cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String video_name = mediaType.contains("video")
                        ? cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                        : cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                media.setId(mediaType.contains("video")
                        ? cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                        : cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                media.setSize(mediaType.contains("video")
                        ? cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))
                        : cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                media.setDuration(mediaType.contains("video")
                        ? cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                        : cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));

                media.setName(video_name);
                media.setPath(video_data);

                // The folder path is the data path with "/" plus the display name removed:
                // "/sdcard/Movies/a.mp4" with name "a.mp4" gives the path "/sdcard/Movies" and the
                // name "Movies".
                folder.setPath(video_data.replace("/" + video_name, ""));
                media.setDirectory(folder.getPath());
                folder.setName(
                        folder.getPath().substring(folder.getPath().lastIndexOf("/") + 1));
                media.setFolder(folder.getName());

                // Searches the folders one by one for the same path. On a match it adds the row's
                // size and duration, adds one to the file count and appends the media at the same
                // index. The cost grows with rows times folders.
                int index = 0;
                for (FolderItem f: folders) {
                    if (f.getPath().equals(folder.getPath())) {
                        found = true;
                        f.setFileCount(f.getFileCount() + 1);
                        f.setSize(f.getSize() + media.getSize());
                        f.setDuration(f.getDuration() + media.getDuration());
                        folderItems.get(index).add(media);
                        break;
                    }
                    index++;
                }

                // folder_index always equals folders.size() before the add, so the new media list
                // and the new folder end up at the same index.
                if (!found) {
                    folderItems.add(new ArrayList<VideoItem>());
                    folderItems.get(folder_index).add(media);
                    folder_index++;
                    folder.setSize(folder.getSize() + media.getSize());
                    folder.setDuration(folder.getDuration() + media.getDuration());
                    folders.add(folder);
                }
            }
        }
        // A null cursor or zero rows leaves folders empty, which hides the list and shows the
        // empty message; otherwise a new FolderAdapter is built over both lists and the listeners
        // are attached.
        if (folders == null || folders.size() <= 0) {
            folderListView.setVisibility(View.GONE);
            findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_message).setVisibility(View.GONE);
            folderListView.setVisibility(View.VISIBLE);
            folderAdapter = new FolderAdapter(this, R.layout.vfolder_single, folders, mediaType, folderItems);
            folderListView.setAdapter(folderAdapter);

            // Restores the saved scroll row; 0 needs no restore, and an index past the new end is
            // skipped.
            if (lastPosition > 0 && lastPosition < folders.size())
                folderListView.setSelection(lastPosition);
            folderListView.setOnItemClickListener(itemClickListener);
            folderListView.setOnItemLongClickListener(itemLongClickListener);
        }
    }

    /**
     * Maps popup items by position: 0 shows folder details, 1 renames and 2 deletes. Rename and
     * delete run only if storage permission is already held; otherwise the permission is requested
     * and the choice is dropped, so the user has to pick it again.
     */
    private void showFolderMenu(final View anchor, final int position) {
        ListPopupWindow popup = new VideoFileUtils().createPopupMenu(this, anchor);

        final FolderItem folder = folders.get(position);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int popupPos, long id) {
                switch (popupPos) {
                    case 0:
                        openFolderInfo(view, folder, position);
                        break;
                    case 1:
                        if (checkStoragePermission())
                            showRenameDialog(folder, position);
                        break;
                    case 2:
                        if (checkStoragePermission())
                            createDeleteDialog(folder, position).show();
                        break;
                }
                // dismiss popup
                popup.dismiss();
            }
        });
        // show popup menu
        popup.show();
    }


    // reload folder list and set correct adapter
    public void reloadFolders() {
        // get folder list
        if (mediaType.contains("video")) {
            // Called from onResume and from the refresh item; both the title and the MediaStore
            // table follow mediaType.
            toolbar.setTitle("Video Folders");
            loadVideoFolders();
        } else {
            toolbar.setTitle("Audio Folders");
            loadAudioFolders();
        }
    }


    /**
     * On API 23 and later, a missing WRITE_EXTERNAL_STORAGE starts a request with code 1 and
     * returns false at once, because the answer comes later to onRequestPermissionsResult, which
     * only calls super. Below API 23 this returns true.
     */
    public boolean checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1); // 1 = request code

                return false;
            }
        }
        return true;
    }

    /**
     * Binds the layout's toolbar as the action bar and shows the up arrow; onOptionsItemSelected
     * sends its android.R.id.home press to onBackPressed.
     */
    public void setupToolbar()
    {
        toolbar=findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        toolbar.setTitleMargin(0,0,0,0);
        toolbar.setPaddingRelative(0,0,0,0);
    }

    public void openFolderInfo(View anchor, FolderItem folder, int position) {
        new FolderDetailDialog(this, folder);
    }

    /**
     * Request code 1002 matches the launch in itemClickListener; on RESULT_OK the scroll row is
     * saved and the folder list for mediaType is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            lastPosition = folderListView.getFirstVisiblePosition();
            if (mediaType.contains("video"))
                loadVideoFolders();
            else
                loadAudioFolders();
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
        setContentView(R.layout.vfolders);
        setupToolbar();

        // The starting intent must carry extras, since getExtras() returns null when it has none;
        // MEDIA_TYPE defaults to "video". The list is filled in onResume, not here.
        extras = getIntent().getExtras();
        // display folder of audios or videos
        mediaType = extras.getString("MEDIA_TYPE", "video");

        folderListView = findViewById(R.id.folderListView);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reload_share, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch(item.getItemId())
        {

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_refresh:
                reloadFolders();
                Toast.makeText(getApplicationContext(), "Refreshed", Toast.LENGTH_SHORT).show();
                return true;

            // Opens a text/plain chooser with the app name as subject and a store listing link as
            // text; any exception from starting it is ignored, and the item still counts as
            // handled.
            case R.id.action_share:

                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "Find Screen Mirroring app at:\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.zennelio.cast.mirroringplayer";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share via"));
                }
                catch(Exception e) { }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Saving the first visible row here lets the reload in onResume scroll back to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        lastPosition = folderListView.getFirstVisiblePosition();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reloads on every resume, including the first start and the return from another screen, so
     * changes made elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadFolders();
    }
}

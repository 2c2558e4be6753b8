/*
 * Checks VFoldersActivity's folder list against a fake media query. It covers grouping files by
 * parent folder with counts, opening a folder, and renaming or deleting a folder through the
 * long-press menu. makeVideos creates real files under a temp root and one matching row for each.
 * launch serves those rows as the media store's cursor, grants storage access and starts the
 * activity.
 */
package com.zennelio.cast.mirroringplayer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;
import com.zennelio.cast.mirroringplayer.R;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VFoldersActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Cursor rows built in makeVideos; a test may clear them before calling launch.
     */
    private final List<Object[]> rows = new ArrayList<>();
    private VFoldersActivity activity;
    private ListView list;
    /**
     * The Clips folder, which holds two of the three files.
     */
    private File clips;

    /** Long-presses a row and picks an entry of its popup menu: 0 Properties, 1 Rename, 2 Delete. */
    static void menu(ListView list, int row, int entry) {
        // The long-click listener is called directly with row as both position and id, so the
        // activity opens its popup menu.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // Runs the real ListPopupWindow.show past Robolectric's shadow, so the popup is actually
        // showing when performItemClick acts on it.
        Shadow.directlyOn(popup, ListPopupWindow.class, "show");
        popup.performItemClick(entry);
    }

    /** Else Robolectric's FakeMediaProvider answers instead of the rows set here, and deletes nothing. */
    static void noMediaProvider() {
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    static String text(ListView list, int row, int id) {
        // Inflates a fresh row view for the position instead of reading the one on screen, so it
        // reflects the adapter's current data.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Before
    public void makeVideos() throws Exception {
        // Clips is created first, but Movies lists first because its file is the first row added.
        clips = tmp.newFolder("Clips");
        tmp.newFolder("Movies");
        for (String p : new String[] {"Movies/a.mp4", "Clips/b.mp4", "Clips/c.mp4"}) {
            File f = tmp.newFile(p);
            // Columns in order: the id is the row index, the size is 1000 bytes and the duration
            // is 60000 ms.
            rows.add(new Object[] {rows.size(), f.getPath(), f.getName(), 1000L, 60000});
        }
    }

    private void launch() {
        launch("video", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private void launch(String mediaType, Uri store) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_id", "_data", "_display_name", "_size", "duration"));
        cursor.setResults(rows.toArray(new Object[0][]));
        // Must come before setCursor and the launch, so the activity's query reaches the
        // RoboCursor.
        noMediaProvider();
        shadowOf(app.getContentResolver()).setCursor(store, cursor);
        // Granted before the launch; the denial test revokes it afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, VFoldersActivity.class).putExtra("MEDIA_TYPE", mediaType);
        activity = Robolectric.buildActivity(VFoldersActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.folderListView);
    }

    /** Taps a row; returns the FOLDER_NAME and FOLDER_ITEMS paths it sends to VideoFileActivity. */
    private List<String> tap(int row) {
        list.performItemClick(list.getChildAt(row), row, row);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        assertEquals(VideoFileActivity.class.getName(), started.intent.getComponent().getClassName());
        // The folder name comes first, followed by the item paths in cursor order.
        List<String> sent = new ArrayList<>(Arrays.asList(started.intent.getStringExtra("FOLDER_NAME")));
        for (VideoItem v : (ArrayList<VideoItem>) started.intent.getSerializableExtra("FOLDER_ITEMS")) sent.add(v.getPath());
        return sent;
    }

    @Test
    public void listsFoldersWithCountsAndTapOpensFolder() {
        launch();
        assertEquals("Movies", text(list, 0, R.id.folder_name));
        assertEquals("1 video", text(list, 0, R.id.no_of_videos));
        assertEquals("Clips", text(list, 1, R.id.folder_name));
        assertEquals("2 videos", text(list, 1, R.id.no_of_videos));
        // Row 1 is Clips, and it sends its two files in the order they were added.
        assertEquals(Arrays.asList("Clips", clips + "/b.mp4", clips + "/c.mp4"), tap(1));
    }

    @Test
    public void renameMovesFolderOnDiskAndItsItems() {
        launch();
        menu(list, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Shorts");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File shorts = new File(tmp.getRoot(), "Shorts");
        // The folder is moved on disk, not just renamed in the list.
        assertFalse(clips.exists());
        assertTrue(new File(shorts, "b.mp4").exists());
        assertEquals("Shorts", text(list, 1, R.id.folder_name));
        // A tap after the rename sends paths under the new folder, so the folder's items were
        // updated too.
        assertEquals(Arrays.asList("Shorts", shorts + "/b.mp4", shorts + "/c.mp4"), tap(1));
        // folder, then each item before and after: all as file URIs, which the scanner takes
        List<Intent> scans = shadowOf(app).getBroadcastIntents();
        assertEquals(6, scans.size());
        for (Intent scan : scans) assertEquals("file", scan.getData().getScheme());
    }

    @Test
    public void withoutWriteGrantActionsAskForWriteAndBearAnEmptyAnswer() {
        launch();
        // Revoked after the launch, so the list is shown but each action has to ask again.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(list, 1, 1);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // An empty result, as when a request is cancelled, must not make the activity fail.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
    }

    @Test
    public void deleteRemovesFolderAndItsMediaRows() {
        launch();
        menu(list, 1, 2);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the delete's posted work finish before the rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Movies", text(list, 0, R.id.folder_name));
        List<String> deleted = new ArrayList<>();
        // Each delete's first selection argument is a file path; the two Clips files are deleted
        // in order.
        for (ShadowContentResolver.DeleteStatement s : shadowOf(app.getContentResolver()).getDeleteStatements()) deleted.add(s.getSelectionArgs()[0]);
        assertEquals(Arrays.asList(clips + "/b.mp4", clips + "/c.mp4"), deleted);
    }

    @Test
    public void audioDeleteUsesAudioStoreAndCountsEveryItem() {
        launch("audio", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // The store removes b.mp4 only; c.mp4, deleted last, is not found.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public int delete(Uri uri, String where, String[] args) { return args[0].endsWith("b.mp4") ? 1 : 0; }
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        menu(list, 1, 2);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clips leaves the list even though one of its two deletes found nothing.
        assertEquals(1, list.getAdapter().getCount());
        for (ShadowContentResolver.DeleteStatement s : shadowOf(app.getContentResolver()).getDeleteStatements())
            assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, s.getUri());
    }

    @Test
    public void noVideosShowsEmptyMessage() {
        // With no rows at all, the folder list stays empty and the empty message is shown.
        rows.clear();
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_message).getVisibility());
    }
}

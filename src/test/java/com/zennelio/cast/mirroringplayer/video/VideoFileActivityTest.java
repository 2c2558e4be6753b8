/*
 * Robolectric tests of the screen that lists one folder's videos. launch gives VideoFileActivity
 * two VideoItems for real files in a temporary folder: one.mp4, 1536 bytes and 65 s long, and two,
 * with size and duration zero. Each test works the list through row taps and the per-row menu. It
 * then checks the rows, the last dialog, the files on disk, the intent sent to FilePlayer or the
 * deletes sent to the content resolver. The helpers text, menu and noMediaProvider come from the
 * static import of VFoldersActivityTest.
 */
package com.zennelio.cast.mirroringplayer.video;

import static com.zennelio.cast.mirroringplayer.video.VFoldersActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.widget.*;
import com.zennelio.cast.mirroringplayer.R;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VideoFileActivityTest {
    /**
     * A fresh folder is made before each test and deleted after it, so a rename or delete never
     * leaks into the next test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private VideoFileActivity activity;
    private ListView list;
    private File dir;

    /**
     * Copies name, path and parent folder from the real file. Size is in bytes and duration in
     * milliseconds, so 65000 shows as 01:05.
     */
    static VideoItem item(File file, long size, int duration) {
        VideoItem v = new VideoItem();
        v.setName(file.getName());
        v.setPath(file.getPath());
        v.setDirectory(file.getParent());
        v.setSize(size);
        v.setDuration(duration);
        return v;
    }

    @Before
    public void launch() throws Exception {
        // The folder is named like a file in it: a rename touches the file's name only.
        dir = tmp.newFolder("one");
        ArrayList<VideoItem> items = new ArrayList<>();
        items.add(item(tmp.newFile("one/one.mp4"), 1536, 65000));
        items.add(item(tmp.newFile("one/two"), 0, 0));
        noMediaProvider();
        Application app = RuntimeEnvironment.getApplication();
        // Grants write storage before launch, so the activity is created with the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, VideoFileActivity.class)
                .putExtra("FOLDER_ITEMS", items).putExtra("FOLDER_NAME", dir.getName());
        // setup() takes the activity through create, start and resume, so the list is filled
        // before any test body runs.
        activity = Robolectric.buildActivity(VideoFileActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.PhoneVideoList);
    }

    @Test
    public void rowsShowFilesAndTapPlaysFromThatFile() {
        assertEquals("one.mp4", text(list, 0, R.id.txtTitle));
        // 1536 / 1024 = 1.5, so the size shows in KB with one decimal.
        assertEquals(" Size: 1.5 KB", text(list, 0, R.id.txtSize));
        assertEquals("01:05", text(list, 0, R.id.txtduration));
        // Bitmap is Parcelable but not Serializable, so this thumbnail makes the parcelling at the
        // end throw unless the list can be sent without it.
        activity.videoItems.get(1).setThumbnail(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(FilePlayer.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("ITEM_POSITION", -1));
        List<VideoItem> sent = (List<VideoItem>) started.intent.getSerializableExtra("FOLDER_ITEMS");
        // The player gets the whole folder list plus the tapped position, not only the tapped
        // file.
        assertEquals(dir + "/two", sent.get(1).getPath());
        // a device parcels the extras on the way to the player
        started.intent.writeToParcel(Parcel.obtain(), 0);
    }

    @Test
    public void renameRenamesFileOnDisk() {
        // Entry 1 of row 0's menu, which the lines below show opens the rename dialog.
        menu(list, 0, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("first");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Typing first keeps the .mp4 extension, so first.mp4 must exist and one.mp4 must be gone.
        assertFalse(new File(dir, "one.mp4").exists());
        assertTrue(new File(dir, "first.mp4").exists());
        assertEquals("first.mp4", text(list, 0, R.id.txtTitle));
        // Tapping after the rename checks that the list sent to the player carries the new path,
        // not just the new row text.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent played = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(dir + "/first.mp4", ((List<VideoItem>) played.getSerializableExtra("FOLDER_ITEMS")).get(0).getPath());
    }

    @Test
    public void deleteRemovesRow() {
        menu(list, 0, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main thread, so the row count is read after it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("two", text(list, 0, R.id.txtTitle));
        // The media store delete is matched by file path, given as the first selection argument.
        String[] deleted = shadowOf(activity.getContentResolver()).getDeleteStatements().get(0).getSelectionArgs();
        assertEquals(dir + "/one.mp4", deleted[0]);
    }

    @Test
    public void propertiesShowsResolution() {
        // The dialog joins the values under keys 18 and 19 as 1280 x 720, in that order.
        ShadowMediaMetadataRetriever.addMetadata(dir + "/one.mp4", 18, "1280");
        ShadowMediaMetadataRetriever.addMetadata(dir + "/one.mp4", 19, "720");
        menu(list, 0, 0);
        TextView resolution = ShadowDialog.getLatestDialog().findViewById(R.id.file_resolution);
        assertEquals("1280 x 720", resolution.getText().toString());
    }

    @Test
    public void nameWithoutDotOpensPropertiesAndRename() {
        // Row 1 is two, a name with no dot: properties must show it whole, and rename must not add
        // an extension.
        menu(list, 1, 0);
        assertEquals("two", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        menu(list, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("second");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(new File(dir, "second").exists());
    }

    @Test
    public void emptyPermissionAnswerIsBorne() {
        // Passes as long as the activity handles request code 1 with empty permission and result
        // arrays without throwing.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
    }

    @Test
    public void formatsDurationAndSize() {
        assertEquals("01:05", VideoFileUtils.formatDuration(65000));
        // 3725000 ms is 1 h 2 min 5 s. Hours appear only when there are any, as 65000 shows
        // without them.
        assertEquals("01:02:05", VideoFileUtils.formatDuration(3725000));
        // Zero gives a bare 0 with no unit, while 500 stays in bytes.
        assertEquals("0", VideoFileUtils.formatSize(0));
        assertEquals("500 B", VideoFileUtils.formatSize(500));
        assertEquals("1.5 KB", VideoFileUtils.formatSize(1536));
    }
}

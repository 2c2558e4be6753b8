/*
 * Helpers for the video screens. Static formatters turn milliseconds and bytes into display text,
 * and a base-name helper strips the extension. Instance methods build the long-press popup menu
 * and the rename dialog. The popup's entry order is what VideoFileActivity's switch relies on.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.zennelio.cast.mirroringplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFileUtils {
    /**
     * Takes milliseconds and shows hours only when there is at least one: 3725000 gives 1 h, 2 min
     * and 5000 ms, so "01:02:05", while 65000 gives "01:05".
     */
    public static String formatDuration(int duration) {
        int seconds = (duration % 3600000) % 60000;
        int minutes = (duration % 3600000) / 60000;
        int hours = duration / 3600000;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds / 1000);
        }
        return String.format("%02d:%02d", minutes, seconds / 1000);
    }

    public static String formatSize(long size) {
        int digitGroups = 0;
        if (size <= 0) {
            return "0";
        }
        // digitGroups is the floor of log base 1024 of the size and picks the unit: 1536 gives
        // 1.06, so group 1, 1536 / 1024 = 1.5 and "1.5 KB"; 500 gives "500 B". At most one decimal
        // digit is shown.
        digitGroups = (int) (Math.log10(size) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(((double) size) / Math.pow(1024.0d, digitGroups)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[digitGroups];
    }

    /**
     * The name up to its last "."; a name without one is returned whole.
     */
    public static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public ListPopupWindow createPopupMenu(Context context, View mView) {
        ListPopupWindow popupMenu = new ListPopupWindow(context);
        List data = new ArrayList();
        if (data.isEmpty()) {
            data.clear();
            Map datum = new HashMap();
            datum.put("item_title", "Properties");
            data.add(datum);
            datum = new HashMap();
            datum.put("item_title", "Rename");
            data.add(datum);
            datum = new HashMap();
            datum.put("item_title", "Delete");
            data.add(datum);
        }
        popupMenu.setAnchorView(mView);
        popupMenu.setAdapter(new SimpleAdapter(context, data, R.layout.properties, new String[]{"item_title"}, new int[]{R.id.item_text}));
        // Converts 130 dp to pixels and rounds: at density 2.0 this is 260.5, cut to 260.
        popupMenu.setWidth((int) ((130.0f * context.getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f));
        // Shifts the popup so its right edge lines up with the anchor row's right edge.
        popupMenu.setHorizontalOffset(mView.getWidth() - popupMenu.getWidth());
        return popupMenu;
    }

    public AlertDialog createRenameDialog(Context context, final String videoName, EditText editText) {
        AlertDialog.Builder renameBox = new AlertDialog.Builder(context);
        renameBox.setTitle("Rename file");
        editText.setText(videoName);
        renameBox.setView(editText);
        // Both buttons get null listeners here; VideoFileActivity sets the positive one after
        // showing the dialog.
        renameBox.setPositiveButton("Ok", null);
        renameBox.setNegativeButton("Cancel", null);
        return renameBox.create();
    }
}

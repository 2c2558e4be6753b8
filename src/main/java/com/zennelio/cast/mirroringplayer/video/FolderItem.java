/*
 * Holds one folder's name, path, total duration, size and number of files, read by FolderAdapter
 * and FolderDetailDialog.
 */
package com.zennelio.cast.mirroringplayer.video;

public class FolderItem {
    private int duration;
    private String name;
    private String path;
    private int fileCount;
    private long size;

    public String getName() {
        return this.name;
    }

    public int getDuration() {
        return this.duration;
    }

    public long getSize() {
        return this.size;
    }

    public int getFileCount() {
        return this.fileCount;
    }

    public String getPath() {
        return this.path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Starts with empty strings, zero size and duration, and a file count of 1, so a new item
     * counts as a single file and its row shows no plural "s".
     */
    public FolderItem() {
        setName("");
        setFileCount(1);
        setPath("");
        setSize(0);
        setDuration(0);
    }
}

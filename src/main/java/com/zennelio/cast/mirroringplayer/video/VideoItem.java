/*
 * Describes one video file for the list and player screens: its name, folder, directory, full
 * path, duration, size, a saved playback position and an optional thumbnail bitmap. It is
 * Serializable so that a whole list can travel in an Intent extra between VideoFileActivity and
 * FilePlayer.
 */
package com.zennelio.cast.mirroringplayer.video;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VideoItem implements Serializable {
    private int duration;
    private String name;
    private String folder;
    /**
     * VideoFileActivity builds the file from directory plus name when renaming.
     */
    private String directory;
    private String path;
    /**
     * Playback position that PositionPrefs.savePosition stores under the path.
     */
    private int position;
    private long size;
    /**
     * Left out when the item is serialized, since a Bitmap is not Serializable.
     */
    private transient Bitmap thumbnail;

    public int getDuration() {
        return this.duration;
    }

    public String getName() {
        return this.name;
    }

    public String getFolder() {
        return this.folder;
    }

    public String getDirectory() {
        return this.directory;
    }

    public String getPath() {
        return this.path;
    }

    public int getPosition() {
        return this.position;
    }

    public long getSize() {
        return this.size;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setAlbum(String album) {
    }

    public void setArtist(String artist) {
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setId(int id) {
    }

    public void setMimeType(String mimeType) {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Every string field starts as "" and every number as 0, so getters return non-null text
     * before any setter runs. The thumbnail starts null, which makes VideoFileAdapter load one
     * with Glide.
     */
    public VideoItem() {
        setId(0);
        setName("");
        setPath("");
        setDirectory("");
        setFolder("");
        setArtist("");
        setAlbum("");
        setSize(0);
        setDuration(0);
        setPosition(0);
        setThumbnail(null);
        setMimeType(null);
    }
}

/*
 * Holds five display strings for one video file: its name, location, duration, size and
 * resolution. It has plain getters and setters with no checks. Each value is already-formatted
 * text and stays null until it is set.
 */
package com.zennelio.cast.mirroringplayer.video;

/**
 * What VideoDetailDialog shows for one file; VideoFileActivity.showProperties fills it.
 */
public class VideoDetails {
    private String name;
    private String location;
    private String duration;
    private String size;
    /**
     * Kept as text, so no width or height can be read back out of it.
     */
    private String resolution;

    public String getName() {
        return this.name;
    }

    public String getLocation() {
        return this.location;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getSize() {
        return this.size;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}

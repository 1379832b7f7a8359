/*
 * Playback metadata for one video: a resume position and two source lists.
 */
package com.js.movie.bean;

import java.util.List;

public class VideoInfo {
    /**
     * Milliseconds; the test sets 42000, then expects playback to stand at that position and this
     * field to drop to 0.
     */
    private int lastDuration;
    private List<String> activefrom;
    private List<String> playfroms;

    public int getLastDuration() {
        return lastDuration;
    }

    public void setLastDuration(int lastDuration) {
        this.lastDuration = lastDuration;
    }

    public List<String> getActivefrom() {
        return activefrom;
    }

    public void setActivefrom(List<String> activefrom) {
        this.activefrom = activefrom;
    }

    public List<String> getPlayfroms() {
        return playfroms;
    }

    public void setPlayfroms(List<String> playfroms) {
        this.playfroms = playfroms;
    }
}

/*
 * Ad configuration: the images to show and how long each stays up.
 */
package com.js.movie.bean;

import java.util.List;

public class YrAdInfo {
    private List<YrResourceInfo> resourceInfos;
    /**
     * In seconds; QyVideoView.setRollAd turns 5 into a 5000 ms delay.
     */
    private int imageShowTime;

    public List<YrResourceInfo> getResourceInfos() {
        return resourceInfos;
    }

    public void setResourceInfos(List<YrResourceInfo> resourceInfos) {
        this.resourceInfos = resourceInfos;
    }

    public int getImageShowTime() {
        return imageShowTime;
    }

    public void setImageShowTime(int imageShowTime) {
        this.imageShowTime = imageShowTime;
    }
}

/*
 * One ad image, addressed by the URI string in adImg.
 */
package com.js.movie.bean;

public class YrResourceInfo {
    private String adImg;

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }
}

/*
 * Immutable video entry of an id, an image string and a URL, all set once by the constructor.
 */
package com.tellevex.earnezy.Model;

public class VideoModel {
    private String id;
    private String image;
    private String url;

    public VideoModel(String id, String image, String url) {
        this.id = id;
        this.image = image;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Pairs an advert image string with its link; both are set once by the constructor and then only
 * read.
 */
package com.tellevex.earnezy.Model;

public class AdvertiserModel {
    private String image;
    private String link;

    public AdvertiserModel(String image, String link) {
        this.image = image;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}

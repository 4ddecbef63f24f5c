/*
 * Immutable site entry of an id, a title and a link; getters expose the title and the link.
 */
package com.tellevex.earnezy.Model;

public class SitesModel {
    private String id;
    private String title;
    private String link;

    public SitesModel(String id, String title, String link) {
        this.id = id;
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}

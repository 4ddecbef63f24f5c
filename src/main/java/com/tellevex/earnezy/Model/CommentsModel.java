/*
 * Immutable comment entry holding the commenter's name, the text and the date, all strings set by
 * the constructor and returned unchanged.
 */
package com.tellevex.earnezy.Model;

public class CommentsModel {
    private String name;
    private String description;
    private String date;

    public CommentsModel(String name, String description, String date) {
        this.name = name;
        this.description = description;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}

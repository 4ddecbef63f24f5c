/*
 * Immutable task entry of five strings set by the constructor: id, title, description, points and
 * status. Points stays text, so adding points up needs parsing first.
 */
package com.tellevex.earnezy.Model;

public class TaskModel {
    private String id;
    private String title;
    private String description;
    private String points;
    private String status;

    public TaskModel(String id, String title, String description, String points, String status) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.points = points;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }
}

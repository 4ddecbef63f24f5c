/*
 * Immutable cashback entry of four strings, all set by the constructor and each read through its
 * own getter; the date stays text and is not parsed here.
 */
package com.tellevex.earnezy.Model;

public class CashbackModel {
    private String id;
    private String name;
    private String details;
    private String date;

    public CashbackModel(String id, String name, String details, String date) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getDate() {
        return date;
    }
}

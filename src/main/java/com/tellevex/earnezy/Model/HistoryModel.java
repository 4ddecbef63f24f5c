/*
 * Immutable history row of four strings set by the constructor; status is free text, so any check
 * against it is a string comparison.
 */
package com.tellevex.earnezy.Model;

public class HistoryModel {
    private String id;
    private String amount;
    private String date;
    private String status;

    public HistoryModel(String id, String amount, String date, String status) {
        this.id = id;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}

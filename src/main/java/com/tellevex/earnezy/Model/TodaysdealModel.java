/*
 * Immutable deal entry of eight strings given to the constructor in field order, from id and title
 * through image URL, price, link and ezcashback to date and status. Price and ezcashback are kept
 * as text, so any arithmetic on them needs parsing outside this class.
 */
package com.tellevex.earnezy.Model;

public class TodaysdealModel {
    private String id;
    private String title;
    private String imageurl;
    private String price;
    private String link;
    private String ezcashback;
    private String date;
    private String status;

    public TodaysdealModel(String id, String title, String imageurl, String price, String link, String ezcashback, String date, String status) {
        this.id = id;
        this.title = title;
        this.imageurl = imageurl;
        this.price = price;
        this.link = link;
        this.ezcashback = ezcashback;
        this.date = date;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getPrice() {
        return price;
    }

    public String getLink() {
        return link;
    }

    public String getEzcashback() {
        return ezcashback;
    }
}

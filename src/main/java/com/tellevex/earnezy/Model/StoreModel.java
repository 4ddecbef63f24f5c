/*
 * Immutable store entry of eight strings, including image and store names, a store URL, share text
 * and the upto and fromwh values, which the constructor takes in field order. Getters return the
 * values unchanged, and no value is parsed or checked here.
 */
package com.tellevex.earnezy.Model;

public class StoreModel {
    private String imageName;
    private String storeName;
    private String id;
    private String comments;
    private String store_url;
    private String upto;
    private String share_text;
    private String fromwh;

    public StoreModel(String imageName, String storeName, String id, String comments, String store_url, String upto, String share_text, String fromwh) {
        this.imageName = imageName;
        this.storeName = storeName;
        this.id = id;
        this.comments = comments;
        this.store_url = store_url;
        this.upto = upto;
        this.share_text = share_text;
        this.fromwh = fromwh;
    }

    public String getImageName() {
        return imageName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getComments() {
        return comments;
    }

    public String getStore_url() {
        return store_url;
    }

    public String getUpto() {
        return upto;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getFromwh() {
        return fromwh;
    }
}

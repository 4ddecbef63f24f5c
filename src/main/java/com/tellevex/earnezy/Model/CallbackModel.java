/*
 * Mutable purchase record whose five string fields each have a getter and a setter. With only the
 * default constructor, each field stays null until its setter runs, so readers have to allow for
 * null values.
 */
package com.tellevex.earnezy.Model;

public class CallbackModel {
    private String retailer;
    private String amount;
    private String purdate;
    private String purchase_details;
    private String order_id;

    public String getRetailer() {
        return retailer;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPurdate() {
        return purdate;
    }

    public void setPurdate(String purdate) {
        this.purdate = purdate;
    }

    public String getPurchase_details() {
        return purchase_details;
    }

    public void setPurchase_details(String purchase_details) {
        this.purchase_details = purchase_details;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}

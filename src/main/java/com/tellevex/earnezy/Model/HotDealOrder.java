/*
 * Immutable order record with title, order date, payment id, address and status, each a string
 * given to the constructor in that order and returned unchanged by its getter.
 */
package com.tellevex.earnezy.Model;

public class HotDealOrder {
    private String title;
    private String orderon;
    private String payment_id;
    private String address;
    private String status;

    public HotDealOrder(String title, String orderon, String payment_id, String address, String status) {
        this.title = title;
        this.orderon = orderon;
        this.payment_id = payment_id;
        this.address = address;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderon() {
        return orderon;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }
}

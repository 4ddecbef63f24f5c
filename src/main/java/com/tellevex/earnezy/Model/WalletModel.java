/*
 * Immutable wallet transaction of seven strings, including order and user ids, amount, date, type
 * and txn_type, all given to the constructor in field order. Amounts stay text, and type and
 * txn_type are separate fields that are compared as strings.
 */
package com.tellevex.earnezy.Model;

public class WalletModel {
    private String id;
    private String order_id;
    private String user_id;
    private String amount;
    private String date;
    private String type;
    private String txn_type;

    public WalletModel(String id, String order_id, String user_id, String amount, String date, String type, String txn_type) {
        this.id = id;
        this.order_id = order_id;
        this.user_id = user_id;
        this.amount = amount;
        this.date = date;
        this.type = type;
        this.txn_type = txn_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getTxn_type() {
        return txn_type;
    }
}

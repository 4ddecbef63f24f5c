/*
 * Immutable record of one recharge: number, operator, amount, status, transaction id and date, all
 * strings set by the constructor in that order. Amount and status are kept as text, exactly as
 * received.
 */
package com.tellevex.earnezy.Model;

public class RechargeModel {
    private String number;
    private String operator;
    private String amount;
    private String status;
    private String trans_id;
    private String date;

    public RechargeModel(String number, String operator, String amount, String status, String trans_id, String date) {
        this.number = number;
        this.operator = operator;
        this.amount = amount;
        this.status = status;
        this.trans_id = trans_id;
        this.date = date;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getDate() {
        return date;
    }
}

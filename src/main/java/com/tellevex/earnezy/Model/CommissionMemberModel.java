/*
 * Immutable record of one member: identity, contact details, an amount and dates, all strings kept
 * exactly as the constructor receives them.
 */
package com.tellevex.earnezy.Model;

public class CommissionMemberModel {
    private String id;
    private String name;
    private String email;
    private String mobile;
    private String amount;
    private String dates;

    /**
     * Arguments are taken in field order; amount is text, so it has to be parsed before any
     * arithmetic.
     */
    public CommissionMemberModel(String id, String name, String email, String mobile, String amount, String dates) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.amount = amount;
        this.dates = dates;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getDates() {
        return dates;
    }
}

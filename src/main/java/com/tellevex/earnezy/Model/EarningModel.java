/*
 * Immutable record of one points transaction built from six strings; getters expose the points,
 * type, date and trans_type, and the points value is kept as text rather than as a number.
 */
package com.tellevex.earnezy.Model;

public class EarningModel {
    private String user;
    private String point;
    private String type;
    private String transid;
    private String date;
    private String trans_type;

    public EarningModel(String user, String point, String type, String transid, String date, String trans_type) {
        this.user = user;
        this.point = point;
        this.type = type;
        this.transid = transid;
        this.date = date;
        this.trans_type = trans_type;
    }

    public String getPoint() {
        return point;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getTrans_type() {
        return trans_type;
    }
}

/*
 * Immutable record of nine strings describing one person, including a name, a generated code,
 * contact details, status, type, image and date. The constructor takes all nine in field order,
 * and getters return id, name, email, mobile, type and date unchanged.
 */
package com.tellevex.earnezy.Model;

public class SponserModel {
    private String id;
    private String name;
    private String gen_code;
    private String email;
    private String mobile;
    private String status;
    private String type;
    private String image;
    private String date;

    public SponserModel(String id, String name, String gen_code, String email, String mobile, String status, String type, String image, String date) {
        this.id = id;
        this.name = name;
        this.gen_code = gen_code;
        this.email = email;
        this.mobile = mobile;
        this.status = status;
        this.type = type;
        this.image = image;
        this.date = date;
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

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}

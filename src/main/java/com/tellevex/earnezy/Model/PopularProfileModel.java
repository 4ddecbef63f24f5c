/*
 * Immutable profile summary of an id, a name and a profile picture string, all set by the
 * constructor and readable through getters.
 */
package com.tellevex.earnezy.Model;

public class PopularProfileModel {
    private String id;
    private String name;
    private String profile_pic;

    public PopularProfileModel(String id, String name, String profile_pic) {
        this.id = id;
        this.name = name;
        this.profile_pic = profile_pic;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}

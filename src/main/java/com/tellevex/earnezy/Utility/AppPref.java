/*
 * Keeps the logged-in user's details in a private SharedPreferences file named "earnezy", through
 * a lazily built single instance. init must run before the first getInstance, because the
 * constructor opens the file from the stored context. Each public getter and setter pair wraps the
 * private get and set with a fixed key name.
 */
package com.tellevex.earnezy.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored session, one String per key ("" when unset). AppController hands it the application
 * context in onCreate.
 */
public class AppPref {
    private static Context context;
    private static AppPref appPref;
    private SharedPreferences preferences;

    private AppPref() {
        // Private mode keeps the file readable by this app only.
        preferences = context.getSharedPreferences("earnezy", Context.MODE_PRIVATE);
    }

    public static void init(Context appContext) {
        context = appContext;
        // Dropping the instance lets a later init, such as a new Application in each test, take
        // effect instead of reusing preferences from the old context.
        appPref = null;
    }

    public static AppPref getInstance() {
        if (appPref == null) {
            appPref = new AppPref();
        }
        return appPref;
    }

    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void set(String key, String value) {
        // apply writes to disk in the background and returns at once. The new value is visible to
        // get straight away through the same SharedPreferences object.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * ImageUploadDemo sends this as the user_id field of a new post.
     */
    public String getUSERID() {
        return get("USERID");
    }

    public void setUSERID(String value) {
        set("USERID", value);
    }

    public String getNAME() {
        return get("NAME");
    }

    public void setNAME(String value) {
        set("NAME", value);
    }

    public String getEMAIL() {
        return get("EMAIL");
    }

    public void setEMAIL(String value) {
        set("EMAIL", value);
    }

    public String getMOBILE() {
        return get("MOBILE");
    }

    public void setMOBILE(String value) {
        set("MOBILE", value);
    }

    public String getVerified() {
        return get("VERIFIED");
    }

    public void setVERIFIED(String value) {
        set("VERIFIED", value);
    }

    public String getPAID() {
        return get("PAID");
    }

    public void setPAID(String value) {
        set("PAID", value);
    }

    public String getACCOUNT() {
        return get("ACCOUNT");
    }

    public void setACCOUNT(String value) {
        set("ACCOUNT", value);
    }

    public String getIFSC() {
        return get("IFSC");
    }

    public void setIFSC(String value) {
        set("IFSC", value);
    }

    public String getMINAMT() {
        return get("MINAMT");
    }

    public void setMINAMT(String value) {
        set("MINAMT", value);
    }

    public String getPROFILE_PIC() {
        return get("PROFILE_PIC");
    }

    public void setPROFILE_PIC(String value) {
        set("PROFILE_PIC", value);
    }

    public String getKYC() {
        return get("KYC");
    }

    public void setKYC(String value) {
        set("KYC", value);
    }

    public String getFIRSTTIME() {
        return get("FIRSTTIME");
    }

    public void setFIRSTTIME(String value) {
        set("FIRSTTIME", value);
    }

    public String getUSERTOKEN() {
        return get("USERTOKEN");
    }

    public void setUSERTOKEN(String value) {
        set("USERTOKEN", value);
    }
}

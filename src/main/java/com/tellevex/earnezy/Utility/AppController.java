package com.tellevex.earnezy.Utility;

import android.app.Application;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPref.init(this);
    }
}

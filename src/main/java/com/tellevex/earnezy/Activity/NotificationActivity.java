/*
 * Shows the notification layout with its toolbar installed as the action bar and the up arrow
 * enabled.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class NotificationActivity extends BaseActivity {


    @Override
    public void initialize( Bundle savedInstanceState ) {

     //this is for actionbar
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        // Must come first so the next two calls configure this toolbar as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_notification;
    }
}

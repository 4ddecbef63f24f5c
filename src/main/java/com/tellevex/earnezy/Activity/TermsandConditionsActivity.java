/*
 * Shows a static terms layout with its toolbar installed as the action bar and an up arrow shown.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class TermsandConditionsActivity extends BaseActivity {

    @Override
    public int getActivityLayout() {
        return R.layout.activity_terms_conditions;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must precede the getSupportActionBar calls below, which then act on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

package com.tellevex.earnezy.Activity;

import android.os.Bundle;

import com.tellevex.earnezy.R;

public class KycPendingActivity extends com.tellevex.earnezy.Utility.BaseActivity {

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("KYC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_kyc_pending;
    }
}

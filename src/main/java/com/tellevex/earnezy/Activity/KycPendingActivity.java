/*
 * Screen reached after the Aadhaar upload succeeds; it only sets its title, the back arrow and its
 * layout.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class KycPendingActivity extends BaseActivity {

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

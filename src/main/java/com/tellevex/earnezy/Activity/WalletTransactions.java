/*
 * Hosts WalletTransactionFragment in the frame_wallet container under a toolbar whose up arrow is
 * enabled. The transaction content itself comes from the fragment.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.tellevex.earnezy.Fragment.WalletTransactionFragment;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class WalletTransactions extends BaseActivity {

    @Override
    public void initialize(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setFragment(new WalletTransactionFragment(), R.id.frame_wallet);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_wallet_trans;
    }
}

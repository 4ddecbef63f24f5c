/*
 * Shows the convert-to-premium layout and sets its window title, with no behaviour beyond
 * BaseActivity's setup.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class ConvertToPremium extends BaseActivity {

    @Override
    public void initialize(Bundle savedInstanceState) {

        setTitle("Convert To Premium");
    }

    @Override
    public int getActivityLayout() {
        return R.layout.convert_to_premium;
    }
}

/*
 * Shows the activity_more layout under the title "Services", with no other behaviour of its own.
 */
package com.tellevex.earnezy.Activity;

import android.os.Bundle;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class MoreActivity extends BaseActivity{

    @Override
    public void initialize(Bundle savedInstanceState) {
        setTitle("Services");
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_more;
    }
}

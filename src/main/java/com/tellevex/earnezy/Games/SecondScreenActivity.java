/*
 * Hosts the game with its action bar hidden, and on each initialize call places a new
 * DifficultySelectFragment into the frame_game container.
 */
package com.tellevex.earnezy.Games;

import android.os.Bundle;

import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.Games.fragments.DifficultySelectFragment;
import com.tellevex.earnezy.R;

public class SecondScreenActivity extends BaseActivity {

    @Override
    public int getActivityLayout() {
        return R.layout.activity_second_screen;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        setFragment(new DifficultySelectFragment(), R.id.frame_game);
    }
}

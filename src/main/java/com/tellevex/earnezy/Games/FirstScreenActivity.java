/*
 * Shows the game's start screen with its action bar hidden. Tapping the start button finishes this
 * screen and then calls sendToActivity with SecondScreenActivity.
 */
package com.tellevex.earnezy.Games;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tellevex.earnezy.Utility.BaseActivity;
import com.tellevex.earnezy.R;

public class FirstScreenActivity extends BaseActivity {
    @Override
    public int getActivityLayout() {
        return R.layout.activity_first_screen;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        ImageView start_game_button = findViewById(R.id.start_game_button);
        start_game_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first removes this screen from the back stack, so pressing Back later
                // does not return to it.
                finish();
                sendToActivity(SecondScreenActivity.class);
            }
        });
    }
}

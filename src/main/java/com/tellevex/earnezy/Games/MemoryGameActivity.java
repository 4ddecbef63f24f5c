/*
 * Opens a memory game screen: reads the difficulty from the "diff" extra, fills the static Shared
 * slots with the context, this activity, the event bus and a new Engine, and deals a game before
 * the board fragment is shown. On destroy it stops the clock and the engine, but only while it is
 * still the registered activity.
 */
package com.tellevex.earnezy.Games;

import android.os.Bundle;

import com.tellevex.earnezy.Games.common.Shared;
import com.tellevex.earnezy.Games.engine.Engine;
import com.tellevex.earnezy.Games.events.EventBus;
import com.tellevex.earnezy.Games.fragments.GameFragment;
import com.tellevex.earnezy.Games.utils.Clock;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class MemoryGameActivity extends BaseActivity {

    public static int diffculty;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_memory_game;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        // The default of 2 makes Engine deal four cards in two columns.
        diffculty = getIntent().getIntExtra("diff", 2);
        Shared.context = getApplicationContext();
        Shared.activity = this;
        Shared.eventBus = EventBus.getInstance();
        Shared.engine = new Engine();
        Shared.engine.newGame(diffculty);
        // After recreation the fragment manager restores GameFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            setFragment(new GameFragment(), R.id.memory_game_frame);
        }
    }

    @Override
    protected void onDestroy() {
        // a newer game screen may already have taken over the shared state
        if (Shared.activity == this) {
            Clock.getInstance().cancel();
            Shared.engine.stop();
            Shared.activity = null;
        }
        super.onDestroy();
    }
}

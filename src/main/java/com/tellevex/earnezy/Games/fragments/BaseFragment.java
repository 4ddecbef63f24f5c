/*
 * Implements every EventObserver overload as an empty method, so a game fragment can extend it,
 * register with the bus and override only the events it handles; any other event that reaches it
 * does nothing.
 */
package com.tellevex.earnezy.Games.fragments;

import androidx.fragment.app.Fragment;

import com.tellevex.earnezy.Games.events.EventObserver;
import com.tellevex.earnezy.Games.events.engine.FlipDownCardsEvent;
import com.tellevex.earnezy.Games.events.engine.GameWonEvent;
import com.tellevex.earnezy.Games.events.engine.HidePairCardsEvent;
import com.tellevex.earnezy.Games.events.ui.BackGameEvent;
import com.tellevex.earnezy.Games.events.ui.NextGameEvent;
import com.tellevex.earnezy.Games.events.ui.ResetBackgroundEvent;
import com.tellevex.earnezy.Games.events.ui.StartEvent;

public class BaseFragment extends Fragment implements EventObserver {

	@Override
	public void onEvent(StartEvent event) {
	}

	@Override
	public void onEvent(BackGameEvent event) {
	}

	@Override
	public void onEvent(NextGameEvent event) {
	}

	@Override
	public void onEvent(ResetBackgroundEvent event) {
	}

	@Override
	public void onEvent(FlipDownCardsEvent event) {
	}

	@Override
	public void onEvent(HidePairCardsEvent event) {
	}

	@Override
	public void onEvent(GameWonEvent event) {
	}
}

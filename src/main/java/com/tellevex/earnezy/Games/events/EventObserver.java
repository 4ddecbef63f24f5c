/*
 * Receives bus events through one onEvent overload per event class; each event's fire method calls
 * the overload for its own type, so a new event class needs a new overload here and in every
 * implementer.
 */
package com.tellevex.earnezy.Games.events;

import com.tellevex.earnezy.Games.events.engine.FlipDownCardsEvent;
import com.tellevex.earnezy.Games.events.engine.GameWonEvent;
import com.tellevex.earnezy.Games.events.engine.HidePairCardsEvent;
import com.tellevex.earnezy.Games.events.ui.BackGameEvent;
import com.tellevex.earnezy.Games.events.ui.NextGameEvent;
import com.tellevex.earnezy.Games.events.ui.ResetBackgroundEvent;
import com.tellevex.earnezy.Games.events.ui.StartEvent;

public interface EventObserver {

	void onEvent(StartEvent event);

	void onEvent(BackGameEvent event);

	void onEvent(NextGameEvent event);

	void onEvent(ResetBackgroundEvent event);

	void onEvent(FlipDownCardsEvent event);

	void onEvent(HidePairCardsEvent event);

	void onEvent(GameWonEvent event);
}

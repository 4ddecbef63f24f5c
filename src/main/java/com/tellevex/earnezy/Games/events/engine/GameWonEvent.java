/*
 * Announces that every pair is matched; Engine sends it when no cards remain, after cancelling the
 * clock.
 */
package com.tellevex.earnezy.Games.events.engine;

import com.tellevex.earnezy.Games.events.AbstractEvent;
import com.tellevex.earnezy.Games.events.EventObserver;

public class GameWonEvent extends AbstractEvent {

	public static final String TYPE = GameWonEvent.class.getName();

	@Override
	protected void fire(EventObserver observer) {
		observer.onEvent(this);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}

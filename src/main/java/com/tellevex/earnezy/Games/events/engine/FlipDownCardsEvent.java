/*
 * Signals that face-up unmatched cards should turn back; Engine sends it one second after a
 * mismatched second tap.
 */
package com.tellevex.earnezy.Games.events.engine;

import com.tellevex.earnezy.Games.events.AbstractEvent;
import com.tellevex.earnezy.Games.events.EventObserver;

public class FlipDownCardsEvent extends AbstractEvent {

	public static final String TYPE = FlipDownCardsEvent.class.getName();

	@Override
	protected void fire(EventObserver observer) {
		observer.onEvent(this);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}

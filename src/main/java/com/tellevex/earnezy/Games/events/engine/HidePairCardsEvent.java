/*
 * Carries the ids of two cards whose faces matched so observers can hide them; Engine passes the
 * first-tapped card as id1.
 */
package com.tellevex.earnezy.Games.events.engine;

import com.tellevex.earnezy.Games.events.AbstractEvent;
import com.tellevex.earnezy.Games.events.EventObserver;

public class HidePairCardsEvent extends AbstractEvent {

	public static final String TYPE = HidePairCardsEvent.class.getName();
	public int id1;
	public int id2;

	public HidePairCardsEvent(int id1, int id2) {
		this.id1 = id1;
		this.id2 = id2;
	}

	@Override
	protected void fire(EventObserver observer) {
		observer.onEvent(this);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}

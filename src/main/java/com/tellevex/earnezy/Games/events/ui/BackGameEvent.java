/*
 * Marks the user asking to go back from the current game; fire calls the observer's onEvent
 * overload that takes this event type.
 */
package com.tellevex.earnezy.Games.events.ui;

import com.tellevex.earnezy.Games.events.AbstractEvent;
import com.tellevex.earnezy.Games.events.EventObserver;

public class BackGameEvent extends AbstractEvent {

	/**
	 * The fully qualified class name is the key that identifies this event type.
	 */
	public static final String TYPE = BackGameEvent.class.getName();

	@Override
	protected void fire(EventObserver observer) {
		observer.onEvent(this);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}

/*
 * Marks a request to restore the screen background; fire calls the observer's onEvent overload
 * that takes this event type.
 */
package com.tellevex.earnezy.Games.events.ui;

import com.tellevex.earnezy.Games.events.AbstractEvent;
import com.tellevex.earnezy.Games.events.EventObserver;

public class ResetBackgroundEvent extends AbstractEvent {

	/**
	 * The fully qualified class name is the key that identifies this event type.
	 */
	public static final String TYPE = ResetBackgroundEvent.class.getName();

	@Override
	protected void fire(EventObserver observer) {
		observer.onEvent(this);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}

/*
 * Base of bus events: getType keys the observer map, and fire picks the observer overload.
 */
package com.tellevex.earnezy.Games.events;

public abstract class AbstractEvent {

	protected abstract void fire(EventObserver observer);

	public abstract String getType();
}

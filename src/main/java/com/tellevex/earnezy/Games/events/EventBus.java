/*
 * Delivers events later on the main thread to observers registered per type string. listen adds an
 * observer at most once per type, unlisten removes it, and dispatch posts a delayed task that
 * looks observers up only when it runs, so registrations made during the delay still receive the
 * event.
 */
package com.tellevex.earnezy.Games.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

	private static EventBus mInstance;
	private final Map<String, List<EventObserver>> mObservers = new HashMap<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static EventBus getInstance() {
		if (mInstance == null) {
			mInstance = new EventBus();
		}
		return mInstance;
	}

	public void listen(String eventType, EventObserver observer) {
		List<EventObserver> observers = mObservers.get(eventType);
		if (observers == null) {
			observers = new ArrayList<>();
			mObservers.put(eventType, observers);
		}
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void unlisten(String eventType, EventObserver observer) {
		List<EventObserver> observers = mObservers.get(eventType);
		if (observers != null) {
			observers.remove(observer);
		}
	}

	public void dispatch(final AbstractEvent event, long delayMillis) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<EventObserver> observers = mObservers.get(event.getType());
				if (observers != null) {
					// Iterating a copy lets an observer unlisten inside its handler without
					// disturbing the loop.
					for (EventObserver observer : new ArrayList<>(observers)) {
						event.fire(observer);
					}
				}
			}
		}, delayMillis);
	}
}

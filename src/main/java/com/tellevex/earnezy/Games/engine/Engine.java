/*
 * Runs a pair-matching game: newGame deals a shuffled deck in which each face value sits on two
 * cards, and onCardTap holds the first tap and compares the second with it. Outcomes go out on the
 * shared event bus after one second: a matched pair to hide, a mismatch to flip down, or, once no
 * cards remain, a win after the clock stops.
 */
package com.tellevex.earnezy.Games.engine;

import com.tellevex.earnezy.Games.common.Shared;
import com.tellevex.earnezy.Games.events.engine.FlipDownCardsEvent;
import com.tellevex.earnezy.Games.events.engine.GameWonEvent;
import com.tellevex.earnezy.Games.events.engine.HidePairCardsEvent;
import com.tellevex.earnezy.Games.model.Game;
import com.tellevex.earnezy.Games.utils.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Engine {

	private Game mGame;
	/**
	 * -1 means no first card is waiting for its partner.
	 */
	private int mFirstId = -1;
	private int mRemaining;

	// difficulty 2 -> 2x2 cards, 4 -> 2x4, 6 -> 3x4
	public void newGame(int difficulty) {
		List<Integer> list = new ArrayList<>();
		for (int i = 0; i < difficulty * 2; i++) {
			list.add(i / 2);
		}
		Collections.shuffle(list);
		int[] faces = new int[list.size()];
		for (int i = 0; i < faces.length; i++) {
			faces[i] = list.get(i);
		}
		// Two columns for difficulty 2 or less, otherwise four; difficulty 6 gives 12 cards in
		// three rows.
		mGame = new Game(faces, difficulty <= 2 ? 2 : 4);
		mFirstId = -1;
		mRemaining = faces.length;
	}

	public Game getActiveGame() {
		return mGame;
	}

	public void stop() {
		mGame = null;
	}

	public void onCardTap(int id) {
		if (mGame == null || id == mFirstId) {
			return;
		}
		if (mFirstId < 0) {
			mFirstId = id;
			return;
		}
		if (mGame.faces[mFirstId] == mGame.faces[id]) {
			Shared.eventBus.dispatch(new HidePairCardsEvent(mFirstId, id), 1000);
			mRemaining -= 2;
			if (mRemaining == 0) {
				Clock.getInstance().cancel();
				Shared.eventBus.dispatch(new GameWonEvent(), 1000);
			}
		} else {
			Shared.eventBus.dispatch(new FlipDownCardsEvent(), 1000);
		}
		mFirstId = -1;
	}
}

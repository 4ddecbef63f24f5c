/*
 * Draws a Game's cards as plain coloured views in horizontal rows and turns taps into Engine
 * calls. A tapped tile shows its face colour and is tracked in mFlippedUp; once two are up,
 * further taps are refused until flipDownAll turns them back or hideCards makes a matched pair
 * invisible, and both of these clear the list.
 */
package com.tellevex.earnezy.Games.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.tellevex.earnezy.Games.common.Shared;
import com.tellevex.earnezy.Games.model.Game;

import java.util.ArrayList;
import java.util.List;

public class BoardView extends LinearLayout {

	private static final int BACK = Color.DKGRAY;
	private static final int[] FACES = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN };

	private Game mGame;
	private final List<View> mTiles = new ArrayList<>();
	/**
	 * Ids of tiles currently showing their face; onTap keeps it at two or fewer.
	 */
	private final List<Integer> mFlippedUp = new ArrayList<>();

	public BoardView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public static BoardView fromXml(Context context, View parent) {
		return new BoardView(context);
	}

	// tile id = row * numCols + col; each tile's tag is its id
	public void setBoard(Game game) {
		mGame = game;
		removeAllViews();
		mTiles.clear();
		mFlippedUp.clear();
		LinearLayout row = null;
		for (int i = 0; i < game.faces.length; i++) {
			if (i % game.numCols == 0) {
				row = new LinearLayout(getContext());
				// Weight 1 with height 0 splits the height equally between rows; 8 cards with
				// numCols 4 put ids 0 to 3 in the first row and 4 to 7 in the second.
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
			final int id = i;
			View tile = new View(getContext());
			tile.setTag(id);
			tile.setBackgroundColor(BACK);
			tile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTap(id);
				}
			});
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			params.setMargins(8, 8, 8, 8);
			row.addView(tile, params);
			mTiles.add(tile);
		}
	}

	private void onTap(int id) {
		View tile = mTiles.get(id);
		if (mFlippedUp.size() == 2 || mFlippedUp.contains(id) || tile.getVisibility() != VISIBLE) {
			return;
		}
		// The modulo wraps faces past the six colours, so face 6 would show red like face 0.
		tile.setBackgroundColor(FACES[mGame.faces[id] % FACES.length]);
		mFlippedUp.add(id);
		Shared.engine.onCardTap(id);
	}

	public void flipDownAll() {
		for (int id : mFlippedUp) {
			mTiles.get(id).setBackgroundColor(BACK);
		}
		mFlippedUp.clear();
	}

	public void hideCards(int id1, int id2) {
		mTiles.get(id1).setVisibility(INVISIBLE);
		mTiles.get(id2).setVisibility(INVISIBLE);
		mFlippedUp.clear();
	}
}

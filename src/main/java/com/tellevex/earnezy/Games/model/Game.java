package com.tellevex.earnezy.Games.model;

public class Game {

	// faces[id] is the face of card id; each face is on two cards
	public final int[] faces;
	/**
	 * Tiles per row; 12 faces with numCols 4 give 3 rows.
	 */
	public final int numCols;

	public Game(int[] faces, int numCols) {
		this.faces = faces;
		this.numCols = numCols;
	}
}

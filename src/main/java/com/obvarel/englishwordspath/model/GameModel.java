/*
 * Mutable game progress that GameState loads from and saves to preferences.
 */
package com.obvarel.englishwordspath.model;

public class GameModel {
	public int score;
	public int bombs;
	public int consumedBombs;
	public int bestScore;
	public int shares;
	public String category;
	public int words;
	public float time;
}

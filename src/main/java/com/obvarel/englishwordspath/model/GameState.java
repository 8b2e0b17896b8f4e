/*
 * Keeps one GameModel in memory and mirrors it to the libGDX preferences named by C.PREF_KEY. The
 * first instance() call reads all eight fields, with absent numeric keys reading as zero. Callers
 * change the model returned by getGameModel. Nothing is stored until save or one of the AndSave
 * methods writes every field back and flushes.
 */
package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameState {
	private static GameState instance;

	private GameModel gameModel = new GameModel();
	public static final String SCORE_KEY = "GameState.score";
	public static final String BESTSCORE_KEY = "GameState.bestscore";
	public static final String SHARES_KEY = "GameState.shares";
	public static final String BOMBS_KEY = "GameState.bombs";
	public static final String CONSUMEDBOMBS_KEY = "GameState.consumedbombs";
	public static final String CATEGORY_KEY = "GameState.category";
	public static final String WORDS_KEY = "GameState.words";
	public static final String TIME_KEY = "GameState.time";


	private GameState() {
	}

	public static GameState instance() {
		if(instance == null){
			instance = new GameState();
			Preferences preferences = Gdx.app.getPreferences(C.PREF_KEY);
			instance.gameModel.score = preferences.getInteger(SCORE_KEY);
			instance.gameModel.bestScore = preferences.getInteger(BESTSCORE_KEY);
			instance.gameModel.shares = preferences.getInteger(SHARES_KEY);
			instance.gameModel.category = preferences.getString(CATEGORY_KEY);
			instance.gameModel.words = preferences.getInteger(WORDS_KEY);
			instance.gameModel.time = preferences.getFloat(TIME_KEY);

			instance.gameModel.bombs = preferences.getInteger(BOMBS_KEY);
			instance.gameModel.consumedBombs = preferences.getInteger(CONSUMEDBOMBS_KEY);
		}
		return instance;
	}

	/**
	 * Writes all eight fields, then flush persists them together.
	 */
	public void save(){
		Preferences preferences = Gdx.app.getPreferences(C.PREF_KEY);
		preferences.putInteger(SCORE_KEY,gameModel.score);
		preferences.putInteger(BESTSCORE_KEY,gameModel.bestScore);
		preferences.putInteger(SHARES_KEY,gameModel.shares);
		preferences.putInteger(BOMBS_KEY,gameModel.bombs);
		preferences.putInteger(CONSUMEDBOMBS_KEY,gameModel.consumedBombs);
		preferences.putString(CATEGORY_KEY, gameModel.category);
		preferences.putInteger(WORDS_KEY, gameModel.words);
		preferences.putFloat  (TIME_KEY, gameModel.time);

		preferences.flush();
	}

	/**
	 * Each share grants ten bombs, so 3 bombs become 13.
	 */
	public void addShareAndSave() {
		gameModel.shares++;
		gameModel.bombs+=10;

		save();
	}

	/**
	 * Bombs never go below zero: at 0 the decrement gives -1 and is reset to 0. consumedBombs is
	 * not changed here.
	 */
	public void consumeBombAndSave() {
		gameModel.bombs--;
		if(gameModel.bombs < 0){
			gameModel.bombs = 0;
		}

		save();
	}


	public GameModel getGameModel() {
		return gameModel;
	}
}

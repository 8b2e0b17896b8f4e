/*
 * Holds the shared fonts, textures, sounds and loaded dictionaries behind a lazily created
 * singleton. Loading takes two steps. loadResources builds the fonts and Music objects directly
 * and queues the textures on the AssetManager. assignResources then fetches those textures and
 * reads every dictionary listed in GlobalSettings. The playSound overloads honour the global sound
 * switch.
 */
package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.obvarel.englishwordspath.gen.GameAssets;

import java.util.HashMap;

public class Assets {
	private static Assets instance = null;
	private static final String TAG = "";

	public Texture background;
	// Loader sheets, shared by every AsyncLoader and released with the AssetManager.
	public Texture loaderArrows;
	public Texture loaderSnake;
	public HashMap<String, DictionaryFlat> dictionaries= new HashMap<String, DictionaryFlat>();
	public Music clickSound;
	public Music pathMatchSound;
	public Music pathMismatchSound;
	public Music populateGridSound;
	public Music gameMusic;
	public Music winnerSound;
	public Music bombSound;

	public BitmapFont fontNormal;
	public BitmapFont fontBoard;
	public BitmapFont fontSmall;
	
	
	/**
	 * Not synchronized; the first caller creates the instance and every later call returns that
	 * same one.
	 */
	public static Assets getInstance(){
		if(instance == null){
			instance = new Assets();
		}
		return instance;
	}

	/**
	 * Fonts come from the provider, executed before its getters are read, and the sounds are
	 * opened as Music at once; only the textures wait for the AssetManager.
	 */
	public void loadResources(AssetManager assetManager, IFontProvider fontProvider) {
		fontProvider.execute();
		fontNormal = fontProvider.getNormal();
		fontBoard = fontProvider.getBoard();
		fontSmall = fontProvider.getSmall();

		// Linear filtering smooths the background when scaled; the two loader textures keep the
		// loader's default filters.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		assetManager.load("background.png", Texture.class, param);
		assetManager.load("loader_arrows.png", Texture.class);
		assetManager.load("loader_snak.png", Texture.class);
		GameAssets.getInstance().loadResources(assetManager);
		clickSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/click.mp3"));
		pathMatchSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/match.mp3"));
		winnerSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/winner.mp3"));
		populateGridSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/drop.mp3"));
		gameMusic  = Gdx.audio.newMusic(Gdx.files.internal("sounds/game.mp3"));
        pathMismatchSound  = Gdx.audio.newMusic(Gdx.files.internal("sounds/mismatch.mp3"));
        bombSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/bomb.mp3"));

	}

	/**
	 * Call only after the AssetManager has finished loading the queued files, since get fails for
	 * an asset not yet loaded. Dictionaries are read synchronously in GlobalSettings order, and a
	 * repeated call re-reads each file and replaces the entry of the same name.
	 */
	public void assignResources(AssetManager assetManager) {
		background = assetManager.get("background.png", Texture.class);
		loaderArrows = assetManager.get("loader_arrows.png", Texture.class);
		loaderSnake = assetManager.get("loader_snak.png", Texture.class);
		GameAssets.getInstance().assignResources(assetManager);
		
		for(String dicName: GlobalSettings.dictionaries.keySet()){
			DictionaryInfo dictionaryInfo = GlobalSettings.dictionaries.get(dicName);
			DictionaryFlat dict = new DictionaryFlat(dicName,dictionaryInfo.path);
			dict.init();
			dictionaries.put(dicName, dict);
		}
	}

	/**
	 * With sound off or a null music the listener fires at once, so code chained on completion
	 * still moves on without audio.
	 */
	public void playSound(Music music, Music.OnCompletionListener listener){
		if(GlobalSettings.sound && music != null){
			music.setOnCompletionListener(listener);
			music.play();
		}else if(listener != null){
			listener.onCompletion(music);
		}
	}
	
	public void playSound(Music music){
		playSound(music,false);
	}

    public void playSound(Music music, boolean looping){
        music.setLooping(looping);
        playSound(music,null);
    }

	public void playSound(Sound music){
		if(GlobalSettings.sound && music != null){
			music.play();
		}
	}

	/**
	 * Frees the fonts and Music created outside the AssetManager; the textures are left to the
	 * manager.
	 */
	public void dispose() {
		fontNormal.dispose();
		fontBoard.dispose();
		fontSmall.dispose();
		clickSound.dispose();
		pathMismatchSound.dispose();
		winnerSound.dispose();
		populateGridSound.dispose();
		gameMusic.dispose();
		pathMatchSound.dispose();
		bombSound.dispose();
	}
}

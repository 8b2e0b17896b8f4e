/*
 * Sets up the shared AssetManager and game state, opens the splash screen, and acts as the bridge
 * between the platform resolver and whichever screen is showing. Calls from the platform side,
 * such as login changes, share results, score updates and app requests, are forwarded only to a
 * MenuScreen or PlayScreen that is currently set. Any other screen simply ignores them. create
 * must run before anything reads the static gameState or uses assetManager.
 */
package com.obvarel.englishwordspath;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.GameState;
import com.obvarel.englishwordspath.model.IFontProvider;
import com.obvarel.englishwordspath.model.IPlatformResolver;
import com.obvarel.englishwordspath.screens.MenuScreen;
import com.obvarel.englishwordspath.screens.PlayScreen;
import com.obvarel.englishwordspath.screens.SplashScreen;

public class MyGdxGame extends Game implements AssetErrorListener {
	/**
	 * Assigned in create and read statically by actors such as GameUserProfile, so no code may
	 * read it before create has run.
	 */
	public static GameState gameState;
	public static final String TAG = MyGdxGame.class.getSimpleName();
	public AssetManager assetManager = null;
	public IPlatformResolver platformResolver;
	/**
	 * Set by the resolver through setIsFbLogged; isFbLogged also asks the resolver directly, so
	 * either source being true counts as logged in.
	 */
	private boolean isFbLogged = false;
	
	public final boolean isHtml5;
	
	public MyGdxGame(IPlatformResolver platformResolver, boolean isHtml5){
		this.platformResolver = platformResolver;
		this.isHtml5 = isHtml5;
	}
	
	@Override
	public void create() {		
		assetManager = new AssetManager();
		// Managed textures are reloaded through this manager when the graphics context is lost,
		// which is why resume waits on finishLoading.
		Texture.setAssetManager(assetManager);
		assetManager.setErrorListener(this);
		gameState = GameState.instance();
		this.setScreen(new SplashScreen(this));
	}
	
	public void showAd(){
		platformResolver.showAd();
	}
	
	@Override
	public void dispose() {
		Gdx.app.log(TAG, "disposing...");
		// The manager is released before the Assets singleton, and super.dispose then hides the
		// current screen.
		assetManager.dispose();
		assetManager = null;
		Assets.getInstance().dispose();
		super.dispose();
	}
	
	@Override
	public void pause() {
		Gdx.app.log(TAG, "pause...");
		super.pause();
	}
	
	//finish loading assets
	@Override
	public void resume() {
		Gdx.app.log(TAG, "resume...");
		super.resume();
		// Blocks until everything queued is loaded, including textures queued again after a lost
		// context, so the next frame draws with complete textures.
		assetManager.finishLoading();
	}

	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		Gdx.app.log(TAG, "error on asset manager:"+ asset.fileName);
		if(throwable != null)
			throwable.printStackTrace();
	}
	
	//facebook stuff
	public boolean isFbLogged(){
		// For example, a false local flag with a true answer from the resolver still returns true.
		return isFbLogged || platformResolver.isFbLogged();
	}
	
	/** 
	 * changes the isFBLogged state (called by the resolver)
	 * @param isFbLogged*/
	public void setIsFbLogged(boolean isFbLogged){
		this.isFbLogged = isFbLogged;
		// The flag is stored even when another screen is showing; only the menu refresh is
		// skipped.
		if(getScreen() instanceof MenuScreen){
			MenuScreen ms = (MenuScreen)getScreen();
			ms.onFacebookTracker();
		}
	}
	
	/**
	 * notifies the menu screen that the facebook user changed
	 */
	public void setUserName(String userName){
		// The name is not kept here; the menu is only asked to refresh its Facebook view.
		if(getScreen() instanceof MenuScreen){
			MenuScreen ms = (MenuScreen)getScreen();
			ms.onFacebookTracker();
		}
	}
	
	/**
	 * if post succeeded record the share and return to game
	 */
	public void shareSucceeded() {
		updateCurrentScreen(true);
	}

	/**
	 * If failed.. returns to game
	 */
	public void shareFailed() {
		updateCurrentScreen(false);
	}

	/**
	 * if post cancelled => return to game
	 */
	public void shareCancelled() {
		updateCurrentScreen(false);
	}

	/**
	 * On success the share is recorded and saved before the bomb labels are refreshed, so they
	 * show the new count. Whatever the outcome, play resumes only if the play screen was waiting
	 * on a share.
	 */
	void updateCurrentScreen(boolean success){
		if(success){
			gameState.addShareAndSave();
			if(getScreen() instanceof PlayScreen){
				PlayScreen ps = (PlayScreen)getScreen();
				ps.updateBombsLabel();
				if(ps.pendingFacebookShare)
					ps.resumeGame();
			}
			if(getScreen() instanceof MenuScreen){
				MenuScreen ms = (MenuScreen)getScreen();
				ms.updateBombsLabel();
			}
		}
		else{
			if(getScreen() instanceof PlayScreen){
				PlayScreen ps = (PlayScreen)getScreen();
				if(ps.pendingFacebookShare)
					ps.resumeGame();
			}
		}
	}

	/**
	 * forwards the score update result to the menu screen
	 * @param errorMessage
	 */
	public void updateScore(String errorMessage) {
		
		if (getScreen() instanceof MenuScreen) {
			MenuScreen ms = (MenuScreen) getScreen();
			ms.updateScoreEvent(errorMessage);
		}

	}

	public IFontProvider getFontProvider() {
		return platformResolver.getFontProvider();
	}

	public void appRequestSent(String request) {
		if (this.getScreen() instanceof MenuScreen) {
			MenuScreen ms = (MenuScreen)this.getScreen();
			ms.appRequestSent(request);
		}

	}

	public void navigateToMenu(){
		// Each call builds a new MenuScreen rather than reusing an earlier one.
		setScreen(new MenuScreen(this));
	}
}

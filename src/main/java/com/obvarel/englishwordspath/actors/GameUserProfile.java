/*
 * Builds the profile panel: the top row shows the coins score and the bomb count, and the row
 * below holds a single image used as a Facebook button. A touch on that image shares when the game
 * reports a logged-in user and starts a login otherwise. The Facebook callbacks only swap the
 * image; updateBombsLabel refreshes the bomb count from the shared game state.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.IFacebookCallback;

public class GameUserProfile extends Table implements IFacebookCallback{
	private Label.LabelStyle style = new Label.LabelStyle(Assets.getInstance().fontNormal, Color.WHITE);
    private final MyGdxGame game;
    /**
     * The share and login images are never added to the table; they only supply drawables for
     * fbLoginOrSubmit.
     */
    private final Image shareImage;
    private final Image loginImage;
    private final Label lblBombs;
	
	public GameUserProfile(final MyGdxGame game) {
		this.game = game;
        align(Align.top);
        defaults().pad(0).space(0);
        shareImage = new Image(GameAssets.getInstance().share);
        loginImage = new Image(GameAssets.getInstance().fb_login);
        // It always starts with the login image; the share image appears only after onLoggedIn is
        // called.
        fbLoginOrSubmit = new Image(GameAssets.getInstance().fb_login);
        fbLoginOrSubmit.addListener(new ClickListener(){
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y,
        			int pointer, int button) {
        		// The login state is checked at each touch, so the action follows the current
        		// state even if the image has not been swapped yet.
        		if(game.isFbLogged())
        			game.platformResolver.share();
        		else
        			game.platformResolver.login();
        		return super.touchDown(event, x, y, pointer, button);
        	}
        	
        });
        
        Table tbl = new Table();
        tbl.pad(24);
        this.add(tbl).expandX();
        
        this.row();
        this.add(fbLoginOrSubmit).pad(16, 0, 16, 0);
        
        // The score is read once here; only the bomb label has an update method.
        Label lblCoins = new Label(Integer.toString(MyGdxGame.gameState.getGameModel().score),
        		new Label.LabelStyle(Assets.getInstance().fontNormal, Color.WHITE));
        Image imgCoins = new Image(GameAssets.getInstance().coins_icon);
        // Each actor gets its own cell: icon first, then the value.
        tbl.add(imgCoins, lblCoins);
        
        lblBombs = new Label(Integer.toString(MyGdxGame.gameState.getGameModel().bombs),
        		new Label.LabelStyle(Assets.getInstance().fontNormal, Color.WHITE));
        Image imgBombs = new Image(GameAssets.getInstance().bomb_icon);
        tbl.add(imgBombs).padLeft(32);
        tbl.add(lblBombs);
        
	}
	
	private Image fbLoginOrSubmit;
	
	@Override
	public void onLoggedIn() {
		// Only the drawable changes; the click listener keeps deciding from game.isFbLogged.
		fbLoginOrSubmit.setDrawable(shareImage.getDrawable());
	}

	@Override
	public void onLoggedOut() {
		fbLoginOrSubmit.setDrawable(loginImage.getDrawable());
	}

	public void updateBombsLabel() {
		lblBombs.setText(Integer.toString(MyGdxGame.gameState.getGameModel().bombs));
	}
}

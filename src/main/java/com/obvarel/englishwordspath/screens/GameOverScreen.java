/*
 * Shows the end-of-game dialog with the score and best score from the shared game model, plus
 * buttons to replay, pick a dictionary, go home, share or submit the score. show builds a dialog
 * table, places it below the stage and tweens it up to the centre. The table ignores touches until
 * the tween's callback enables it. A single stage-wide ClickListener reads the name of the touched
 * actor and acts on touch-down, so each button is identified only by the name set on it here.
 */
package com.obvarel.englishwordspath.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.GameModel;
import com.obvarel.englishwordspath.tweens.ActorTween;
import com.obvarel.englishwordspath.tweens.TweenManagerHelper;

public class GameOverScreen extends StagedScreen {
	
	Image blackImage;

	/**
	 * Taken when the screen is built; show reads its score fields into the labels.
	 */
	GameModel gameModel = MyGdxGame.gameState.getGameModel();

	public GameOverScreen(MyGdxGame game) {
		super(game);
	}
	
	@Override
	public void show() {
		super.show();
		
		Vector2 dialogPosition = new Vector2();
		
		Image backImage = new Image( GameAssets.getInstance().dialog_frame  );
		backImage.setFillParent(true);
		
		
		Table mainLayoutTable = new Table();
		mainLayoutTable.padTop(200);
		mainLayoutTable.align(Align.top);
		// Disabled so nothing in the dialog can be hit while it slides in; the tween callback
		// below re-enables it.
		mainLayoutTable.setTouchable(Touchable.disabled);
		mainLayoutTable.setBackground( backImage.getDrawable() );
		mainLayoutTable.setSize( backImage.getWidth(), backImage.getHeight() );
		
		// Centred position the tween aims for: a 600x400 frame on an 800x480 stage gives (100,
		// 40), and the start y of -400 puts its top edge at the stage's bottom.
		dialogPosition.x = (stage.getWidth()-mainLayoutTable.getWidth())/2; 
		dialogPosition.y = (stage.getHeight()-mainLayoutTable.getHeight())/2;
		
		// start below the screen, then slide in
		mainLayoutTable.setPosition( dialogPosition.x, -mainLayoutTable.getHeight() );
		
		Label.LabelStyle normalLabelStyle = new Label.LabelStyle(Assets.getInstance().fontNormal, Color.WHITE);
		Image background = new Image( GameAssets.getInstance().score_bg );
		
		Table contentTable = new Table();
		// The score_bg image is used only for its size and is never added to the stage.
		contentTable.setSize( background.getWidth(), background.getHeight() );
		contentTable.defaults()
			.pad(16)
			;
		
		Label lblScore = new Label("Score: " + gameModel.score, normalLabelStyle);
		contentTable.add(lblScore).expandX();
		contentTable.row();
		
		
		Label lblBestScore = new Label("Best Score:" + gameModel.bestScore, normalLabelStyle);		
		contentTable.add(lblBestScore).expandX();
		
		mainLayoutTable.add(contentTable).fillX();
		mainLayoutTable.row();
		
		Image shareOnFb = new Image(GameAssets.getInstance().share);
		// Up and pressed drawables come from the same region, so the button looks the same when
		// pressed.
		Image shareOnFbPressed = new Image(GameAssets.getInstance().share);

		Button shareButton = new Button(shareOnFb.getDrawable(), shareOnFbPressed.getDrawable());
		shareButton.setName("shareOnFb");

		// Fixing width and height to the button's own size keeps the cell from stretching it.
		mainLayoutTable.add(shareButton).expandX().center().padTop(16).width(shareButton.getWidth()).height(shareButton.getHeight());
		mainLayoutTable.row();

		
		Image saveScoreOnFb = new Image(GameAssets.getInstance().submit_score);
		Image saveScoreFbPressed = new Image(GameAssets.getInstance().submit_score);

		Button saveScoreButton = new Button(saveScoreOnFb.getDrawable(), saveScoreFbPressed.getDrawable());
		saveScoreButton.setName("saveScore");

		mainLayoutTable.add(saveScoreButton).expandX().center().padTop(16).width(saveScoreButton.getWidth()).height(saveScoreButton.getHeight());
		mainLayoutTable.row();

		
		
		Table buttonTable = new Table();
		buttonTable.defaults()
			.pad(16)
			;		
		
		// The instance initialiser sets the name that the click listener dispatches on.
		Image button_reload = new Image( GameAssets.getInstance().reload ){{
			setName("reload");
		}};		
		buttonTable.add(button_reload).width( button_reload.getWidth() ).height( button_reload.getHeight() );
		
		
		Image button_settings = new Image( GameAssets.getInstance().settings ){{
			setName("settings");
		}};		
		buttonTable.add(button_settings).width( button_settings.getWidth() ).height( button_settings.getHeight() );
		
		Image button_home = new Image( GameAssets.getInstance().home ){{
			setName("home");
		}};		
		buttonTable.add(button_home).width( button_home.getWidth() ).height( button_home.getHeight() );
		
		// expandY with bottom pushes the icon row to the bottom of the dialog's remaining space.
		mainLayoutTable.add( buttonTable ).expandY().bottom();

		stage.addActor( mainLayoutTable );

		stage.addListener( clickListener );
		
		// Slides the table's y up to the centred y; the callback turns touch back on.
		Timeline.createSequence()
		.push( Tween.to(mainLayoutTable, ActorTween.POS_Y, 0.5f)
				.target( dialogPosition.y )
				.ease(TweenEquations.easeInOutBack) )
		.setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Touch is enabled only once the slide finishes, so a tap cannot trigger a button
				// while the dialog is still moving.
				if( type == TweenCallback.COMPLETE || type == TweenCallback.END ){
					mainLayoutTable.setTouchable( Touchable.enabled );
				}
			}
		}).start( TweenManagerHelper.getInstance() );

	}
	
	
	private ClickListener clickListener = new ClickListener(){
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			
			Actor actor = event.getTarget();
			
			// Unnamed targets, such as the labels or the frame, return false and are ignored.
			if( actor.getName() == null ) return false;
			
			// Screen changes and platform calls happen on touch-down, so touchUp has nothing to
			// do.
			if( actor.getName().equals( "reload" ) ){
				game.setScreen( new PlayScreen( game ));
			} else if( actor.getName().equals( "settings" ) ){
				game.setScreen( new CatalogScreen( game ));
			} else if( actor.getName().equals( "home" ) ){
				game.setScreen( new MenuScreen( game ));
			} else if( actor.getName().equals( "shareOnFb" ) ){
				game.platformResolver.share();
			}
			
			// Checked separately from the chain above; since only one name can match, at most one
			// action runs per touch.
			if( actor.getName().equals( "saveScore" ) ){
				game.platformResolver.updateScoreToFacebook(MyGdxGame.gameState.getGameModel().score);
			}
			
			// Returning true for named actors claims the touch so the empty touchUp receives it.
			return true;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {}
		
	
	};
}

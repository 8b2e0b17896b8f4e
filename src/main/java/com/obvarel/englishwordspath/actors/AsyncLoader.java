/*
 * Plays a looping spinner taken from an eight-frame sprite sheet, either the snake sheet or the
 * arrows sheet. It advances only while it is enabled and being drawn. Callers toggle it with start
 * and stop, and they set its position and scale themselves.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvarel.englishwordspath.model.Assets;

public class AsyncLoader extends Actor {
	public enum LoaderType {SNAKE, ARROWS};
	private Animation<TextureRegion> animation;
	private TextureRegion currentFrame;
	private float stateTime;
	private static final int FRAME_COLS = 8;
	private static final int FRAME_ROWS = 1;
	private LoaderType loaderType = LoaderType.SNAKE;
	private boolean enabled = false;
	private boolean error = false;
	
	/**
	 * Inject another type of loader
	 * @param type
	 */
	public AsyncLoader(LoaderType type){
		loaderType = type;
		setSize(128, 128);
		Texture sheet = null;
		if(loaderType == LoaderType.ARROWS){
			 sheet = Assets.getInstance().loaderArrows;
		}else{
			sheet = Assets.getInstance().loaderSnake;
		}
		
		// This filter is set on the shared Texture object from Assets, so it affects every other
		// user of that sheet.
		sheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// The sheet is cut into equal cells in one row; for example, a 1024 by 128 sheet gives
		// eight frames of 128 by 128.
		TextureRegion[][] tmp = TextureRegion.split(sheet, sheet.getWidth() / FRAME_COLS, sheet.getHeight() / FRAME_ROWS);
		TextureRegion[] loaderFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
		int index = 0;
		for (int i = 0; i < FRAME_ROWS; i++) {
			for (int j = 0; j < FRAME_COLS; j++) {
				loaderFrames[index++] = tmp[i][j];
			}
		}

		// At 0.08 s per frame, one full loop of eight frames takes 0.64 s.
		animation = new Animation<TextureRegion>(0.08f, loaderFrames);
		stateTime = 0f;
	}
	
	public AsyncLoader(){
		this(LoaderType.SNAKE);
	}
	
	@Override
	public void  draw (Batch batch, float parentAlpha){

		if(enabled){
			// Time accumulates only on frames where the loader is both enabled and drawn, so a
			// hidden loader does not move ahead.
			stateTime += Gdx.graphics.getDeltaTime();
			currentFrame = animation.getKeyFrame(stateTime, true);
			// The actor's scale is applied here by hand, so a setScale of 0.5 draws the 128 by 128
			// box at 64 by 64.
			batch.draw(currentFrame, getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
		}
	}
	
	public void start(){
		this.enabled = true;
		this.error = false;
	}
	
	public void stop(){
		this.enabled = false;
		// Resetting the time makes the next start begin again from the first frame.
		this.stateTime = 0f;
	}
	
	public void stopOnError(){
		stop();
		this.error = true;
	}
}

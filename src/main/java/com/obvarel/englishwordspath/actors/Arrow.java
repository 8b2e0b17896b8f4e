/*
 * Builds a button that shows a left or right arrow image and switches to its pressed image while
 * it is held.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obvarel.englishwordspath.gen.GameAssets;

public class Arrow extends Button {
	public enum ArrowStyle {
		Right,
		Left
	};
	Image down, up;

	public Arrow(ArrowStyle style, String name) {
		super();
		
		this.setName(name);
		
		if(style == ArrowStyle.Right){
			down = new Image(GameAssets.getInstance().arrow_right_down);
			up = new Image(GameAssets.getInstance().arrow_right);
		}else if(style == ArrowStyle.Left){
			down = new Image(GameAssets.getInstance().arrow_left_down);
			up = new Image(GameAssets.getInstance().arrow_left);
		}
			
		// Only Right and Left set the images, so any other style leaves up null and fails here.
		// The button takes the size of the pressed image.
		this.setStyle(new Button.ButtonStyle(up.getDrawable(),down.getDrawable(),null));
		this.setSize(down.getWidth(), down.getHeight());
	}
	

}

/*
 * Groups the bomb hint button with a black label that shows the number of hints left.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;

public class BombHint extends Group {
	Label lblCredits;
	Label.LabelStyle style;
	
	public BombHint(int initialHints){
		style = new Label.LabelStyle(Assets.getInstance().fontNormal, Color.BLACK);
		Image bomb_button_down, bomb_button_up;
		bomb_button_down = new Image(GameAssets.getInstance().bomb_button_down);
		bomb_button_up = new Image(GameAssets.getInstance().bomb_button_up);
		Button bombButton = new Button(bomb_button_up.getDrawable(), bomb_button_down.getDrawable());
		// A caller can find this button by the name "help", for example through findActor on this
		// group.
		bombButton.setName("help");
		this.addActor(bombButton);
		// The group takes the button's size, so the label placed below sits inside that box.
		this.setSize(bombButton.getWidth(), bombButton.getHeight());
        this.lblCredits = new Label(Integer.toString(initialHints), style);
        // The label starts at 85% of the width along the bottom edge; on a 100 px wide button that
        // is x = 85.
        lblCredits.setPosition(this.getWidth() * 0.85f, 0);
        addActor(lblCredits);
	}
	
	/**
	 * Only the label text changes here; the count itself is kept elsewhere.
	 */
	public void updateHints(int hints){
		lblCredits.setText(Integer.toString(hints));
	}
}

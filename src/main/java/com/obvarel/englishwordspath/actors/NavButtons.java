/*
 * Builds the play screen's bottom bar as one table row: three named images, then a BombHint. Each
 * cell takes its actor's own width and height, and the defaults pad every cell by 16. The bomb
 * actor starts from the current game model's bomb count and is kept for getBombHint.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.gen.GameAssets;

/**
 * Bottom bar of the play screen: reload, settings and home images, named for the screen's
 * listener, and the bomb button.
 */
public class NavButtons extends Table {
    private final BombHint bombHint;

    public NavButtons(Stage stage) {
        defaults().pad(16);

        Image button_reload = new Image(GameAssets.getInstance().reload){{
            setName("reload");
        }};
        add(button_reload).width(button_reload.getWidth()).height(button_reload.getHeight());

        Image button_settings = new Image(GameAssets.getInstance().settings){{
            setName("settings");
        }};
        add(button_settings).width(button_settings.getWidth()).height(button_settings.getHeight());

        Image button_home = new Image(GameAssets.getInstance().home){{
            setName("home");
        }};
        add(button_home).width(button_home.getWidth()).height(button_home.getHeight());

        bombHint = new BombHint(MyGdxGame.gameState.getGameModel().bombs);
        add(bombHint).width(bombHint.getWidth()).height(bombHint.getHeight());

        // The width comes from the stage and the height from the row's preferred height, which
        // includes the padding, so the bar spans the screen.
        setSize(stage.getWidth(), getPrefHeight());
    }

    public BombHint getBombHint() {
        return bombHint;
    }
}

/*
 * Built in two steps. The constructor only keeps the play screen, and init, which centres on the
 * stage, must run after the dialog is added to one. The accept image calls the screen's share and
 * the decline image its resumeGame. Neither hides the dialog, so that is left to hide, and show
 * also raises it above its siblings.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.screens.PlayScreen;

/**
 * Shown when no bombs are left: offers a share, which gives bombs, or closing to resume the game.
 */
public class WarningDialog extends Table {
    private final PlayScreen screen;

    public WarningDialog(PlayScreen screen) {
        this.screen = screen;
    }

    /**
     * Builds the dialog centred on the stage it was added to, hidden until show.
     */
    public void init() {
        Image background = new Image(GameAssets.getInstance().warning_dialog);
        setBackground(background.getDrawable());
        setSize(background.getWidth(), background.getHeight());
        // getStage is null until the table is added, so an earlier call to init throws here.
        setPosition((getStage().getWidth() - getWidth()) / 2, (getStage().getHeight() - getHeight()) / 2);
        // Every cell grows vertically and sits at its bottom, which pushes both buttons to the
        // lower edge of the background.
        defaults().pad(16).expandY().bottom();

        Image shareButton = new Image(GameAssets.getInstance().accept);
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.share();
            }
        });
        add(shareButton);

        Image closeButton = new Image(GameAssets.getInstance().decline);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                screen.resumeGame();
            }
        });
        add(closeButton);
        setVisible(false);
    }

    public void show() {
        setVisible(true);
        toFront();
    }

    public void hide() {
        setVisible(false);
    }
}

/*
 * Shows a progress icon and a white counter over the shared background. The counter starts at
 * 0/total, and updateWords rewrites it from the count passed in, so 3 found of 12 reads 3/12.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;

/**
 * Words found out of the puzzle's total, as found/total.
 */
public class ProgressInfo extends Table {
    private final int total;
    private final Label lblWords;

    public ProgressInfo(int total) {
        this.total = total;
        setBackground(new Image(GameAssets.getInstance().progress_time_bg).getDrawable());
        add(new Image(GameAssets.getInstance().progress)).padRight(8);
        lblWords = new SmoothLabel("", new Label.LabelStyle(Assets.getInstance().fontNormal, Color.WHITE));
        add(lblWords);
        updateWords(0);
        // pack sizes the table to its icon and first text, so callers can place it by its own
        // size.
        pack();
    }

    public void updateWords(int found) {
        lblWords.setText(found + "/" + total);
    }
}

/*
 * Shows a clock icon and a white time label over the shared background, starting at 00:00;
 * updateTime takes whole seconds.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;

/**
 * Clock with the elapsed time as minutes:seconds.
 */
public class TimeInfo extends Table {
    private final Label lblTime;

    public TimeInfo() {
        setBackground(new Image(GameAssets.getInstance().progress_time_bg).getDrawable());
        add(new Image(GameAssets.getInstance().clock)).padRight(8);
        lblTime = new SmoothLabel("", new Label.LabelStyle(Assets.getInstance().fontNormal, Color.WHITE));
        add(lblTime);
        updateTime(0);
        pack();
    }

    public void updateTime(int seconds) {
        // Minutes are seconds / 60 and never wrap at an hour, so 125 gives 02:05 and 3725 gives
        // 62:05. Each field is padded to two digits.
        lblTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }
}

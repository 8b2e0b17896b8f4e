package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * One entry of the word list; mark shows the word as found in the given color.
 */
public class StyledLabel extends Container<Label> {

    public StyledLabel(Label label) {
        super(label);
    }

    public void mark(Color color) {
        // Tints the wrapped label; the container itself is left unchanged.
        getActor().setColor(color);
    }

    public CharSequence getText() {
        return getActor().getText();
    }
}

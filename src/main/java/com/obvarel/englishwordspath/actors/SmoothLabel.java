package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label used for the board letters and the word list.
 */
public class SmoothLabel extends Label {

    /**
     * Behaves as a plain Label; only the type differs.
     */
    public SmoothLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}

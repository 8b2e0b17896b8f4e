/*
 * Supplies three libGDX BitmapFonts, normal, small and board, plus an execute action.
 */
package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface IFontProvider {

    void execute();

    BitmapFont getNormal();

    BitmapFont getSmall();

    BitmapFont getBoard();
}

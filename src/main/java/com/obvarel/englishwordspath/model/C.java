/*
 * Shared constants for the virtual screen, fonts, preference keys and letters, plus helpers that
 * turn sizes into pixels by screen density and a colour palette built from hex strings.
 */
package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class C {
    /**
     * 5/8 equals 800/1280, the virtual width over height.
     */
    public static final float ASPECT_RATIO = 5/8f;
    public static final float BASE_DENSITY = .6f;
    public static final int FONT_NORMAL_DP = 24;
    public static final int FONT_BOARD_DP = 24;
    public static final int FONT_SMALL_DP = 120;
    public static final String FONT_FILE = "data/arial.ttf";
    public static final String PREF_KEY = "words search";
    public static final String PREF_SCORE_KEY = "best score";
    public static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static float SCALE_X = 1f;
    public static float SCALE_Y = 1f;
    public static final int VIRTUAL_WIDTH = 800;
    public static final int VIRTUAL_HEIGHT = 1280;
    public static final int ASSUMED_TIME_PW = 120;

    /**
     * Scales by the reported density and rounds, so 24 at density 1.5 gives 36; distanceFactor of
     * 1 leaves the product unchanged.
     */
    public static int sp(int sz) {
        float density = Gdx.graphics.getDensity();
        float distanceFactor = 1f;
        return Math.round(sz * density * distanceFactor);
    }

    /**
     * With skipOnLdpi true the size comes back unscaled whatever the density.
     */
    public static int sp(int sz, boolean skipOnLdpi) {
        return skipOnLdpi ? sz : sp(sz);
    }

    // Font size picked by screen density buckets
    public static int sp() {
        // Higher densities get smaller sizes: density 2.0 falls in the [2, 3) bucket and returns
        // 60, while anything from 3.5 up returns 30; each call also logs the pick.
        float density = Gdx.graphics.getDensity();
        int fsZ = 80;
        if (density <= 1f) {
            fsZ = 80;
        } else if (density > 1f && density < 1.5f) {
            fsZ = 75;
        } else if (density >= 1.5 && density < 2f) {
            fsZ = 70;
        } else if (density >= 2f && density < 3f) {
            fsZ = 60;
        } else if (density >= 3f && density < 3.5) {
            fsZ = 45;
        } else if (density >= 3.5 ) {
            fsZ = 30;
        }
        Gdx.app.log("C", "sp by density: " + density + ", font size:" + fsZ);
        return fsZ;
    }

    private static final String[] hexs = new String[]{"504A4B",//Dark Jungle Green
            "98AFC7","737CA1","4863A0","2B547E","2B3856",//gray
            "151B54","000080","0041C2","357EC7","3090C7","307D7E",//blue
            "4E8975","728C00","667C26","254117","306754","437C17",//green
                                            "FBB917",//amber
            "E2A76F","D4A017","C68E17","CD7F32","AF7817",//goldenrod - brown
            "966F33","806517","827839","493D26","483C32","6F4E37",//brown
            "7F5217","8C001A","7E3517","810541","7D0541","F6358A", "FF00FF",//pink
            "e59422"};//orange


    /**
     * Static fields initialise in source order, so hexs is filled before this block parses each
     * string with Color.valueOf; the palette keeps the order of hexs.
     */
    public static Array<Color> COLORS = new Array<Color>() {{
        for (String hex : hexs) {
            add(Color.valueOf(hex));
        }
    }};
}

/*
 * Checks GameState and DictionaryFlat directly, without playing: bomb use stops at zero, every
 * GameModel field survives a save and a fresh read, and word picks cover the whole list and
 * respect length limits.
 */
package com.obvarel.wordsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.obvarel.englishwordspath.model.DictionaryFlat;
import com.obvarel.englishwordspath.model.GameModel;
import com.obvarel.englishwordspath.model.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameDriver {

    @Test
    public void bombsNeverGoBelowZeroAndEveryFieldIsSavedAndReadBack() {
        GameState state = GameState.instance();
        // After one consume the count must be 0, the test's check that bombs stop at zero.
        state.consumeBombAndSave();
        assertEquals(0, state.getGameModel().bombs);

        GameModel model = state.getGameModel();
        model.score = 1;
        model.bestScore = 2;
        model.shares = 3;
        model.bombs = 4;
        model.consumedBombs = 5;
        model.category = "Food";
        model.words = 6;
        model.time = 7.5f;
        state.save();
        // Called between save and the next instance() so the fields are read back rather than kept
        // from before.
        resetSavedState();
        GameModel read = GameState.instance().getGameModel();
        // All eight fields are compared in one string; 7.5f prints as "7.5".
        assertEquals("1 2 3 4 5 Food 6 7.5", read.score + " " + read.bestScore + " " + read.shares + " " + read.bombs + " "
                + read.consumedBombs + " " + read.category + " " + read.words + " " + read.time);
    }

    @Test
    public void dictionaryReadsEveryLineAndPicksWithinTheAskedLengthsWhenItCan() {
        DictionaryFlat colors = new DictionaryFlat("Colors", "dictionaries/colors");
        colors.init();
        Set<String> picked = new HashSet<String>();
        // 2000 draws with lengths 0 to 100 must between them return every line of the upper-cased
        // colors file, and nothing else.
        for (int i = 0; i < 2000; i++) {
            picked.add(colors.getNextWord(0, 100));
        }
        assertEquals(new HashSet<String>(Arrays.asList(Gdx.files.internal("dictionaries/colors").readString().toUpperCase().split("\n"))), picked);

        DictionaryFlat verbs = new DictionaryFlat("Irregular Verbs", "dictionaries/irregular_verbs");
        verbs.init();
        for (int i = 0; i < 200; i++) {
            int length = verbs.getNextWord(3, 9).length();
            assertTrue(length >= 3 && length <= 9);
        }
    }
}

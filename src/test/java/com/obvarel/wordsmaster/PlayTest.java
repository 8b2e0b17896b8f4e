/*
 * Drives the running game end to end under Robolectric with the tap, drag, back and run helpers
 * inherited from GameDriver, then checks the current screen, actors found on the stage and the
 * saved preferences. Shared state is read directly: MyGdxGame.gameState for score and bombs,
 * GlobalSettings for the dictionaries and the selected one, and the Assets singleton for sounds
 * and dictionaries. Some checks depend on order, such as reading the timer right after solve() to
 * recompute the score, or reading a screen's private seconds field before and after time passes.
 */
package com.obvarel.wordsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.actors.BombHint;
import com.obvarel.englishwordspath.actors.Category;
import com.obvarel.englishwordspath.actors.KitBoard;
import com.obvarel.englishwordspath.actors.NavButtons;
import com.obvarel.englishwordspath.actors.ParticleEffectActor;
import com.obvarel.englishwordspath.actors.ProgressInfo;
import com.obvarel.englishwordspath.actors.StyledLabel;
import com.obvarel.englishwordspath.actors.TimeInfo;
import com.obvarel.englishwordspath.actors.WarningDialog;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.C;
import com.obvarel.englishwordspath.model.GameState;
import com.obvarel.englishwordspath.model.GlobalSettings;
import com.obvarel.englishwordspath.model.Grid;
import com.obvarel.englishwordspath.model.Word;
import com.obvarel.englishwordspath.screens.CatalogScreen;
import com.obvarel.englishwordspath.screens.MenuScreen;
import com.obvarel.englishwordspath.screens.PlayScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameDriver {

    /**
     * Turns the timer's "mm:ss" text into seconds: "02:05" splits into "02" and "05" and gives
     * 2*60+5 = 125.
     */
    private int seconds(TimeInfo timeInfo) {
        String[] time = text(timeInfo).split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    @Test
    public void catalogListsTheCategoriesAndOpensAPuzzleFromTheTouchedOne() {
        tap("play");
        assertTrue(screen() instanceof CatalogScreen);
        for (String caption : GlobalSettings.dictionaries.keySet()) {
            assertNotNull(caption, stage().getRoot().findActor(caption));
        }
        // A press and release at stage point (5, 600), converted to screen coordinates for the
        // motion events, which the test expects to miss every category; after 300 ms the catalog
        // must still be shown.
        Vector2 empty = stage().stageToScreenCoordinates(new Vector2(5, 600));
        motion(MotionEvent.ACTION_DOWN, empty);
        motion(MotionEvent.ACTION_UP, empty);
        run(300);
        assertTrue(screen() instanceof CatalogScreen);

        tap("Animals");
        assertTrue(screen() instanceof PlayScreen);
        // The asset is read whole, upper-cased and split one word per line; every word label on
        // the board must be one of these.
        List<String> animals = Arrays.asList(Gdx.files.internal("dictionaries/animals").readString().toUpperCase().split("\n"));
        assertTrue(find(StyledLabel.class).size > 0);
        for (StyledLabel label : find(StyledLabel.class)) {
            assertTrue(label.getText().toString(), animals.contains(label.getText().toString()));
        }
        assertEquals(1, find(Category.class).size);
        assertEquals("00:00", text(find(TimeInfo.class).first()));
        // A new puzzle starts at 0 found out of N, N being the number of word labels, e.g. "0/8"
        // for eight words.
        assertEquals("0/" + find(StyledLabel.class).size, text(find(ProgressInfo.class).first()));
        assertEquals(1, find(NavButtons.class).size);
    }

    @Test
    public void aStraightDragOverAWordMarksItFoundAndAnyOtherDragShakesTheCells() {
        openCategory("Colors");
        Word word = grid().pickWord();
        Color color = board().getCurrentColor();
        dragWord(word);
        StyledLabel label = null;
        for (StyledLabel styledLabel : find(StyledLabel.class)) {
            if (styledLabel.getText().toString().equals(word.getString())) {
                label = styledLabel;
            }
        }
        assertEquals(color, label.getActor().getColor());
        assertTrue(Assets.getInstance().pathMatchSound.isPlaying());
        // One particle effect per letter of the found word, e.g. five for a five-letter word.
        assertEquals(word.getString().length(), find(ParticleEffectActor.class).size);
        String total = "/" + find(StyledLabel.class).size;
        assertEquals("1" + total, text(find(ProgressInfo.class).first()));

        // Dragging an already found word again must not count: its start cell gets a rotation (the
        // shake) and progress stays at 1.
        dragWord(word);
        assertNotEquals(0f, cell(word.getPointStart()).getRotation(), 0f);
        assertEquals("1" + total, text(find(ProgressInfo.class).first()));

        Word other = grid().pickWord();
        // Drags from the word's start to its end point minus the delta Grid.getDeltas gives for
        // those two points, so the path is not the whole word; the cell must shake and progress
        // must not change.
        dragCells(other.getPointStart(), new Vector2(other.getPointEnd()).sub(Grid.getDeltas(other.getPointStart(), other.getPointEnd())));
        assertNotEquals(0f, cell(other.getPointStart()).getRotation(), 0f);
        assertEquals("1" + total, text(find(ProgressInfo.class).first()));
    }

    @Test
    public void findingTheLastWordScoresSavesAndShowsTheGameOverScreenThenTheMenuAndARestart() {
        openCategory("Food");
        int letters = 0;
        for (String word : grid().getWordList()) {
            letters += word.length();
        }
        int words = grid().getWordList().size();
        TimeInfo timeInfo = find(TimeInfo.class).first();
        solve();
        int seconds = seconds(timeInfo);
        // Same formula as the game is expected to use, truncated to int: 30 letters, 6 words and
        // 60 seconds give 30 * (6*120/60) = 30 * 12 = 360. The timer is read right after solve()
        // so the seconds match the finished game.
        int score = (int) (letters * (words * 120f / seconds));

        assertEquals(score, MyGdxGame.gameState.getGameModel().score);
        assertEquals(score, MyGdxGame.gameState.getGameModel().bestScore);
        Preferences preferences = Gdx.app.getPreferences(C.PREF_KEY);
        assertEquals(score, preferences.getInteger(GameState.SCORE_KEY));
        assertEquals(score, preferences.getInteger(GameState.BESTSCORE_KEY));
        // Captions are matched exactly: "Score: " has a space after the colon, "Best Score:" does
        // not.
        assertTrue(text(stage().getRoot()).contains("Score: " + score));
        assertTrue(text(stage().getRoot()).contains("Best Score:" + score));

        tap("shareOnFb");
        assertEquals(10, MyGdxGame.gameState.getGameModel().bombs);

        tap("home");
        assertTrue(screen() instanceof MenuScreen);
        // The menu's whole text is the score and the bomb count joined by one space, e.g. "360
        // 10".
        assertEquals(score + " 10", text(stage().getRoot()));

        stop();
        // The same text must appear after a stop, resetSavedState and start, so the values must
        // come back from what was saved.
        resetSavedState();
        start();
        assertEquals(score + " 10", text(stage().getRoot()));
    }

    @Test
    public void theBombRevealsAWordAndSpendsABombAndWithoutBombsTheWarningDialogPausesTheGame() {
        tap("play");
        tap("Boys Names");
        tap("help");
        WarningDialog dialog = find(WarningDialog.class).first();
        assertTrue(dialog.isVisible());
        // Child 1 closes the dialog without changing bombs; child 0, used at the end, sets bombs
        // to 10.
        tap(dialog.getChildren().get(1));
        assertFalse(dialog.isVisible());

        MyGdxGame.gameState.getGameModel().bombs = 2;
        MyGdxGame.gameState.save();
        tap("reload");
        run(1200);
        tap("help");
        // The reveal is checked only loosely, by at least three particle effects; then 2 - 1 = 1
        // bomb must be saved and shown.
        assertTrue(find(ParticleEffectActor.class).size >= 3);
        assertEquals(1, Gdx.app.getPreferences(C.PREF_KEY).getInteger(GameState.BOMBS_KEY));
        assertEquals("1", text(find(BombHint.class).first()));
        run(1500);

        tap("help");
        assertEquals(0, MyGdxGame.gameState.getGameModel().bombs);
        // With 0 bombs help opens the dialog; the timer text must not move during 1500 ms while it
        // is visible, and must move once it is closed.
        tap("help");
        dialog = find(WarningDialog.class).first();
        assertTrue(dialog.isVisible());
        String time = text(find(TimeInfo.class).first());
        run(1500);
        assertEquals(time, text(find(TimeInfo.class).first()));

        tap(dialog.getChildren().get(1));
        assertFalse(dialog.isVisible());
        run(1500);
        assertNotEquals(time, text(find(TimeInfo.class).first()));

        tap("help");
        assertTrue(dialog.isVisible());
        tap(dialog.getChildren().get(0));
        assertFalse(dialog.isVisible());
        assertEquals("10", text(find(BombHint.class).first()));
        assertEquals(10, Gdx.app.getPreferences(C.PREF_KEY).getInteger(GameState.BOMBS_KEY));
    }

    @Test
    public void playScreenButtonsArrowsAndBack() {
        tap("play");
        tap("Girls Names");
        KitBoard first = board();
        long reloaded = System.currentTimeMillis();
        tap("reload");
        assertTrue(screen() instanceof PlayScreen);
        assertNotEquals(first, board());
        run(3500);
        // The timer may not run ahead of wall time: after at least 3500 ms it may show 3 s (3000
        // <= elapsed) but never more seconds than really passed.
        assertTrue(seconds(find(TimeInfo.class).first()) * 1000 <= System.currentTimeMillis() - reloaded);

        ScrollPane words = find(ScrollPane.class).first();
        tap("arrowRightImage");
        tap("arrowRightImage");
        tap("arrowRightImage");
        run(500);
        // Three right taps and 500 ms must scroll the word list right; one left tap must bring
        // scrollX back below that value.
        float right = words.getScrollX();
        assertTrue(right > 0);
        tap("arrowLeftImage");
        run(500);
        assertTrue(words.getScrollX() < right);

        tap("settings");
        assertTrue(screen() instanceof CatalogScreen);
        tap("Girls Names");
        // Screen shown right after picking a category from the catalog; it is left via home, and
        // its private seconds field must still be 0 later.
        Screen sliding = screen();
        tap("home");
        assertTrue(screen() instanceof MenuScreen);
        openCategory("Girls Names");
        Screen playing = screen();
        pressBack();
        assertTrue(screen() instanceof MenuScreen);
        // Private seconds of the screen left with back; it must not change during the next 1500
        // ms.
        int played = ReflectionHelpers.getField(playing, "seconds");
        run(1500);
        assertEquals(0, (int) ReflectionHelpers.getField(sliding, "seconds"));
        assertEquals(played, (int) ReflectionHelpers.getField(playing, "seconds"));
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameOverReplaysTheSameCategoryAndGoesToTheCatalog() {
        openCategory("Regular Verbs");
        solve();
        tap("reload");
        assertTrue(screen() instanceof PlayScreen);
        // Replaying must keep the same dictionary instance selected and reset progress to 0 found.
        assertSame(Assets.getInstance().dictionaries.get("Regular Verbs"), GlobalSettings.selectedDictionary);
        assertEquals("0/" + find(StyledLabel.class).size, text(find(ProgressInfo.class).first()));
        run(1000);
        solve();
        tap("settings");
        assertTrue(screen() instanceof CatalogScreen);
    }
}

/*
 * Builds each board from a fixed sixteen-word list, cycled over 50 tries, with words of 3 to 9
 * letters on a 9 by 9 grid. The tests read each placed word back along its line and check that
 * guessWord answers only the exact endpoints, and only once. They also check getDeltas on straight
 * lines and on crooked ones.
 */
package com.obvarel.englishwordspath.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GridTest {
    /**
     * Only thirteen entries can pass the generator's filter: ICE CREAM has a space, HIPPOPOTAMUS
     * has twelve letters and OX has two.
     */
    private static final List<String> WORDS = Arrays.asList("CAT", "HORSE", "ELEPHANT", "GIRAFFE", "OX", "ICE CREAM",
            "HIPPOPOTAMUS", "ZEBRA", "LION", "TIGER", "PANDA", "KOALA", "CAMEL", "DONKEY", "RABBIT", "MOUSE");

    private static Grid grid() {
        return Grid.generateGrid(new IDictionary() {
            // The counter lasts across calls, so 50 tries cycle the list about three times and the
            // repeats must be skipped.
            private int next;

            @Override
            public String getNextWord(int minLength, int maxLength) {
                return WORDS.get(next++ % WORDS.size());
            }

            @Override
            public String getName() {
                return "Animals";
            }
        }, 50, 3, 9);
    }

    private static String lettersOn(Grid grid, Vector2 start, Vector2 end) {
        Vector2 step = Grid.getDeltas(start, end);
        StringBuilder sb = new StringBuilder();
        // The cap on letters ends a walk that misses end, which then fails instead of looping.
        for (Vector2 point = new Vector2(start); sb.length() <= 9; point.add(step)) {
            sb.append(grid.getLetterAt(point));
            if (point.equals(end)) {
                return sb.toString();
            }
        }
        throw new AssertionError("end not reached");
    }

    @Test
    public void placedWordsLieOnTheBoardAsPlacedAndEveryCellHoldsALetter() {
        Grid grid = grid();
        assertEquals(9, grid.getSize());
        Set<String> placed = new HashSet<String>(grid.getWordList());
        assertEquals(grid.getWordList().size(), placed.size());
        // A floor of five placed words out of the thirteen candidates.
        assertTrue(placed.size() >= 5);
        for (String word : placed) {
            assertTrue(word, WORDS.contains(word) && word.length() >= 3 && word.length() <= 9 && word.matches("[A-Z]+"));
        }
        // Runs once per placed word. Each guessWord below marks one word found and pickWord draws
        // only from the rest, so afterwards it returns null.
        for (int i = grid.getWordList().size(); i > 0; i--) {
            Word word = grid.pickWord();
            assertEquals(word.getString(), lettersOn(grid, word.getPointStart(), word.getPointEnd()));
            assertEquals(word.getString(), grid.guessWord(word.getPointEnd(), word.getPointStart()));
            placed.remove(word.getString());
        }
        assertTrue(placed.isEmpty());
        assertNull(grid.pickWord());
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                assertTrue(C.LETTERS.indexOf(grid.getLetterAt(new Vector2(x, y))) >= 0);
            }
        }
    }

    @Test
    public void guessWordAnswersEachWordOnceAndNullForAnyOtherLine() {
        Grid grid = grid();
        Word word = grid.pickWord();
        Vector2 start = word.getPointStart();
        Vector2 end = word.getPointEnd();
        // Stepping back once from end gives the same line one letter short, which must not match.
        Vector2 beforeEnd = new Vector2(end).sub(Grid.getDeltas(start, end));
        assertNull(grid.guessWord(start, beforeEnd));
        // A single cell never matches, since every word spans three or more cells.
        assertNull(grid.guessWord(start, start));
        assertEquals(word.getString(), grid.guessWord(start, end));
        // Once a word is found, its line returns null in either order.
        assertNull(grid.guessWord(start, end));
        assertNull(grid.guessWord(end, start));
    }

    @Test
    public void getDeltasGivesTheUnitStepOnRowsColumnsAndDiagonalsOnly() {
        Vector2 start = new Vector2(4, 4);
        assertEquals(new Vector2(1, 0), Grid.getDeltas(start, new Vector2(8, 4)));
        assertEquals(new Vector2(0, -1), Grid.getDeltas(start, new Vector2(4, 0)));
        assertEquals(new Vector2(-1, 1), Grid.getDeltas(start, new Vector2(1, 7)));
        assertEquals(new Vector2(1, 1), Grid.getDeltas(start, new Vector2(6, 6)));
        assertNull(Grid.getDeltas(start, new Vector2(5, 6)));
        assertNull(Grid.getDeltas(start, new Vector2(0, 1)));
        // Equal points yield the zero step (0, 0), not null.
        assertNotNull(Grid.getDeltas(start, start));
    }
}

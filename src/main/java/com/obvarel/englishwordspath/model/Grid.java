package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Square letter board hiding dictionary words in straight lines; points are (x = column, y = row).
 */
public class Grid {
    /**
     * Four straight and four diagonal steps, so words can also read backwards.
     */
    private static final int[][] DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};

    private final int size;
    /**
     * Indexed [y][x]; 0 marks an empty cell until the random fill.
     */
    private final char[][] letters;
    /**
     * Keys keep placement order for the word list, and a word already placed is skipped.
     */
    private final LinkedHashMap<String, Word> words = new LinkedHashMap<String, Word>();
    /**
     * Words guessed so far; guessWord and pickWord skip them.
     */
    private final Array<String> found = new Array<String>();

    private Grid(int size) {
        this.size = size;
        letters = new char[size][size];
    }

    /**
     * Asks the dictionary tries times for a word and places each new word of A-Z letters that fits;
     * the cells left empty get random letters.
     */
    public static Grid generateGrid(IDictionary dictionary, int tries, int minLength, int size) {
        Grid grid = new Grid(size);
        for (int i = 0; i < tries; i++) {
            String word = dictionary.getNextWord(minLength, size);
            // With minLength 3 and size 9 the pattern is "[A-Z]{3,9}", so "OX", "ICE CREAM" and
            // anything over 9 letters are rejected; tries counts attempts, not placed words.
            if (word != null && word.matches("[A-Z]{" + minLength + "," + size + "}") && !grid.words.containsKey(word)) {
                grid.place(word);
            }
        }
        // Runs after all placements, because placing treats a filled cell as a clash unless the
        // letters match.
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (grid.letters[y][x] == 0) {
                    // The upper bound is inclusive, so every index of C.LETTERS can come up.
                    grid.letters[y][x] = C.LETTERS.charAt(MathUtils.random(C.LETTERS.length() - 1));
                }
            }
        }
        return grid;
    }

    /**
     * Tries every start cell and direction in random order and writes the word at the first one
     * where each letter falls on an empty cell or an equal letter.
     */
    private void place(String word) {
        // One candidate for each cell and direction: 9x9 gives 648.
        Array<int[]> starts = new Array<int[]>();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                for (int[] d : DIRECTIONS) {
                    starts.add(new int[]{x, y, d[0], d[1]});
                }
            }
        }
        // Shuffled so layouts differ; the first fit wins, and a word that fits nowhere is dropped
        // without notice.
        starts.shuffle();
        for (int[] s : starts) {
            if (fits(word, s[0], s[1], s[2], s[3])) {
                for (int i = 0; i < word.length(); i++) {
                    letters[s[1] + s[3] * i][s[0] + s[2] * i] = word.charAt(i);
                }
                int last = word.length() - 1;
                // End = start + step * (length - 1); CAT at (2,5) stepping (1,-1) ends at (4,3).
                words.put(word, new Word(word, new Vector2(s[0], s[1]), new Vector2(s[0] + s[2] * last, s[1] + s[3] * last)));
                return;
            }
        }
    }

    private boolean fits(String word, int x, int y, int dx, int dy) {
        int last = word.length() - 1;
        // The start is on the board and the path is straight, so checking only the end cell bounds
        // every cell between.
        if (x + dx * last < 0 || x + dx * last >= size || y + dy * last < 0 || y + dy * last >= size) {
            return false;
        }
        for (int i = 0; i <= last; i++) {
            char c = letters[y + dy * i][x + dx * i];
            // An equal letter counts as free, so words can cross.
            if (c != 0 && c != word.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public Collection<String> getWordList() {
        // A live view of the keys, not a copy.
        return words.keySet();
    }

    public int getSize() {
        return size;
    }

    public char getLetterAt(Vector2 point) {
        // Coordinates are cut to int; a point off the board throws ArrayIndexOutOfBoundsException.
        return letters[(int) point.y][(int) point.x];
    }

    /**
     * Returns the word not found yet that starts and ends on these points, in either order, and
     * counts it as found; null for any other line.
     */
    public String guessWord(Vector2 start, Vector2 end) {
        for (Word word : words.values()) {
            // Vector2.equals compares floats exactly, so the points must be whole cell
            // coordinates.
            boolean sameWay = word.getPointStart().equals(start) && word.getPointEnd().equals(end);
            boolean otherWay = word.getPointStart().equals(end) && word.getPointEnd().equals(start);
            // A word already found gives null on a second guess, in either direction.
            if ((sameWay || otherWay) && !found.contains(word.getString(), false)) {
                found.add(word.getString());
                return word.getString();
            }
        }
        return null;
    }

    /**
     * A random word not found yet, with its start and end points; null once all are found.
     */
    public Word pickWord() {
        Array<Word> left = new Array<Word>();
        for (Word word : words.values()) {
            if (!found.contains(word.getString(), false)) {
                left.add(word);
            }
        }
        // Array.random gives null when nothing is left.
        return left.random();
    }

    /**
     * The unit step from start toward end when both lie on one row, column or 45 degree diagonal,
     * else null.
     */
    public static Vector2 getDeltas(Vector2 start, Vector2 end) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        // (4,4) to (5,6) gives null; equal points give (0,0), not null.
        if (dx != 0 && dy != 0 && Math.abs(dx) != Math.abs(dy)) {
            return null;
        }
        return new Vector2(Math.signum(dx), Math.signum(dy));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Printed top row first, so y grows upward.
        for (int y = size - 1; y >= 0; y--) {
            sb.append('\n').append(letters[y]);
        }
        return sb.append('\n').append(words.values()).toString();
    }
}

/*
 * Holds a word's text with start and end Vector2 points; the fields are final, but the vectors
 * themselves stay mutable.
 */
package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.math.Vector2;

public class Word {
    private final String string;
    private final Vector2 pointStart;
    private final Vector2 pointEnd;

    public Word(String string) {
        this.string = string;
        pointStart = new Vector2();
        pointEnd = new Vector2();
    }

    /**
     * Keeps the caller's vectors by reference, so outside changes show through.
     */
    public Word(String string, Vector2 pointStart, Vector2 pointEnd) {
        this.string = string;
        this.pointStart = pointStart;
        this.pointEnd = pointEnd;
    }

    /**
     * Copies both vectors into new instances, so the copy's points change independently.
     */
    public Word(Word w) {
        string = w.getString();
        pointStart = new Vector2(w.getPointStart());
        pointEnd = new Vector2(w.getPointEnd());
    }

    public Vector2 getPointEnd() {
        return pointEnd;
    }

    public Vector2 getPointStart() {
        return pointStart;
    }

    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string + "; s = " + pointStart + ", e = " + pointEnd + "\n";
    }
}

/*
 * Holds a position, a size and a horizontal or vertical direction as plain public fields.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.math.Vector2;

public class KitLayout {

    public Vector2 position;
    public Vector2 size;

    public LayoutDir layoutDir;

    @Override
    public String toString() {
        return "KitLayout";
    }

    public enum LayoutDir {
        Horizontal,
        Vertical
    }
}

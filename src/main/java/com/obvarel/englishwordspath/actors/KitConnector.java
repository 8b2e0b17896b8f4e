/*
 * Draws the translucent bar that links the first touched cell to the latest one on a straight grid
 * line. connectActor records the first cell, then records each later cell as the end. When Grid
 * reports a straight line it stretches and rotates the bar from the first cell's centre to the new
 * cell's centre. The board reads the two grid points back to check the word.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Grid;

public class KitConnector extends Image {

    public final static String TAG = KitConnector.class.getSimpleName();
    private KitCell firstCell, lastCell;

    public KitConnector(Color color) {
        // Starts at zero size, so nothing shows until a second cell on a line is connected.
        super(GameAssets.getInstance().connector_horizontal);
        setSize(0, 0);
        setTouchable(Touchable.disabled);
        // Copies the color into the image's own color, so the shared color object keeps its alpha.
        getColor().set(color).a = 0.5f;
    }

    /**
     * Returns false only for a null cell or one not on a line with the first cell. Returning to
     * the first cell is accepted but leaves the bar as it was last laid out.
     */
    public boolean connectActor(KitCell actor) {
        boolean canConnect = false;

        if(actor != null) {
            if (firstCell == null) {
                firstCell = actor;
                canConnect = true;
            } else {
                // Set before the line check, so a rejected cell still becomes the end point.
                lastCell = actor;

                if(firstCell.equals(lastCell)) {
                    canConnect = true;
                } else {
                    Vector2 deltas = Grid.getDeltas(firstCell.getPoint(), lastCell.getPoint());
                    Gdx.app.log("", "Deltas:" + deltas);
                    if (deltas != null) {
                        canConnect = true;
                    }

                    if (canConnect) {
                        // from firstCell to last one
                        updateLayout(firstCell, lastCell, deltas);
                    }
                }

            }
        }

        return canConnect;
    }

    private void updateLayout(final KitCell firstCell, final KitCell lastCell, final Vector2 deltas) {

        // Distance between the two cell centres; its length becomes the bar's width.
        Vector2 dv = lastCell.getCenter().sub(firstCell.getCenter());

        if(dv.x == 0 && dv.y == 0) {
            setSize(0, 0);

        } else {
            // length of dv
            float width = (float)Math.sqrt(Math.pow(dv.y, 2) + Math.pow(dv.x, 2));

            // asin only yields -90 to 90 degrees, so leftward directions are folded into the other
            // half of the circle below.
            float angle = (float)Math.asin(dv.y/width);
            angle = (float) Math.toDegrees(angle);

            // check quadrant
            if(deltas.x < 0) {

                if(angle >= 0) {
                    angle = 180 - angle;
                }

                if(deltas.y < 0 && angle < 0) {
                    angle = 180 + Math.abs(angle);
                }
            }

            // The bar is half a cell high, and its left middle is pinned to the first cell's
            // centre, which is also the rotation origin, so it swings from there toward the last
            // cell.
            setSize(width, firstCell.getHeight() * 0.5f);
            setPosition(firstCell.getCenter().x, firstCell.getCenter().y - getHeight() / 2);
            setOrigin(0, getHeight() / 2);
            setRotation(angle);

            Gdx.app.log("ANGLE", ""+angle);
        }
    }

    public void updateState(boolean vessel) {

    }

    public Vector2 getStartPoint() {
        return firstCell == null ? null : firstCell.getPoint();
    }

    /**
     * Null until a second cell has been offered, which the board uses to tell a tap from a drag.
     */
    public Vector2 getEndPoint() {
        return lastCell == null ? null : lastCell.getPoint();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for(KitCell cell : new KitCell[]{firstCell,lastCell}) {
            if(cell != null) {
                sb.append(cell.toString());
            }
        }

        return sb.toString();
    }

    public void shakeFirstCell() {
        if(firstCell != null) {
            firstCell.shake();
        }
    }
}

/*
 * Draws one letter tile of the board as a group holding a background image and a centred label.
 * Both children carry the cell as their user object, so a hit on either leads back to this cell.
 * The cell's grid position lives in indexData; getPoint turns it into the point Grid works with,
 * and equals compares cells by it. Shake, tint and restore give visual feedback for misses and
 * hints.
 */
package com.obvarel.englishwordspath.actors;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.IndexData;
import com.obvarel.englishwordspath.tweens.ActorTween;
import com.obvarel.englishwordspath.tweens.TweenManagerHelper;

public class KitCell extends Group {

    private Image background;
    private Label label;
    /**
     * The letter as a string, taken from the Character passed in.
     */
    public String character;
    /**
     * Set by the board after construction; equals, getPoint and toString all read it.
     */
    public IndexData indexData;
    private float shakeAngle = 5;
    private Timeline actorTimeline;

    public KitCell(Character character, float w, float h, BitmapFont font) {
        this.character = character.toString();

        Gdx.app.log("", "Character:" + character);
        setSize(w,h);

        background = new Image(GameAssets.getInstance().letter_bg);
        background.setUserObject(this);

        addActor(background);

        Label.LabelStyle style = new Label.LabelStyle(font, Color.DARK_GRAY);
        label = new SmoothLabel(this.character, style);
        // Centres the label using its size for this text and font.
        label.setPosition((getWidth() - label.getWidth())/2, (getHeight() - label.getHeight())/2);
        label.setUserObject(this);
        addActor(label);

        // The background is shrunk to leave a margin, and it is centred in setPosition, so it
        // stays at the cell's corner until setPosition is first called.
        background.setSize(getWidth() * 0.9f, getHeight() * 0.85f);

        Gdx.app.log("", "cell size:"+getWidth()+","+getHeight() + " => label:" + label.getWidth()+","+label.getHeight());
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        background.setPosition((getWidth()-background.getWidth())/2, (getHeight()-background.getHeight())/2);
    }

    /**
     * The tween runs on the shared manager from TweenManagerHelper and rotates the whole group,
     * label included, about the actor's origin.
     */
    public void shake() {
       float shakeAngle = 10f;

        // Swings the cell to +20, then -10, then back to 0 degrees, 0.25 s each.
        Timeline.createSequence()
                    .push(Tween.to(this, ActorTween.ROTATE, 0.25f).target(+2f * shakeAngle).ease(Quad.INOUT))
                    .push(Tween.to(this, ActorTween.ROTATE, 0.25f).target(-1f * shakeAngle).ease(Quad.INOUT))
                    .push(Tween.to(this, ActorTween.ROTATE, 0.25f).target( 0f * shakeAngle).ease(Quad.INOUT))
                    .start(TweenManagerHelper.getInstance());

    }

    /**
     * In the parent's coordinates, that is, board space when the cell is on the board.
     */
    public Vector2 getCenter() {
        return new Vector2(getX()+getWidth()/2,getY()+getHeight()/2);
    }

    /**
     * Two cells are equal when their classes match exactly and their indexData are equal; the
     * connector uses this to tell when the drag is back on its first cell.
     */
    @Override
    public boolean equals(Object o) {
        if(! (o.getClass() == getClass())) {
            return false;
        }

        KitCell other = (KitCell)o;
        return indexData.equals(other.indexData);
    }

    public Vector2 getPoint() {
        return new Vector2(indexData.row, indexData.column);
    }

    @Override
    public String toString() {
        return "["+indexData+","+character;
    }

    public void fillColor() {
        // color components are in the 0..1 range
        background.setColor(255 / 255f, 69 / 255f, 0, 0.95f);
    }

    public void restoreColor() {
        // White leaves the background texture untinted, which undoes fillColor.
        background.setColor(Color.WHITE);
    }

}

/*
 * Lets the tween engine animate an actor's rotation: getValues copies the current angle into slot
 * 0 and setValues writes a tweened angle back. Any other tween type returns -1 or is ignored.
 */
package com.obvarel.englishwordspath.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorRotationTween implements TweenAccessor<Actor> {
    public static final int ROTATE = 1;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case ROTATE:
                returnValues[0] = target.getRotation();
                // The constant's value, 1, doubles as the count of values written.
                return ROTATE;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ROTATE:
                target.setRotation(newValues[0]);
                break;
        }
    }
}

/*
 * Lets the tween engine animate an actor's position, alpha, rotation and scale, each selected by
 * one of the integer type constants. The engine reads start values through getValues, interpolates
 * them, and writes each step back through setValues. TweenManagerHelper registers this accessor
 * for all Actor instances.
 */
package com.obvarel.englishwordspath.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor tween class allowing to tween certain actor's attributes.
 */
public class ActorTween implements TweenAccessor<Actor> {
    /**
     * These ids are local to this accessor: ROTATE here is 5, while ActorRotationTween uses 1 for
     * the same attribute.
     */
    public static final int POS_X = 1;
    public static final int POS_Y = 2;
    public static final int POS_XY = 3;
    public static final int ALPHA = 4;
    public static final int ROTATE = 5;
    public static final int SCALE = 6;
    public static final int SCALEX = 7;
    public static final int SCALEY = 8;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POS_X:
                returnValues[0] = target.getX();
                return 1;

            case POS_Y:
                returnValues[0] = target.getY();
                return 1;

            case POS_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;

            case ALPHA:
                // Alpha is read from the actor's colour, not from a separate property.
                returnValues[0] = target.getColor().a;
                return 1;

            case ROTATE:
                returnValues[0] = target.getRotation();
                return 1;

            // SCALE animates X and Y together as two values, so both axes can move independently
            // toward their own targets.
            case SCALE:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;

            case SCALEX:
                returnValues[0] = target.getScaleX();
                return 1;

            case SCALEY:
                returnValues[0] = target.getScaleY();
                return 1;

            default:
                return -1;
        }
    }

    /**
     * Writes back exactly as many values as getValues reported for the same type. Unknown types
     * fall through silently and leave the actor unchanged.
     */
    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POS_X:
                target.setX(newValues[0]);
                break;

            case POS_Y:
                target.setY(newValues[0]);
                break;

            case POS_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;

            case ALPHA:
                // Sets alpha on the actor's own Color object in place, so the colour's RGB
                // channels stay untouched.
                target.getColor().a = newValues[0];
                break;

            case ROTATE:
                target.setRotation(newValues[0]);
                break;

            case SCALE:
                target.setScaleX(newValues[0]);
                target.setScaleY(newValues[1]);
                break;

            case SCALEX:
                target.setScaleX(newValues[0]);
                break;

            case SCALEY:
                target.setScaleY(newValues[0]);
                break;
        }
    }
}

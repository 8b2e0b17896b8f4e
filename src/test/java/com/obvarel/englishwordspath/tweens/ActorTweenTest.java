/*
 * For each of eight ActorTween types, checks that a one-second tween on a plain actor combines the
 * expected number of values. POS_XY and SCALE combine two values and the rest combine one.
 */
package com.obvarel.englishwordspath.tweens;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class ActorTweenTest {

    @Test
    public void eachTweenTypeInterpolatesAsManyValuesAsItReadsAndWrites() {
        TweenManagerHelper.getInstance();
        int[][] typeAndValues = {{ActorTween.POS_X, 1}, {ActorTween.POS_Y, 1}, {ActorTween.POS_XY, 2}, {ActorTween.ALPHA, 1},
                {ActorTween.ROTATE, 1}, {ActorTween.SCALE, 2}, {ActorTween.SCALEX, 1}, {ActorTween.SCALEY, 1}};
        for (int[] type : typeAndValues) {
            assertEquals("type " + type[0], type[1], Tween.to(new Actor(), type[0], 1).build().getCombinedAttributesCount());
        }
    }
}

package com.obvarel.englishwordspath.tweens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * This helper class has static methods to help you in the creation the timeline
 * animations.
 *
 */
public class TweenManagerHelper {

    /**
     * Shared by every caller and created lazily on first use; not guarded for access from several
     * threads.
     */
    private static TweenManager instance;

    // -------------------------------------------------------------------------
    // Static methods
    // -------------------------------------------------------------------------

    /**
     * Get the tween manager.
     *
     * @return the instance
     */
    public static TweenManager getInstance() {
        // The accessor is registered and the limit set only on first creation, so they are in
        // place before any tween can come from this manager.
        if (instance == null) {
            instance = new TweenManager();
            // Allows up to 8 values per tween; ActorTween never uses more than 2.
            Tween.setCombinedAttributesLimit(8);
            Tween.registerAccessor(Actor.class, new ActorTween());
        }
        return instance;
    }

}

package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool of effect actors sharing one effect template.
 */
public class ParticleEffectActorPool extends Pool<ParticleEffectActorPool.PooledActor> {
    private final ParticleEffect effect;

    public ParticleEffectActorPool(ParticleEffect effect, int initialCapacity, int max) {
        // max caps how many free actors the pool keeps, not how many can be out at once.
        super(initialCapacity, max);
        this.effect = effect;
    }

    @Override
    protected PooledActor newObject() {
        // Every pooled actor copies the same template.
        return new PooledActor(effect);
    }

    /**
     * Inner class, so free returns the actor to the pool that made it.
     */
    public class PooledActor extends ParticleEffectActor {

        PooledActor(ParticleEffect effect) {
            super(effect);
        }

        /**
         * Takes the actor off the stage and back into the pool.
         */
        public void free() {
            // Taken off its stage first, so no stage still holds an actor the pool may hand out
            // again.
            remove();
            ParticleEffectActorPool.this.free(this);
        }
    }
}

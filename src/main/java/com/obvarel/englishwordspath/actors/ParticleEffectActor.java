/*
 * Wraps a private copy of a particle effect in an actor that ignores touches. start rewinds the
 * effect; act moves it to the actor's centre and advances it each frame while it runs; draw
 * renders it only then. When the effect reports completion, running is cleared before the listener
 * is called, so the listener may call start again or free the actor.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Plays its own copy of a particle effect centred on itself and tells its listener once the
 * effect is complete.
 */
public class ParticleEffectActor extends Actor {
    private final ParticleEffect effect;
    private ParticleEffectActorListener listener;
    private boolean running;

    public ParticleEffectActor(ParticleEffect effect) {
        // The copy keeps this actor's emitters apart from the template and from other actors built
        // from it.
        this.effect = new ParticleEffect(effect);
        setTouchable(Touchable.disabled);
    }

    public void setListener(ParticleEffectActorListener listener) {
        this.listener = listener;
    }

    public void start() {
        effect.reset();
        running = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (running) {
            effect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
            effect.update(delta);
            if (effect.isComplete()) {
                running = false;
                if (listener != null) {
                    listener.onComplete(this);
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (running) {
            effect.draw(batch);
        }
    }

    public interface ParticleEffectActorListener {
        void onComplete(ParticleEffectActor actor);
    }
}

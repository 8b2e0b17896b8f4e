/*
 * Works like the game asset holder, but for the splash screen. A single lazily created object
 * queues Splash.atlas in loadResources. Once that atlas is loaded, assignResources fills the three
 * region fields by name, and until then they stay null.
 */
package com.obvarel.englishwordspath.gen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class SplashAssets {
    public static final String TAG = "SplashAssets";

    private static SplashAssets instance;

    public TextureAtlas splashAtlas;

    public AtlasRegion progress;
    public AtlasRegion progress_base;
    public AtlasRegion progress_bg;

    private SplashAssets() {
    }

    public static SplashAssets getInstance() {
        if (instance == null) {
            instance = new SplashAssets();
        }
        return instance;
    }

    /**
     * Call only after the manager has finished loading Splash.atlas, since get throws for an asset
     * that is not loaded.
     */
    public void assignResources(AssetManager assetManager) {
        Gdx.app.log(TAG, "assignResources");

        // get the loaded atlas
        splashAtlas = assetManager.get("Splash.atlas", TextureAtlas.class);

        // assign images
        progress = splashAtlas.findRegion("progress");
        progress_base = splashAtlas.findRegion("progress_base");
        progress_bg = splashAtlas.findRegion("progress_bg");

    }

    public void loadResources(AssetManager assetManager) {
        Gdx.app.log(TAG, "loadResources");

        // queue the atlas for loading
        assetManager.load("Splash.atlas", TextureAtlas.class);
    }
}

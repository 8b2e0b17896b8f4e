/*
 * Shows a centred progress bar while the game's assets load, then switches to MenuScreen. show()
 * loads the splash atlas synchronously, builds the bar on its own stage, records screen scale
 * factors, and queues the remaining assets through Assets.loadResources. Each render() call
 * advances the asset manager by one step and eases the shown percentage toward the real progress.
 * When loading reports done, it hands the loaded assets to Assets and changes screen.
 */
package com.obvarel.englishwordspath.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.C;

public class SplashScreen implements Screen {

    private static final String TAG = SplashScreen.class.getSimpleName();
    private final MyGdxGame game;

    private Stage stage;

    private LoadingAct loadingActor;
    /**
     * Displayed progress in 0..1. It trails the real progress instead of jumping to it.
     */
    private float percent;


    public SplashScreen(MyGdxGame game) {
        this.game = game;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "show:");

        game.assetManager.load("Splash.atlas", TextureAtlas.class);
        // Blocks until the splash atlas is ready, since the bar's regions are needed right below.
        game.assetManager.finishLoading();

        TextureAtlas atlas = game.assetManager.get("Splash.atlas", TextureAtlas.class);

        stage = new Stage(new ExtendViewport(C.VIRTUAL_WIDTH, C.VIRTUAL_HEIGHT));
        Gdx.input.setCatchBackKey(true);

        loadingActor = new LoadingAct(
                  atlas.findRegion("progress_base")
                , atlas.findRegion("progress_bg")
                , atlas.findRegion("progress"));

        loadingActor.setPosition((stage.getWidth()-loadingActor.getWidth())/2
                , (stage.getHeight()-loadingActor.getHeight())/2);

        stage.addActor(loadingActor);

        // Ratio of real pixels to virtual units per axis. A screen twice the virtual width gives
        // SCALE_X 2.0. resize() recomputes both ratios.
        C.SCALE_X = Gdx.graphics.getWidth() * 1f / C.VIRTUAL_WIDTH;
        C.SCALE_Y = Gdx.graphics.getHeight() * 1f / C.VIRTUAL_HEIGHT;
        Gdx.app.log(TAG, "show:" + Gdx.graphics.getWidth() + "," + Gdx.graphics.getHeight() + ". scale:" + C.SCALE_X + "," + C.SCALE_Y);

        Assets.getInstance().loadResources(game.assetManager,game.getFontProvider());
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.435f, 0.867f, 0.984f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // when everything completed, move to next screen.
        if(game.assetManager.update()){
            Gdx.app.log(TAG,"move to next screen");
            Assets.getInstance().assignResources(game.assetManager);
            game.setScreen(new MenuScreen(game));
        }
        float progress = game.assetManager.getProgress();

        // Moves a tenth of the remaining gap each frame. With progress 1 and percent 0, the shown
        // value goes 0.1, 0.19, 0.271, and so on.
        percent = Interpolation.linear.apply(percent, progress, 0.1f);
        loadingActor.setProgress(percent);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        C.SCALE_X = width * 1f / C.VIRTUAL_WIDTH;
        C.SCALE_Y = height * 1f / C.VIRTUAL_HEIGHT;
        Gdx.app.log(TAG, "resize to:" + width + "," + height + ". scale:" + C.SCALE_X + "," + C.SCALE_Y + ",Density:" + Gdx.graphics.getDensity());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Runs show() again, which rebuilds the stage and bar and calls loadResources again.
        show();
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Three-layer bar: base frame, track drawn 10 units above the base's bottom, and fill centred
     * vertically in the track.
     */
    private class LoadingAct extends Actor {

        private float val = 0f;
        private TextureRegion base,track,fill;

        public LoadingAct(TextureAtlas.AtlasRegion base, TextureAtlas.AtlasRegion track, TextureAtlas.AtlasRegion fill) {
            this.base = base;
            setSize(base.getRegionWidth(), base.getRegionHeight());
            this.track = track;
            this.fill =fill;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(base, getX(),getY());
            batch.draw(track,getX()+ (getWidth()-track.getRegionWidth())/2, getY() + 10);
            // progress bar width scales with the current progress value
            batch.draw(fill, getX()+ (getWidth()-fill.getRegionWidth())/2f, getY()+ 10 + (track.getRegionHeight()-fill.getRegionHeight())/2, fill.getRegionWidth()*val,fill.getRegionHeight());
        }


        public void setProgress(float val){
            this.val = val;
        }
    }
}

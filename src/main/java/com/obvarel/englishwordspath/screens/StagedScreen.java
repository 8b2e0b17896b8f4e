/*
 * Base screen that gives each subclass a fresh stage on show(), with a full-screen background, the
 * back key routed, and a tween manager taken from TweenManagerHelper.getInstance(). render()
 * clears to a fixed colour, then advances tweens, then acts and draws the stage. Since show()
 * replaces the stage, subclasses call super.show() before adding their own actors.
 */
package com.obvarel.englishwordspath.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.C;
import com.obvarel.englishwordspath.model.GlobalSettings;
import com.obvarel.englishwordspath.tweens.TweenManagerHelper;

public class StagedScreen implements Screen {
    protected MyGdxGame game;
    protected Stage stage;
    protected Image background;
    protected TweenManager tweenMgr;
    protected InputMultiplexer inputMultiplexer;

    @Override
    public void show() {
        stage = new Stage(createViewPort()){
            @Override
            public boolean keyUp(int keyCode) {
                // Back from PlayScreen returns to the menu, and back from any other screen built
                // on this class exits the app. The key is still passed on to the stage afterwards.
                if(keyCode == Input.Keys.BACK){
                    routeScreen();
                }
                return super.keyUp(keyCode);
            }
        };
        stage.setDebugAll(GlobalSettings.debug);

        inputMultiplexer = new InputMultiplexer(stage);
        // The multiplexer holds only the stage but lets more processors be added later through
        // inputMultiplexer.
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching back keeps the system from closing the app, so keyUp above can decide.
        Gdx.input.setCatchBackKey(true);

        // World size is 800x1280
        background = new Image(Assets.getInstance().background){{setFillParent(true); setName("background");}};
        stage.addActor(background);
        tweenMgr = TweenManagerHelper.getInstance();

        // Lets code that holds any actor reach the tween manager through the stage root.
        stage.getRoot().setUserObject(tweenMgr);
    }



    protected Viewport createViewPort(){
        // ExtendViewport extends the world if the resolution changes and prevents black bars.
        return new ExtendViewport(C.VIRTUAL_WIDTH, C.VIRTUAL_HEIGHT);
    }

    public StagedScreen(MyGdxGame game) {
        this.game = game;
    }

    private void routeScreen(){
        if(this instanceof PlayScreen){
            game.setScreen(new MenuScreen(game));
        }else{
            Gdx.app.exit();
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.435f, 0.867f, 0.984f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Tweens advance before the stage acts and draws, so values set this frame are drawn this
        // frame.
        tweenMgr.update(delta);
        stage.act(delta);
        stage.draw();
    }

    @Override public void resize(int width, int height) {
        Gdx.app.log("","resize to:"+width+","+height);
        stage.getViewport().update(width,height);
    }
    @Override public void pause() { }
    @Override public void resume() { }
    @Override public void hide() { }
    @Override
    public void dispose() {
        stage.dispose();
    }

}

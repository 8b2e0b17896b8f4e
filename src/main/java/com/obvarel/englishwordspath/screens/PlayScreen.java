/*
 * Runs one puzzle round. Each show() or reload rebuilds the stage: a new KitBoard, a time and
 * progress bar, a category banner, a scroller of target words, nav buttons and a warning dialog.
 * The board then slides in, and only after that is it made touchable and a one-second clock
 * started. KitBoard reports each found word through onMatch, which marks it and counts it, and on
 * the last word scales the score by elapsed time, saves and switches to GameOverScreen. The dialog
 * pauses the clock and music, and resumeGame restarts them.
 */
package com.obvarel.englishwordspath.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.actors.BombHint;
import com.obvarel.englishwordspath.actors.Category;
import com.obvarel.englishwordspath.actors.KitBoard;
import com.obvarel.englishwordspath.actors.NavButtons;
import com.obvarel.englishwordspath.actors.ProgressInfo;
import com.obvarel.englishwordspath.actors.StyledLabel;
import com.obvarel.englishwordspath.actors.TimeInfo;
import com.obvarel.englishwordspath.actors.WarningDialog;
import com.obvarel.englishwordspath.actors.WordsScroller;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.C;
import com.obvarel.englishwordspath.model.GlobalSettings;
import com.obvarel.englishwordspath.model.IDictionary;
import com.obvarel.englishwordspath.tweens.ActorTween;
import com.obvarel.englishwordspath.tweens.TweenManagerHelper;

/**
 * The screen holds all game elements and utilities.
 */
public class PlayScreen extends StagedScreen implements KitBoard.GameListener{

    /**
     * Whole seconds since the board finished sliding in; it is the divisor of the final score
     * ratio.
     */
    private int seconds = 0;
    /**
     * Count of words matched so far; the round ends when it reaches words.size.
     */
    private int index; // words' index
    /**
     * Sum of matched word lengths until the last match, when it is replaced by the time-scaled
     * value.
     */
    private int score = 0;

    private NavButtons buttonTable;

    public boolean pendingFacebookShare;
    private Category category;
    private BombHint bombHint;
    private ProgressInfo progressInfo;
    private TimeInfo timeInfo;

    private Timer timer;

    private Label lblTime,lblWordNumber;
    private Array<String> words;
    private KitBoard boardGroup;

    private WarningDialog warningDialog;
    private WordsScroller wordsScroller;

    /**
     * A single listener on the stage handles every named button, choosing the action by the
     * touched actor's name.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Actor actor = event.getTarget();
            // Returning true only for named actors means touchUp is delivered only for them, so
            // getName() below cannot be null there. The background is named too, so touches on
            // empty space pass this test but match no branch.
            return actor.getName()!=null;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            Actor actor=event.getTarget();
            Gdx.app.log("touchUp:",actor.getName());
            if (actor.getName().equals("reload")) {
                reload();
            } else if (actor.getName().equals("settings")) {
                navigateToSettings();
            } else if (actor.getName().equals("home")) {
                navigateToMenu();
            } else if (actor.getName().equals("help")) {
                // With no bombs left the dialog is shown instead. Otherwise the hint runs first,
                // then a bomb is spent and saved, and the label is refreshed from the saved count.
                if (MyGdxGame.gameState.getGameModel().bombs <= 0) {
                    showWarningDialog();
                } else {
                    boardGroup.hint();
                    MyGdxGame.gameState.consumeBombAndSave();
                    updateBombsLabel();
                }
            }
        }
    };

    public PlayScreen(MyGdxGame game) {
        super(game);
    }

    /**
     * Stops the clock and music so time spent in the dialog does not count against the score; while
     * the board still slides in there is no clock yet.
     */
    public void showWarningDialog(){
        if (timer != null) timer.stop();
        Assets.getInstance().gameMusic.stop();
        warningDialog.show();
    }

    public void share(){
        pendingFacebookShare =true;
        game.platformResolver.share();
    }

    /**
     * Undoes showWarningDialog and clears the share flag. It also re-reads the bomb count, which
     * may have changed while the dialog was open.
     */
    public void resumeGame(){
        updateBombsLabel();
        pendingFacebookShare =false;
        warningDialog.hide();
        if (timer != null) timer.start();
        Assets.getInstance().gameMusic.play();
    }

    @Override
    public void show() {
        super.show();
        // Every show builds a fresh puzzle, so returning to this screen never resumes an old
        // board.
        reload();
    }

    @Override
    public void onMatch(String wrd) {
        if(wrd == null){
            Gdx.app.log("","onMatch: null word!");
            return;
        }
        // The word's length is credited before the label lookup, so a word missing from the
        // scroller still scores but does not advance index.
        score+= wrd.length();
        StyledLabel styledLabel = wordsScroller.getLabelByWord(wrd);
        if(styledLabel == null){
            Gdx.app.log("","onMatch: null styled label for word "+wrd);
            return;
        }
        wordsScroller.scrollToWord(wrd);
        styledLabel.mark(boardGroup.getCurrentColor());
        index++;
        updateWordNumber(index);
        // Last word found: the clock stops so seconds holds the finishing time.
        if(index == words.size){
            timer.stop();
            // calculate scoring formula
            int totalAssumedTime = words.size*C.ASSUMED_TIME_PW; // each word is assumed to be solved at 2 minutes mark.
            // Ratio is assumed total time over actual time. For example, finishing in half the
            // assumed total gives 2.0, and taking twice as long gives 0.5.
            float ratio = totalAssumedTime*1.0f/seconds;

            // The compound assignment casts the float product back to int, truncating. For
            // example, 15 * 1.5 = 22.5 becomes 22.
            score *= ratio;
            int bestScore = MyGdxGame.gameState.getGameModel().bestScore;

            // Strictly greater, so matching the best score leaves it unchanged.
            if(score > bestScore){
                // update main model
                MyGdxGame.gameState.getGameModel().bestScore = score;
            }
            MyGdxGame.gameState.getGameModel().score = score;
            // save and navigate to game over screen
            MyGdxGame.gameState.save();
            game.setScreen(new GameOverScreen(game));
            Gdx.app.log("","Game Over!");
        }
    }

    public void updateBombsLabel(){
        bombHint.updateHints(MyGdxGame.gameState.getGameModel().bombs);
    }

    /**
     * Rebuilds the round from scratch. The board's words must exist before ProgressInfo and
     * WordsScroller can be sized from them, and the layout stacks downward: HUD row at the top,
     * then category, scroller and board.
     */
    private void generate() throws Exception {
        clear();
        boardGroup = new KitBoard(this);
        stage.addActor(boardGroup);
        // Kept untouchable until the slide-in ends, so no word can be matched before the clock
        // exists.
        boardGroup.setTouchable(Touchable.disabled);

        IDictionary dictionaryFlat = GlobalSettings.selectedDictionary;

        words = boardGroup.generate(dictionaryFlat);

        // Thrown to reload(), which only prints it.
        if (words == null) throw new Exception("could not create puzzle!");

        timeInfo = new TimeInfo();
        progressInfo = new ProgressInfo(words.size);

        Table table = new Table();

        table.setSize(stage.getWidth(), progressInfo.getHeight());
        table.setPosition(0,stage.getHeight()-table.getHeight());
        table.add(timeInfo).expandX();
        table.add(progressInfo).expandX();

        stage.addActor(table);
        category = new Category(dictionaryFlat);
        stage.addActor(category);
        category.doLayout();
        category.setPosition((stage.getWidth()-category.getWidth())/2
                ,stage.getHeight()-progressInfo.getHeight()-category.getHeight());

        wordsScroller = new WordsScroller(words, stage.getWidth());
        wordsScroller.setPosition(0, category.getY()- wordsScroller.getHeight());
        stage.addActor(wordsScroller);

        // Only x is applied now. y is the slide-in's target, captured by the timeline below.
        final Vector2 boardGroupPosition = new Vector2((stage.getWidth()-boardGroup.getWidth())/2,wordsScroller.getY()-boardGroup.getHeight());
        boardGroup.setX(boardGroupPosition.x);

        // index is 0 here after clear(), so the progress display starts empty.
        updateWordNumber(index);

        buttonTable = new NavButtons(stage);
        stage.addActor(buttonTable);
        bombHint = buttonTable.getBombHint();

        // Added again on every generate, because stage.clear() in clear() also clears the root's
        // listeners.
        stage.addListener(clickListener);

        warningDialog = new WarningDialog(this);
        stage.addActor(warningDialog);
        warningDialog.init();

        Assets.getInstance().playSound(Assets.getInstance().populateGridSound);
        // slide the board in from below, then enable input and start the clock
        final Timeline seq = Timeline.createSequence()
                .push(Tween.set(boardGroup,ActorTween.POS_Y).target(-boardGroup.getHeight()))
                .push(Tween.to(boardGroup,ActorTween.POS_Y, 0.8f).target(boardGroupPosition.y).ease(TweenEquations.easeInOutBack))
                .setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Enables input and starts the clock only once the board has landed, so seconds
                // never includes the animation.
                if(type == TweenCallback.COMPLETE || type == TweenCallback.END){
                    boardGroup.setTouchable(Touchable.enabled);
                    beginTimer();

                    Assets.getInstance().playSound(Assets.getInstance().gameMusic,true);
                }
            }
        });
        seq.start(TweenManagerHelper.getInstance());
    }

    /**
     * Resets counters and drops the old clock. seconds is zeroed only inside the timer check, so
     * it keeps its value when no clock was ever started.
     */
    private void clear() {
        index = 0;
        score = 0;
        // The old board's slide-in must not start a clock of its own once it lands.
        tweenMgr.killTarget(boardGroup);
        if (timer != null) {
            seconds = 0;
            timer.stop();
            timer.clear();
            timer = null;
        }
        // Stage.clear() removes every actor, including the shared background, which is why it is
        // re-added at once.
        stage.clear();
        stage.addActor(background); // re-add background.
    }

    private void beginTimer() {
        timer = new Timer();
        // First tick after one second, then one every second until the timer is stopped. Each tick
        // updates the time display.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                seconds++;
                updateTime();
            }
        }, 1,1);
        timer.start();
    }

    private void updateTime(){
        timeInfo.updateTime(seconds);
    }

    /**
     * Shows the given count rather than reading the field, so callers decide which number appears.
     */
    void updateWordNumber(int index) {
        progressInfo.updateWords(index);
    }

    private void navigateToMenu(){
        game.setScreen(new MenuScreen(game));
    }

    private void navigateToSettings(){
        game.setScreen(new CatalogScreen(game));
    }

    /**
     * Any failure in generate() is printed and swallowed, leaving whatever was built before the
     * failure on the stage.
     */
    private void reload(){
        try {
            generate();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        boardGroup.dispose();
        Assets.getInstance().gameMusic.stop();
    }

    @Override
    public void hide() {
        super.hide();
        // Killing the slide-in keeps its completion callback from starting a clock and music after
        // this screen has left.
        tweenMgr.killTarget(boardGroup);
        if (timer != null) timer.stop();
        Assets.getInstance().gameMusic.stop();
    }
}

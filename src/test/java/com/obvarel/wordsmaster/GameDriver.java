/*
 * Base class for the game's end-to-end tests. Before resets the stored game state and the SDK's
 * static session, friends, scores, posts and requests, then starts the activity and waits for the
 * menu's play button; After tears the activity down unless it has already finished. run pumps the
 * main looper in real time, and the touch, drag and back helpers run frames after their input.
 * Lookup helpers walk the current stage's tree, and the puzzle helpers read KitBoard's hidden grid
 * to drag each word's ends until the game-over screen shows.
 */
package com.obvarel.wordsmaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.actors.KitBoard;
import com.obvarel.englishwordspath.actors.KitCell;
import com.obvarel.englishwordspath.model.Grid;
import com.obvarel.englishwordspath.model.Word;
import com.obvarel.englishwordspath.screens.GameOverScreen;
import com.obvarel.englishwordspath.model.GameState;
import com.obvarel.englishwordspath.screens.MenuScreen;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts AndroidLauncher under Robolectric with the device stand-ins, as the README's start
 * command does, and drives it with frames over real time, touches and keys on the game's view.
 */
public abstract class GameDriver {
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher activity;

    @Before
    public void startAtMenu() {
        resetSavedState();
        // A null token and profile make every test start logged out.
        ReflectionHelpers.setStaticField(AccessToken.class, "current", null);
        ReflectionHelpers.setStaticField(Profile.class, "current", null);
        ReflectionHelpers.<List<?>>getStaticField(FacebookSdk.class, "friends").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FacebookSdk.class, "scores").clear();
        ShareDialog.posts.clear();
        GameRequestDialog.requests.clear();
        GameRequestDialog.picked.clear();
        // Runs last, so the launcher starts on the cleared state.
        start();
    }

    /** A fresh start reads the game state from the preferences again. */
    protected void resetSavedState() {
        ReflectionHelpers.setStaticField(GameState.class, "instance", null);
    }

    protected void start() {
        // setup takes the activity through create, start and resume and makes it visible, which
        // starts the game.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        // Allows thirty seconds for loading until the menu and its play button exist, then lets
        // the menu settle for 600 ms.
        runUntil(() -> game().getScreen() instanceof MenuScreen && stage().getRoot().findActor("play") != null, 30000);
        run(600);
        Gdx.app.log("GameDriver", "current screen: " + screen().getClass().getSimpleName());
    }

    @After
    public void stop() {
        // A test may finish the activity itself, and then the lifecycle calls are skipped.
        if (!activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
    }

    protected MyGdxGame game() {
        return (MyGdxGame) activity.getApplicationListener();
    }

    protected Screen screen() {
        return game().getScreen();
    }

    /** The current screen's stage, the first processor of its input multiplexer. */
    protected Stage stage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
    }

    protected View view() {
        return ((AndroidGraphics) activity.getGraphics()).getView();
    }

    /** Renders frames for about this many milliseconds of real time. */
    protected void run(long millis) {
        // Each pass sleeps 8 ms of wall time and advances the looper by 16 ms, so 300 ms gives at
        // most about 37 passes, fewer when frames are slow.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(8);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Advancing the main looper by 16 ms runs the tasks that fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    protected void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            // The time is checked before each wait, so a condition that is already true returns at
            // once and a stuck one fails with timed out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }

    protected Vector2 screenPoint(Actor actor, float localX, float localY) {
        // Stage coordinates have y pointing up, and stageToScreenCoordinates flips them to the
        // y-down pixels that MotionEvent uses.
        Vector2 point = actor.localToStageCoordinates(new Vector2(localX, localY));
        return stage().stageToScreenCoordinates(point);
    }

    protected Vector2 centerOf(Actor actor) {
        return screenPoint(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    protected void motion(int action, Vector2 screen) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, screen.x, screen.y, 0);
        view().dispatchTouchEvent(event);
        // The event came from MotionEvent's shared pool, so it is returned once dispatched.
        event.recycle();
    }

    /** A finger drag from one screen point to another, then lifted, and a few frames. */
    protected void drag(Vector2 from, Vector2 to) {
        motion(MotionEvent.ACTION_DOWN, from);
        run(50);
        // The frames between steps let the game handle each event, and a single move straight to
        // the end is the whole drag.
        motion(MotionEvent.ACTION_MOVE, to);
        run(50);
        motion(MotionEvent.ACTION_UP, to);
        run(100);
    }

    protected void tap(Actor actor) {
        Vector2 center = centerOf(actor);
        // Down and up go out back to back with no frame between, then 300 ms of frames let the
        // tap's effects show.
        motion(MotionEvent.ACTION_DOWN, center);
        motion(MotionEvent.ACTION_UP, center);
        run(300);
    }

    protected void tap(String name) {
        // Searches the whole stage tree by actor name and fails with a message if nothing matches.
        Actor actor = stage().getRoot().findActor(name);
        assertTrue("no actor " + name, actor != null);
        tap(actor);
    }

    protected void pressBack() {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(300);
    }

    /** Every actor of this type on the current stage, in drawing order. */
    protected <T extends Actor> Array<T> find(Class<T> type) {
        Array<T> found = new Array<T>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private <T extends Actor> void collect(Group group, Class<T> type, Array<T> found) {
        // Walks depth first in child order, parent before children, which gives drawing order. A
        // match that is also a group is still searched.
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add((T) child);
            }
            if (child instanceof Group) {
                collect((Group) child, type, found);
            }
        }
    }

    /** The labels' texts inside this group, joined by spaces. */
    protected String text(Group group) {
        StringBuilder sb = new StringBuilder();
        Array<Label> labels = new Array<Label>();
        collect(group, Label.class, labels);
        for (Label label : labels) {
            // A space is added only between texts, so there is none at the front.
            sb.append(sb.length() == 0 ? "" : " ").append(label.getText());
        }
        return sb.toString();
    }

    /** From the menu: play, then the category, and the board has slid in. */
    protected void openCategory(String caption) {
        tap("play");
        tap(caption);
        // 1.2 s lets the board slide in before any cell is looked up.
        run(1200);
    }

    protected KitBoard board() {
        return find(KitBoard.class).first();
    }

    /** The hidden puzzle, read the way a player who knows the answers would. */
    protected Grid grid() {
        return ReflectionHelpers.getField(board(), "puzzle");
    }

    protected KitCell cell(Vector2 point) {
        for (KitCell cell : find(KitCell.class)) {
            // Checks every cell in turn and throws if none has this point.
            if (cell.getPoint().equals(point)) {
                return cell;
            }
        }
        throw new AssertionError("no cell at " + point);
    }

    protected void dragCells(Vector2 startPoint, Vector2 endPoint) {
        drag(centerOf(cell(startPoint)), centerOf(cell(endPoint)));
    }

    protected void dragWord(Word word) {
        dragCells(word.getPointStart(), word.getPointEnd());
    }

    /** Finds every word left, letting a second pass first, until the game is over. */
    protected void solve() {
        // Waits a second for the board to take drags, then drags one unfound word per pass.
        // pickWord draws only unfound words, so a drag that misses costs one pass out of 60.
        run(1000);
        for (int i = 0; i < 60 && !(screen() instanceof GameOverScreen); i++) {
            dragWord(grid().pickWord());
        }
        assertTrue(screen() instanceof GameOverScreen);
        // 700 ms lets the game-over screen appear before callers tap its buttons.
        run(700);
    }
}

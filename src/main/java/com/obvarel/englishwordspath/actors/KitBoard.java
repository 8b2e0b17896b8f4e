/*
 * Builds the letter grid and turns touch drags across it into word guesses. generate asks Grid for
 * a puzzle, lays out one KitCell per letter and sizes the board to match. A touch that starts on a
 * cell creates a KitConnector, each cell dragged over is offered to it, and on release the start
 * and end points go to the puzzle's guessWord. A miss shakes the cells and removes the bar. A hit
 * leaves the bar on the board, plays the fire effect, reports the word to the listener and takes a
 * new color, so each found word keeps its own color. hint uses the explosion effect, which also
 * tints the cells until it finishes.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.C;
import com.obvarel.englishwordspath.model.GlobalSettings;
import com.obvarel.englishwordspath.model.Grid;
import com.obvarel.englishwordspath.model.IDictionary;
import com.obvarel.englishwordspath.model.IndexData;
import com.obvarel.englishwordspath.model.Word;

public class KitBoard extends Group implements Disposable {

    public final static String TAG = KitBoard.class.getSimpleName();

    private final GameListener listener;

    /**
     * Set by generate; the touch handlers and hint read it, so input only works after a board has
     * been generated.
     */
    private Grid puzzle;
    /**
     * Indexed [y][x] as filled by generate, so the first index is the vertical grid coordinate.
     */
    private KitCell[][] kitCells;
    private Image backgroundImage;
    private KitConnector connector;
    /**
     * Pool of unused connector colors; nextColor removes each color it hands out, so no two found
     * words share one.
     */
    private Array<Color> colors;
    private Color currentColor;

    private ClickListener clickListener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            boolean handled = false;
            // x and y are in board coordinates, and the deepest hit is a cell's background or
            // label, whose user object is the cell; the board background has no such object and
            // the connector is not touchable, so neither starts a drag.
            Actor actor = hit(x, y, true);
            if(actor != null) {
                Gdx.app.log(actor.getClass().getSimpleName(), "touchDown at "+x+","+y);
                if(actor.getUserObject() instanceof KitCell) {
                    KitCell cell = (KitCell)actor.getUserObject();

                    connector = new KitConnector(getCurrentColor());
                    connector.connectActor(cell);
                    addActor(connector);
                    handled = true;
                }
            }
            // Returning false for touches off the cells means this listener gets no drag or
            // release events for them.
            return handled;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if(connector != null) {
                Actor actor = hit(x, y, true);
                if(actor != null) {
                    Gdx.app.log(actor.getClass().getSimpleName(), "touchDragged at "+x+","+y);
                    if(actor.getUserObject() instanceof KitCell) {
                        KitCell cell = (KitCell)actor.getUserObject();
                        // A cell off the straight line from the first cell is rejected here, but
                        // the connector still records it as its end point.
                        if(!connector.connectActor(cell)) {
                            Gdx.app.log(actor.getClass().getSimpleName(), "touchDragged at "+x+","+y+":::"+" could not connect");
                        }
                    }
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Both points are set once the drag has reached any cell after the first, including
            // the first cell again.
            if(connector != null && connector.getStartPoint() != null && connector.getEndPoint() != null) {
                Gdx.app.log("", connector.toString());

                String wrd = puzzle.guessWord(connector.getStartPoint(),connector.getEndPoint());
                Gdx.app.log("using points", "Word:" + wrd);

                if(wrd == null) {
                    Assets.getInstance().playSound(Assets.getInstance().pathMismatchSound);
                    connector.remove();

                    shakeConnector(connector.getStartPoint(), connector.getEndPoint());
                } else if(listener != null) {
                    Assets.getInstance().playSound(Assets.getInstance().pathMatchSound);
                    applyFireParticleEffect(connector.getStartPoint(), connector.getEndPoint());
                    listener.onMatch(wrd);
                    nextColor();
                }

                connector = null;
            } else if(connector != null) {
                connector.shakeFirstCell();
                connector.remove();
                connector = null;
            }
        }
    };

    private final ParticleEffect explosionEffect;
    private final ParticleEffectActorPool explosionEffectActorPool;
    private final ParticleEffect fireEffect;
    private final ParticleEffectActorPool fireEffectActorPool;

    public KitBoard(GameListener listener) {
        this.listener = listener;

        backgroundImage = new Image(GameAssets.getInstance().board_bg);
        backgroundImage.setFillParent(true);
        // Added first so it is drawn beneath the cells and connectors added later.
        addActor(backgroundImage);

        addListener(clickListener);

        // Copied so that removing used colors does not alter the shared C.COLORS array.
        colors = new Array<Color>(C.COLORS);
        colors.shuffle();

        explosionEffect = new ParticleEffect();
        // The explosion effect takes its images from the game atlas, while the fire effect below
        // loads them from the effects directory.
        explosionEffect.load(Gdx.files.internal("effects/explosion.p"), GameAssets.getInstance().gameAtlas);
        explosionEffectActorPool = new ParticleEffectActorPool(explosionEffect, 10, 20);

        fireEffect = new ParticleEffect();
        fireEffect.load(Gdx.files.internal("effects/fire.p"), Gdx.files.internal("effects"));
        fireEffectActorPool = new ParticleEffectActorPool(fireEffect, 10, 20);
    }

    /**
     * Returns null when the puzzle has no words, and otherwise a copy of its word list. The board
     * must already be on a stage, because getStage is used to size the cells.
     */
    public Array<String> generate(IDictionary dictionaryFlat) {
        puzzle = Grid.generateGrid(dictionaryFlat, 50, 3, GlobalSettings.boardSize);
        Array<String> wordList = null;

        if(puzzle.getWordList().size() == 0) {
            // could not generate board
            wordList = null;
        } else {
            Gdx.app.log("", "puzzle: " + puzzle);
            Vector2 point = new Vector2();
            // Cell width fits the board into the narrower of the virtual and stage widths; for
            // example 480 units over an 8-letter grid gives 60, and a 64x72 letter region gives an
            // aspect of 1.125 and a cell height of 67.5.
            float cellWidth =  (Math.min(C.VIRTUAL_WIDTH, getStage().getWidth())) / puzzle.getSize();
            float aspect = GameAssets.getInstance().letter_bg.getRegionHeight() * 1f / GameAssets.getInstance().letter_bg.getRegionWidth();
            float cellHeight = cellWidth * aspect;
            Gdx.app.log("", "Stage width:" + getStage().getWidth() + ", size board:" + puzzle.getSize() + ", cell pref:" + cellWidth);
            kitCells = new KitCell[puzzle.getSize()][puzzle.getSize()];
            KitCell cell;
            for(point.y = 0; point.y < puzzle.getSize(); point.y++) {
                for (point.x = 0; point.x < puzzle.getSize(); point.x++) {
                    cell = new KitCell(puzzle.getLetterAt(point), cellWidth, cellHeight, Assets.getInstance().fontBoard);
                    cell.indexData = new IndexData(point.x, point.y);
                    // Positions grow with the grid coordinates, so row 0 sits at the bottom of the
                    // board in scene2d's y-up space.
                    cell.setPosition(cell.getWidth() * point.x, cell.getHeight() * point.y);
                    addActor(cell);
                    kitCells[(int) point.y][(int) point.x] = cell;
                }
            }

            setSize(puzzle.getSize() * cellWidth, puzzle.getSize() * cellHeight);
            // Picks the color the first connector will use.
            nextColor();

            wordList = new Array<String>(puzzle.getWordList().toArray(new String[puzzle.getWordList().size()]));
        }

        return wordList;
    }

    @Override
    public String toString() {
        return "";
    }

    private void shakeConnector(Vector2 startPoint, Vector2 endPoint) {
        Array<KitCell> cells = getCells(startPoint, endPoint);
        if(cells == null) {
            Gdx.app.log(TAG, "shakeConnector: no cells to shake");
        } else {
            for(KitCell c : cells) {
                c.shake();
            }
        }
    }

    /**
     * Tints each cell of the word and frees the pooled effect when it completes, restoring the
     * cell's color at the same moment.
     */
    private void applyExplosionParticleEffect(Vector2 startPoint, Vector2 endPoint) {
        final Array<KitCell> cells = getCells(startPoint, endPoint);
        for(final KitCell c : cells) {
            c.fillColor();
            ParticleEffectActorPool.PooledActor effectActor = explosionEffectActorPool.obtain();
            effectActor.setListener(new ParticleEffectActor.ParticleEffectActorListener() {
                @Override
                public void onComplete(ParticleEffectActor actor) {
                    if(actor instanceof ParticleEffectActorPool.PooledActor) {
                        ParticleEffectActorPool.PooledActor pooledActor = (ParticleEffectActorPool.PooledActor) actor;
                        pooledActor.free();
                        c.restoreColor();
                    }
                }
            });
            effectActor.setSize(c.getWidth(), c.getHeight());
            effectActor.setPosition(c.getX(), c.getY());

            addActor(effectActor);
            effectActor.start();
        }
    }

    private void applyFireParticleEffect(Vector2 startPoint, Vector2 endPoint) {
        Array<KitCell> cells = getCells(startPoint, endPoint);
        for(final KitCell c : cells) {
            ParticleEffectActorPool.PooledActor effectActor = fireEffectActorPool.obtain();
            effectActor.setListener(new ParticleEffectActor.ParticleEffectActorListener() {
                @Override
                public void onComplete(ParticleEffectActor actor) {
                    if(actor instanceof ParticleEffectActorPool.PooledActor) {
                        ParticleEffectActorPool.PooledActor pooledActor = (ParticleEffectActorPool.PooledActor) actor;
                        pooledActor.free();
                    }
                }
            });
            effectActor.setSize(c.getWidth(), c.getHeight());
            effectActor.setPosition(c.getX(), c.getY());

            addActor(effectActor);
            effectActor.start();
        }
    }

    private void nextColor() {
        // MathUtils.random(int) is inclusive, so any remaining color can be drawn.
        int index = MathUtils.random(colors.size - 1);
        currentColor = colors.get(index);
        colors.removeIndex(index);
        colors.shuffle();
    }

    public Color getCurrentColor() {
        return currentColor;
    }

    /**
     * Highlights the word the puzzle picks with the bomb sound and the explosion effect, without
     * counting it as a match.
     */
    public void hint() {
        Word word = puzzle.pickWord();
        Gdx.app.log(TAG, "Word hint:" + word);
        Assets.getInstance().playSound(Assets.getInstance().bombSound);
        applyExplosionParticleEffect(word.getPointStart(), word.getPointEnd());
    }

    /**
     * Returns null when either point is missing or Grid finds no straight line between them.
     * Otherwise it returns the cells from start to end inclusive, stepping by the deltas.
     */
    public Array<KitCell> getCells(Vector2 startPoint, Vector2 endPoint) {
        Array<KitCell> cells = null;
        if(startPoint != null && endPoint != null) {

            Gdx.app.log("KitGrid","startPoint:" + startPoint + ",endPoint:" + endPoint);

            cells = new Array<KitCell>();
            Vector2 deltas = Grid.getDeltas(startPoint, endPoint);

            if (deltas == null) {
                cells = null;
            } else {
                // Number of cells along the line including both ends, from the larger of the two
                // coordinate gaps; from (1,2) to (4,5) this gives 4.
                int iterations = (int)Math.max(Math.abs(startPoint.x-endPoint.x), Math.abs(startPoint.y-endPoint.y)) + 1;
                Gdx.app.log("KitGrid","iterations:" + iterations);
                for(int i = 0; i < iterations; i++) {
                    Vector2 vec = new Vector2(startPoint.x + (deltas.x * i), startPoint.y + (deltas.y * i));

                    KitCell cell = kitCells[(int) vec.y][(int) vec.x];
                    Gdx.app.log("KitGrid","Cell:" + cell);

                    cells.add(cell);
                }
            }
        }
        return cells;
    }

    @Override
    public void dispose() {
        // Pooled actors are cleared before the effects they are built from are disposed.
        explosionEffectActorPool.clear();
        explosionEffect.dispose();

        fireEffectActorPool.clear();
        fireEffect.dispose();
    }

    /**
     * Receives each word that guessWord confirms on release.
     */
    public static interface GameListener {
        public void onMatch(String word);
    }
}

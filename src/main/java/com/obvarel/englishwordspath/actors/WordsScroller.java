/*
 * Shows a row of words in a horizontal scroll pane between a left and a right arrow, and lets a
 * tap on either arrow move the visible window by one word. The constructor puts one label per word
 * into an inner table and keeps each label in a word-keyed map and in an ordered array. One click
 * listener on the whole strip sends arrow taps to scrollRight or scrollLeft. Those methods compare
 * label positions with the pane's current visual scroll offset.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;

import java.util.LinkedHashMap;

public class WordsScroller extends Table {
    /**
     * Insertion order is kept, so labelsArray runs left to right like the table cells; a repeated
     * word keeps its first slot but maps to the last label made for it.
     */
    private LinkedHashMap<String, StyledLabel> wordsMap = new LinkedHashMap<String, StyledLabel>();
    private ClickListener clickListener = new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Actor actor = event.getTarget();
            // Returning false for an unnamed target means this listener gets no touchUp for that
            // press, so touchUp only sees actors with a name.
            return actor.getName() != null;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            Actor actor = event.getTarget();
            Gdx.app.log("touchUp:", actor.getName());

            if (actor.getName().equals("arrowRightImage")) {
                scrollRight();
            } else if (actor.getName().equals("arrowLeftImage")) {
                scrollLeft();
            }
        }
    };
    /**
     * Read while the fields are initialised, so Assets must already hold fontNormal when a
     * WordsScroller is built, just as GameAssets must have assigned words_list_bg.
     */
    private final Label.LabelStyle style = new Label.LabelStyle(Assets.getInstance().fontNormal, Color.WHITE);
    private final Table wordsTable = new Table();
    private final ScrollPane scroller;
    private StyledLabel[] labelsArray;

    public WordsScroller(Array<String> words, float stageWidth) {
        this.wordsTable.align(Align.top);
        this.wordsTable.defaults().space(16f)
                                  .pad(16f);
        for (String w : words) {
            Label lblWord = new SmoothLabel(w, style);
            StyledLabel styledLabel = new StyledLabel(lblWord);
            wordsTable.add(styledLabel).expandY();
            wordsMap.put(w, styledLabel);
        }
        labelsArray = wordsMap.values().toArray(new StyledLabel[wordsMap.size()]);
        scroller = new ScrollPane(wordsTable);
        Actor arrowLeftImage = new Arrow(Arrow.ArrowStyle.Left, "arrowLeftImage");
        Actor arrowRightImage = new Arrow(Arrow.ArrowStyle.Right, "arrowRightImage");

        Table wordsListContainer = new Table();
        Image listBackground = new Image(GameAssets.getInstance().words_list_bg);
        wordsListContainer.setBackground(listBackground.getDrawable());
        wordsListContainer.setSize(listBackground.getWidth(), listBackground.getHeight());
        wordsListContainer.add(scroller).fill().expand();

        // add all in container
        this.setSize(stageWidth, arrowLeftImage.getHeight());
        this.add(arrowLeftImage).width(arrowLeftImage.getWidth());
        // The list takes all the width left between the two arrow cells, whose widths are fixed to
        // the arrows' own widths.
        this.add(wordsListContainer).fillX().expand();
        this.add(arrowRightImage).width(arrowRightImage.getWidth());

        addListener(clickListener);
    }

    public StyledLabel getLabelByWord(String word) {
        return wordsMap.get(word);
    }

    public void scrollToWord(String word) {
        // The word must be one given to the constructor, or the map returns null; both centering
        // flags put the label in the middle of the viewport.
        StyledLabel label = getLabelByWord(word);
        scroller.scrollTo(label.getX(), label.getY(), label.getWidth(), label.getHeight(), true, true);
    }

    private void scrollRight() {
        int start = -1;
        for (int i = 0; i < labelsArray.length; i++) {
            StyledLabel label = labelsArray[i];

            // Label x is in wordsTable coordinates, so subtracting the visual scroll gives its
            // left edge relative to the viewport.
            float computedX = label.getX() - scroller.getVisualScrollX();
            if (computedX > 0) {
                start = i;
            }

            // Example: viewport 300 wide, scroll 0, labels 80 wide at x 16, 112, 208, 304; the
            // last ends at 384 > 300, so it is scrolled in, only as far as needed because
            // horizontal centering is off.
            if (start >= 0 && computedX + label.getWidth() > scroller.getWidth()) {
                scroller.scrollTo(label.getX(), label.getY(), label.getWidth(), label.getHeight(), false, true);
                break;
            } else {
                String word = label.getText().toString();
                Gdx.app.log("", word + "");
            }
        }
    }

    private void scrollLeft() {
        int start = -1;
        for (int i = labelsArray.length - 1; i >= 0; i--) {
            StyledLabel label = labelsArray[i];

            float computedX = label.getX() - scroller.getVisualScrollX();
            // Walking right to left, start is set once a label fits inside the viewport; the next
            // label further left whose left edge sits off-screen is brought into view.
            if (computedX + label.getWidth() <= scroller.getWidth()) {
                start = i;
            }

            if (start >= 0 && computedX < 0) {
                scroller.scrollTo(label.getX(), label.getY(), label.getWidth(), label.getHeight(), false, true);
                break;
            }
        }
    }
}

/*
 * Shows a scrollable column of dictionary buttons and starts a game with the one tapped. show
 * builds a full-stage group with three parts: a title image, a home image that returns to
 * MenuScreen, and a table from createCatalogItems that wraps the list in a ScrollPane. One
 * stage-wide ClickListener handles taps on the list. It dims the actor and plays a sound on press.
 * On release it selects the dictionary whose caption matches the touched actor's name, unless the
 * pane is being scrolled. The scroller field is what links the list to that listener.
 */
package com.obvarel.englishwordspath.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.DictionaryInfo;
import com.obvarel.englishwordspath.model.GlobalSettings;

public class CatalogScreen extends StagedScreen {
	
	/**
	 * Set in createCatalogItems; the listener treats null as not scrolling, so taps before it
	 * exists still count.
	 */
	private ScrollPane scroller;
	
	private Group layoutTable;
	
	public CatalogScreen(MyGdxGame game) {
		super(game);
	}
	
	@Override
	public void show() {
		super.show();
		
		initActors();
		
		stage.addListener(clickListener);
	}
	
	private void initActors() {
		layoutTable = new Group();
		layoutTable.setSize(stage.getWidth(), stage.getHeight());
		stage.addActor(layoutTable);
		
		Image selectPuzzleImage = new Image(GameAssets.getInstance().select_puzzle);
		// Centres the title horizontally and leaves 32 units above it; for a 480x800 stage and a
		// 200x100 image it lands at (140, 668).
		selectPuzzleImage.setPosition((stage.getWidth()-selectPuzzleImage.getWidth())/2, stage.getHeight()-selectPuzzleImage.getHeight()-32);
		layoutTable.addActor(selectPuzzleImage);
		
		Image button_home = new Image(GameAssets.getInstance().home);
		button_home.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.setScreen(new MenuScreen(game));
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		button_home.setPosition(0, stage.getHeight()-button_home.getHeight());
		layoutTable.addActor(button_home);
		
		Table table = createCatalogItems();
		table.padTop(32);
		// Sizes the list to fill the space below the title: with stage height 800 and title height
		// 100 it gets height 668 and y = 668 - 668 = 0, so it runs from the title's bottom edge to
		// the bottom of the stage.
		table.setSize(stage.getWidth(), stage.getHeight()-selectPuzzleImage.getHeight()-32);
		table.setPosition(0, selectPuzzleImage.getY()-table.getHeight());
		layoutTable.addActor(table);
	}
	
	private Table createCatalogItems(){
		Table scrollTable = new Table();
		scrollTable.align(Align.top);
		scrollTable.defaults()
			.space(0)
			.pad(0);
		
		// One row per dictionary caption, in the map's key order; the item, its button and its
		// image all carry the caption as name, so whichever of them is hit, touchUp reads the
		// caption.
		for ( String caption : GlobalSettings.dictionaries.keySet() ){
			
			DictionaryInfo dictionaryInfo = GlobalSettings.dictionaries.get(caption);
			
			CatalogItem item = new CatalogItem(caption, 
					GameAssets.getInstance().gameAtlas.findRegion(dictionaryInfo.categoryImage));
			item.setName( caption );
			scrollTable.add( item ).padBottom(16);
			scrollTable.row();
		}
		
		// A default style draws no background or scroll bars.
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		scroller = new ScrollPane(scrollTable, style);
		
		Table wrapper = new Table();
		wrapper.defaults()
			.space(0)
			.pad(0);		
		wrapper.add( scroller ).fill().expand();
		
		return wrapper;
		
	}

	private class CatalogItem extends Group {
		Image backImage;
		Button button;
		
		public CatalogItem(String text, TextureAtlas.AtlasRegion region) {			
			
			backImage = new Image(region);
			backImage.setName( text );
			
			Image imgDown = new Image( GameAssets.getInstance().catalog_button_down );			
			Image imgUp = new Image( GameAssets.getInstance().catalog_button_up );
			Button.ButtonStyle style = new Button.ButtonStyle(imgUp.getDrawable(), imgDown.getDrawable(), null );
			
			button = new Button(backImage, style);
			button.setName( text );
			addActor(button );
			
			setSize( button.getWidth(), button.getHeight() );
			
		}
		
		public void updateAlpha( float alpha ){
			backImage.getColor().a = alpha;
		}
	}
	
	
	private ClickListener clickListener = new ClickListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			
			// ignore touches while the list is being scrolled
			boolean flag = scroller == null || (!scroller.isDragging() && !scroller.isFlinging() && !scroller.isPanning());
			
			if (flag) {
				// Dimming the touched actor gives press feedback; returning false during a scroll
				// means touchUp does not fire for this touch.
				event.getTarget().getColor().a = 0.9f;
				
				Assets.getInstance().playSound(Assets.getInstance().clickSound);
			}
			
			return flag;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			
			// Alpha is restored before the scroll check so an actor dimmed on press does not stay
			// dimmed.
			event.getTarget().getColor().a = 1f;
			
			if( scroller != null && (scroller.isDragging() || scroller.isFlinging() || scroller.isPanning())   )
				return;
			
			// Only catalog entries are named, so taps on the title or home image stop here; the
			// caption is the lookup key into Assets' dictionaries.
			String name = event.getTarget().getName();
			if (name != null) {
				GlobalSettings.selectedDictionary = Assets.getInstance().dictionaries
						.get(name);
				game.setScreen(new PlayScreen(game));
			}
		}
	
	};
}

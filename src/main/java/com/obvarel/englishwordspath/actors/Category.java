/*
 * Shows the category image of one dictionary, centred in a fixed 800 by 87 box.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.DictionaryInfo;
import com.obvarel.englishwordspath.model.GlobalSettings;
import com.obvarel.englishwordspath.model.IDictionary;

/**
 * Creates a category label for the user to choose the dictionary
 *
 */
public class Category extends Group {
	private final IDictionary dictionary;
	
	public Category(final IDictionary dictionary){
		this.dictionary = dictionary;
	}
	
	public void doLayout(){
		this.setSize(800, 87);
		// The dictionary's name must be a key in GlobalSettings.dictionaries; otherwise di is null
		// and the next line throws.
		DictionaryInfo di = GlobalSettings.dictionaries.get(dictionary.getName());
		Image dictImage = new Image(GameAssets.getInstance().gameAtlas.findRegion(di.categoryImage));
		// This centres the image; for example, a 600 by 67 image in the 800 by 87 box is placed at
		// (100, 10).
		dictImage.setPosition((this.getWidth() - dictImage.getWidth()) / 2, (this.getHeight() - dictImage.getHeight()) / 2);
		addActor(dictImage);
	}
	
}

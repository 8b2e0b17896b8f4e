/*
 * Generates three bitmap fonts (normal, board and small) from one TrueType file, sized for the
 * real screen, and keeps them for the getters. Each pixel size is the design size times the ratio
 * of screen width to virtual width. Each font is then scaled back by the inverse, so it draws at
 * the virtual size with sharper glyphs. The getters return null until execute has run.
 */
package com.obvarel.wordsmaster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.obvarel.englishwordspath.model.C;
import com.obvarel.englishwordspath.model.IFontProvider;

/**
 * Provides the default implementation to generate the fonts that will be used
 * in the game.
 *
 */
public class DefaultFontProvider implements IFontProvider {

	private BitmapFont fontSmall;
	private BitmapFont fontNormal;
	private BitmapFont fontBoard;

	@Override
	public void execute() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal(C.FONT_FILE));
		FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// If the screen is twice the virtual width, factor is 2. The normal font is then generated
		// at 84 px and scaled by 0.5, so it draws as 42 virtual units.
		float factor = Gdx.graphics.getWidth() * 1f / C.VIRTUAL_WIDTH;

		// When glyphs are rendered larger than they will be drawn, mipmaps with mipmap
		// minification are used. Otherwise plain linear filtering is used.
		if (factor > 1) {
			params.genMipMaps = true;
			params.minFilter = Texture.TextureFilter.MipMapLinearNearest;
			params.magFilter = Texture.TextureFilter.Nearest;
		} else {
			params.minFilter = Texture.TextureFilter.Linear;
			params.magFilter = Texture.TextureFilter.Linear;
		}

		// The cast truncates, so 42 × 1.5 = 63 but 42 × 1.49 gives 62.
		int sz = (int) (42 * factor);
		Gdx.app.log("", "generateFonts: " + sz);

		params.size = sz;
		fontNormal = generator.generateFont(params);
		fontNormal.getData().setScale(1 / factor);
		// The same filter choice is applied again on each font's texture after generation.
		if (factor > 1) {
			fontNormal
					.getRegion()
					.getTexture()
					.setFilter(
							Texture.TextureFilter.MipMapLinearNearest,
							Texture.TextureFilter.Nearest);
		} else {
			fontNormal
					.getRegion()
					.getTexture()
					.setFilter(Texture.TextureFilter.Linear,
							Texture.TextureFilter.Linear);
		}

		// The board font reuses params, so it keeps the filters set above. It adds a red shadow
		// offset by 2 px, and that offset is not multiplied by factor.
		params.size = (int) (70 * factor);
		params.shadowColor = Color.RED;
		params.shadowOffsetX = 2;
		params.shadowOffsetY = 2;
		fontBoard = generator.generateFont(params);
		fontBoard.getData().setScale(1 / factor);
		if (factor > 1) {
			fontBoard
					.getRegion()
					.getTexture()
					.setFilter(
							Texture.TextureFilter.MipMapLinearNearest,
							Texture.TextureFilter.Nearest);
		} else {
			fontBoard
					.getRegion()
					.getTexture()
					.setFilter(Texture.TextureFilter.Linear,
							Texture.TextureFilter.Linear);
		}

		// params still carries the red shadow set for the board font, so the small font is
		// generated with that shadow too.
		params.size = (int) (32 * factor);
		fontSmall = generator.generateFont(params);
		fontSmall.getData().setScale(1 / factor);
		if (factor > 1) {
			fontSmall
					.getRegion()
					.getTexture()
					.setFilter(
							Texture.TextureFilter.MipMapLinearNearest,
							Texture.TextureFilter.Nearest);
		} else {
			fontSmall
					.getRegion()
					.getTexture()
					.setFilter(Texture.TextureFilter.Linear,
							Texture.TextureFilter.Linear);
		}

		// Disposed only after all three fonts are generated; the fonts keep their own textures.
		generator.dispose();
	}

	@Override
	public BitmapFont getSmall() {
		return fontSmall;
	}

	@Override
	public BitmapFont getNormal() {
		return fontNormal;
	}

	@Override
	public BitmapFont getBoard() {
		return fontBoard;
	}

}

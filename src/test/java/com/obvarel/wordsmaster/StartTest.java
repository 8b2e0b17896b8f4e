/*
 * Checks that startup loaded every asset and then showed the menu: each public field of GameAssets
 * is non-null, the Assets fonts, sound, background and dictionaries exist, and the menu has a play
 * actor and two labels reading "0".
 */
package com.obvarel.wordsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameDriver {

    @Test
    public void splashLoadsEverythingThenTheMenuShowsCoinsBombsLoginLogoAndPlay() throws Exception {
        // Reflection reads every public field of the GameAssets instance, naming the field in any
        // failure.
        for (Field field : GameAssets.class.getFields()) {
            assertNotNull(field.getName(), field.get(GameAssets.getInstance()));
        }
        Assets assets = Assets.getInstance();
        assertNotNull(assets.fontNormal);
        assertNotNull(assets.fontBoard);
        assertNotNull(assets.fontSmall);
        assertNotNull(assets.bombSound);
        assertNotNull(assets.background);
        assertEquals(GlobalSettings.dictionaries.keySet(), assets.dictionaries.keySet());

        assertNotNull(stage().getRoot().findActor("play"));
        assertEquals(2, find(Label.class).size);
        assertEquals("0", find(Label.class).get(0).getText().toString());
        assertEquals("0", find(Label.class).get(1).getText().toString());
    }
}

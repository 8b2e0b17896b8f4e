/*
 * Holds shared references to image regions of the game texture atlas, which UI code reads as
 * public fields. Setup takes two steps on one AssetManager: loadResources only queues Game.atlas,
 * and assignResources, called once the manager has loaded it, fetches the atlas and looks up
 * regions by name into the fields. Until assignResources runs the region fields are null, and a
 * name absent from the atlas also leaves its field null because findRegion returns null for it.
 * getInstance hands out one lazily created object, so all callers see the same fields.
 */
package com.obvarel.englishwordspath.gen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class GameAssets {
    public static final String TAG = "GameAssets";

    /**
     * Set on the first getInstance call and never cleared by this class; the private constructor
     * leaves getInstance as the only way to get an object.
     */
    private static GameAssets instance;

    /**
     * The atlas belongs to the AssetManager that loaded it; this class only keeps references, so
     * they stay usable only while that manager still holds Game.atlas.
     */
    public TextureAtlas gameAtlas;

    /**
     * Each region is an area of the atlas texture, so it shares that texture's lifetime and is
     * null until assignResources runs.
     */
    public AtlasRegion accept;
    public AtlasRegion arrow_left;
    public AtlasRegion arrow_left_down;
    public AtlasRegion arrow_right;
    public AtlasRegion arrow_right_down;
    public AtlasRegion board_bg;
    public AtlasRegion bomb_button;
    public AtlasRegion bomb_button_down;
    public AtlasRegion bomb_button_up;
    public AtlasRegion bomb_icon;
    public AtlasRegion bomber;
    /**
     * The catalog_ fields are filled from regions named with a catalog/ prefix, the slash turned
     * into an underscore in the field name.
     */
    public AtlasRegion catalog_animals;
    public AtlasRegion catalog_boys;
    public AtlasRegion catalog_button_down;
    public AtlasRegion catalog_button_up;
    public AtlasRegion catalog_colors;
    public AtlasRegion catalog_countries;
    public AtlasRegion catalog_daily;
    public AtlasRegion catalog_food;
    public AtlasRegion catalog_girls;
    public AtlasRegion catalog_human;
    public AtlasRegion catalog_irregular_verbs;
    public AtlasRegion catalog_regular_verbs;
    public AtlasRegion category_bg;
    /**
     * These follow the same scheme with a categoyNames/ prefix; lookups match the exact string, so
     * the spelling must equal the atlas region names.
     */
    public AtlasRegion categoyNames_animals;
    public AtlasRegion categoyNames_boys;
    public AtlasRegion categoyNames_colors;
    public AtlasRegion categoyNames_countries;
    public AtlasRegion categoyNames_daily;
    public AtlasRegion categoyNames_food;
    public AtlasRegion categoyNames_girls;
    public AtlasRegion categoyNames_human;
    public AtlasRegion categoyNames_irregular_verbs;
    public AtlasRegion categoyNames_regular_verbs;
    public AtlasRegion circle;
    public AtlasRegion clock;
    public AtlasRegion close;
    public AtlasRegion coins_icon;
    public AtlasRegion connector_horizontal;
    public AtlasRegion decline;
    public AtlasRegion dialog_frame;
    public AtlasRegion fb_login;
    public AtlasRegion fbframe;
    public AtlasRegion home;
    public AtlasRegion invite_button;
    public AtlasRegion invite_container;
    public AtlasRegion invite_friends_title;
    public AtlasRegion label_frame;
    public AtlasRegion leaders_button;
    public AtlasRegion leaders_dialog;
    public AtlasRegion letter_bg;
    public AtlasRegion logo;
    public AtlasRegion play;
    public AtlasRegion profile_empty;
    public AtlasRegion progress;
    public AtlasRegion progress_time_bg;
    public AtlasRegion reload;
    public AtlasRegion score_bg;
    public AtlasRegion select_puzzle;
    public AtlasRegion settings;
    public AtlasRegion share;
    public AtlasRegion submit_score;
    public AtlasRegion top_bg;
    public AtlasRegion warning_dialog;
    public AtlasRegion welcome_border;
    public AtlasRegion welcome_border2;
    public AtlasRegion words_list_bg;

    private GameAssets() {
    }

    /**
     * Creates the object on first call without any locking; later calls return the same object, so
     * values set by assignResources reach every caller.
     */
    public static GameAssets getInstance() {
        if (instance == null) {
            instance = new GameAssets();
        }
        return instance;
    }

    /**
     * Needs loadResources on this same manager and a finished load of Game.atlas first, since
     * AssetManager.get throws for an asset that is not loaded; calling it again re-reads the atlas
     * and overwrites the fields.
     */
    public void assignResources(AssetManager assetManager) {
        Gdx.app.log(TAG, "assignResources");

        // get the loaded atlas
        gameAtlas = assetManager.get("Game.atlas", TextureAtlas.class);

        // assign images
        arrow_left = gameAtlas.findRegion("arrow_left");
        arrow_left_down = gameAtlas.findRegion("arrow_left_down");
        arrow_right = gameAtlas.findRegion("arrow_right");
        bomb_button = gameAtlas.findRegion("bomb_button");
        bomb_button_down = gameAtlas.findRegion("bomb_button_down");
        bomb_button_up = gameAtlas.findRegion("bomb_button_up");
        catalog_button_down = gameAtlas.findRegion("catalog_button_down");
        circle = gameAtlas.findRegion("circle");
        clock = gameAtlas.findRegion("clock");
        home = gameAtlas.findRegion("home");
        invite_button = gameAtlas.findRegion("invite_button");
        label_frame = gameAtlas.findRegion("label_frame");
        leaders_button = gameAtlas.findRegion("leaders_button");
        leaders_dialog = gameAtlas.findRegion("leaders_dialog");
        letter_bg = gameAtlas.findRegion("letter_bg");
        profile_empty = gameAtlas.findRegion("profile_empty");
        progress = gameAtlas.findRegion("progress");
        progress_time_bg = gameAtlas.findRegion("progress_time_bg");
        share = gameAtlas.findRegion("share");
        submit_score = gameAtlas.findRegion("submit_score");
        accept = gameAtlas.findRegion("accept");
        arrow_right_down = gameAtlas.findRegion("arrow_right_down");
        board_bg = gameAtlas.findRegion("board_bg");
        bomb_icon = gameAtlas.findRegion("bomb_icon");
        bomber = gameAtlas.findRegion("bomber");
        category_bg = gameAtlas.findRegion("category_bg");
        close = gameAtlas.findRegion("close");
        coins_icon = gameAtlas.findRegion("coins_icon");
        connector_horizontal = gameAtlas.findRegion("connector_horizontal");
        decline = gameAtlas.findRegion("decline");
        invite_friends_title = gameAtlas.findRegion("invite_friends_title");
        reload = gameAtlas.findRegion("reload");
        select_puzzle = gameAtlas.findRegion("select_puzzle");
        settings = gameAtlas.findRegion("settings");
        catalog_button_up = gameAtlas.findRegion("catalog_button_up");
        dialog_frame = gameAtlas.findRegion("dialog_frame");
        welcome_border = gameAtlas.findRegion("welcome_border");
        fb_login = gameAtlas.findRegion("fb_login");
        logo = gameAtlas.findRegion("logo");
        play = gameAtlas.findRegion("play");
        score_bg = gameAtlas.findRegion("score_bg");
        top_bg = gameAtlas.findRegion("top_bg");
        welcome_border2 = gameAtlas.findRegion("welcome_border2");
        words_list_bg = gameAtlas.findRegion("words_list_bg");
        invite_container = gameAtlas.findRegion("invite_container");
        warning_dialog = gameAtlas.findRegion("warning_dialog");
        fbframe = gameAtlas.findRegion("fbframe");
        // Regions packed from a subfolder carry the folder path in their name, hence the slash in
        // these lookups.
        catalog_animals = gameAtlas.findRegion("catalog/animals");
        catalog_boys = gameAtlas.findRegion("catalog/boys");
        catalog_colors = gameAtlas.findRegion("catalog/colors");
        catalog_countries = gameAtlas.findRegion("catalog/countries");
        catalog_daily = gameAtlas.findRegion("catalog/daily");
        catalog_food = gameAtlas.findRegion("catalog/food");
        catalog_girls = gameAtlas.findRegion("catalog/girls");
        catalog_human = gameAtlas.findRegion("catalog/human");
        catalog_irregular_verbs = gameAtlas.findRegion("catalog/irregular_verbs");
        catalog_regular_verbs = gameAtlas.findRegion("catalog/regular_verbs");
        categoyNames_animals = gameAtlas.findRegion("categoyNames/animals");
        categoyNames_boys = gameAtlas.findRegion("categoyNames/boys");
        categoyNames_colors = gameAtlas.findRegion("categoyNames/colors");
        categoyNames_countries = gameAtlas.findRegion("categoyNames/countries");
        categoyNames_daily = gameAtlas.findRegion("categoyNames/daily");
        categoyNames_food = gameAtlas.findRegion("categoyNames/food");
        categoyNames_girls = gameAtlas.findRegion("categoyNames/girls");
        categoyNames_human = gameAtlas.findRegion("categoyNames/human");
        categoyNames_irregular_verbs = gameAtlas.findRegion("categoyNames/irregular_verbs");
        categoyNames_regular_verbs = gameAtlas.findRegion("categoyNames/regular_verbs");

    }

    /**
     * Only queues the atlas; nothing is loaded until the manager's update or finishLoading runs,
     * and queuing an already loaded asset raises its reference count instead of loading it again.
     */
    public void loadResources(AssetManager assetManager) {
        Gdx.app.log(TAG, "loadResources");

        // queue the atlas for loading
        assetManager.load("Game.atlas", TextureAtlas.class);
    }
}

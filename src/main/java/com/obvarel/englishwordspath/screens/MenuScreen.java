/*
 * Shows the main menu: a user profile panel at the top and, below it, the logo and a play button.
 * When the game reports a Facebook login, it also shows leaderboard and invite buttons and a list
 * of invitable friends. createLayout rebuilds all of it into one group and fades the group in, and
 * onFacebookTracker calls it again so the menu follows login changes. A stage-wide ClickListener
 * plays a sound when any named actor is pressed, and on release maps the name to a screen change
 * or a platform call. The remaining public methods pass platform results on to the profile and the
 * friends list.
 */
package com.obvarel.englishwordspath.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.actors.GameUserProfile;
import com.obvarel.englishwordspath.actors.InvitableFriends;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.tweens.ActorTween;
import com.obvarel.englishwordspath.tweens.TweenManagerHelper;

public class MenuScreen extends StagedScreen {

	private Button btnPlay;

	private Image logo;

	private Group layout;

	private Button btnLeaders;
	private Button btnInvite;

	private GameUserProfile profile;

	private InvitableFriends invitableFriends;

	public MenuScreen(MyGdxGame game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		stage.addListener(clickListener);

		layout = new Group();
		layout.setSize(stage.getWidth(), stage.getHeight());
		stage.addActor(layout);

		createLayout();

	}

	private void createLayout() {
		// Clearing first lets the layout be rebuilt without stacking duplicate actors; alpha 0 is
		// the fade's start value.
		layout.clear();
		layout.getColor().a = 0f;

		profile = new GameUserProfile(game);
		// The profile is put in its logged-in or logged-out state to match the current session.
		if (game.isFbLogged()) {
			profile.onLoggedIn();
		} else
			profile.onLoggedOut();

		profile.setSize(800, 400);
		// Centres the 800x400 profile at the top: on a 1280x720 stage it sits at (240, 320).
		profile.setPosition((stage.getWidth() - profile.getWidth()) / 2,
				stage.getHeight() - profile.getHeight());
		layout.addActor(profile);

		Table table = new Table();
		table.defaults().pad(16);
		table.align(Align.top);
		// The button table covers the lower 70% of the stage from y = 0, with its rows aligned to
		// its top.
		table.setSize(stage.getWidth(), stage.getHeight() * 0.7f);
		table.setPosition(0, 0);
		layout.addActor(table);

		logo = new Image(GameAssets.getInstance().logo);

		table.add(logo).row();

		btnPlay = new Button(new TextureRegionDrawable(
				GameAssets.getInstance().play));
		btnPlay.setName("play");
		table.add(btnPlay).row();

		// social buttons are shown only when logged in to Facebook
		if (game.isFbLogged()) {

			btnLeaders = new Button(new TextureRegionDrawable(
					GameAssets.getInstance().leaders_button));
			btnLeaders.setName("leaders");
			table.add(btnLeaders).row();

			btnInvite = new Button(new TextureRegionDrawable(
					GameAssets.getInstance().invite_button));
			btnInvite.setName("invite");
			table.add(btnInvite).row();

			invitableFriends = new InvitableFriends(game);
			table.add(invitableFriends).row();
			// Starts loading the friends list once it has been added to the table.
			invitableFriends.beginGetData();
		}

		// Fades the layout's alpha up to 1 over half a second.
		Tween.to(layout, ActorTween.ALPHA, 0.5f).target(1).ease(TweenEquations.easeInCubic)
				.start(TweenManagerHelper.getInstance());
	}

	private ClickListener clickListener = new ClickListener() {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {

			Actor actor = event.getTarget();

			// Only named actors count as buttons; returning false for the rest means touchUp never
			// fires for them.
			boolean flag = actor.getName() != null;

			if (flag) {
				Assets.getInstance().playSound(Assets.getInstance().clickSound);
			}

			return flag;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {

			// The target is the one from the accepted touch-down, so its name is non-null here.
			Actor actor = event.getTarget();

			Gdx.app.log("touchUp:", actor.getName());

			String name = actor.getName();

			// Names are compared ignoring case; a name that matches no branch does nothing.
			if (name.equalsIgnoreCase("play")) {
				game.setScreen(new CatalogScreen(game));
			} else if (name.equalsIgnoreCase("leaders")) {
				game.platformResolver.leaders();
			} else if (name.equalsIgnoreCase("invite")) {
				game.platformResolver.inviteDialog();
			} else if (name.equalsIgnoreCase("login")) {
				game.platformResolver.login();
			} else if (name.equalsIgnoreCase("logout")) {
				game.platformResolver.logout();
			} else if (name.equalsIgnoreCase("share")) {
				game.platformResolver.share();
			}
		}

	};

	public void onFacebookTracker() {
		// Rebuilds the whole menu so the logged-in or logged-out controls replace the old ones,
		// and the fade-in plays again.
		createLayout();
	}

	public void updateScoreEvent(String error) {
		// A null error means the score update succeeded.
		if (error != null) {
			Gdx.app.log("", "updateScoreEvent:" + error);
		} else {
			Gdx.app.log("", "updateScoreEvent: succeeded");
		}
	}

	public void appRequestSent(String invite_id) {
		// Forwards to the friends list, which createLayout builds only when logged in.
		invitableFriends.appRequestSent(invite_id);
	}

	public void updateBombsLabel() {
		profile.updateBombsLabel();
	}

}

/*
 * Makes a table row for one Facebook user, with a profile picture and name, and in the invite
 * layout an invite button as well. beginGetData asks the platform resolver on a worker thread for
 * one invitable friend not in the excluded ids. act then checks the result on the render thread,
 * keeps the user as the user object, fills in the name and starts downloading the picture. One of
 * the doLayout methods must run first, because draw, beginGetData and fetchProfilePicture all use
 * the loader, label and picture it creates.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.Assets;
import com.obvarel.englishwordspath.model.FbUser;

public class InvitableFacebookUser extends Table implements DownloadableImage.DownloadableImageCallback{
	private String name = " ";
	private String profilePictureUrl;
	private Label.LabelStyle style = new Label.LabelStyle(Assets.getInstance().fontSmall, Color.WHITE);
	private Label lblName;
	private DownloadableImage profilePicture;
	private AsyncExecutor asyncExecutor;
	private AsyncResult<FbUser> dataAsyncResult;
	private AsyncLoader asyncLoader;
	private final MyGdxGame game;
	

	public InvitableFacebookUser(final MyGdxGame game){
		this.game = game;
	}
	
	/**
	 * The same as the invite layout, but without the invite button.
	 */
	public void doLayoutForLeaders() {

        profilePicture = new DownloadableImage(GameAssets.getInstance().profile_empty);
        profilePicture.setListener(this);
        asyncLoader = new AsyncLoader();
        this.add(profilePicture);
        lblName = new Label(name, style);
        this.add(lblName);
	}

	private Image inviteButton;
	public void doLayoutForInvite(){

        profilePicture = new DownloadableImage(GameAssets.getInstance().profile_empty);
        profilePicture.setListener(this);
        asyncLoader = new AsyncLoader();
        this.add(profilePicture);
        lblName = new Label(name, style);
        this.add(lblName);
        inviteButton = new Image(GameAssets.getInstance().invite_button);
        inviteButton.setScale(0.65f);
        inviteButton.setScaling(Scaling.fit);
        inviteButton.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true makes this listener the target of the touch, so touchUp is
				// delivered to it later.
				Assets.getInstance().playSound(Assets.getInstance().clickSound);
				return true;
			}

			// The invite goes to whichever FbUser act last stored; a touch before any user was
			// found does nothing.
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				//FB App Request, once a friend fills this slot
				if(getUserObject() != null)
					game.platformResolver.inviteFriend((FbUser)getUserObject());
			}
        	
        });
        this.add(inviteButton);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// This loader is not scaled, so its full 128 by 128 size is centred on the row.
		asyncLoader.setPosition(this.getX() + (this.getWidth() - asyncLoader.getWidth()) / 2, 
				this.getY() + (this.getHeight() - asyncLoader.getHeight()) / 2);
		asyncLoader.draw(batch, parentAlpha);
	}

	/**
	 * lblName must already exist, so a doLayout method must have been called before this.
	 */
	public void fetchProfilePicture(FbUser model){
		name = model.name;
		lblName.setText(name);
		profilePictureUrl = model.profilePicture;
		this.profilePicture.beginDownload(profilePictureUrl);
	}
	
	public void beginGetData(final Array<String> excludedIds){
		// The spinner runs until act sees the result, whether or not a user was found.
		asyncLoader.start();
		// One single-thread executor until act takes the last result and disposes it; a request
		// made before then queues behind the one still running.
		if(asyncExecutor == null)
			asyncExecutor = new AsyncExecutor(1);
		// The worker reads its own copy, as the caller may add to excludedIds meanwhile.
		final Array<String> ids = new Array<String>(excludedIds);
		dataAsyncResult = asyncExecutor.submit(new AsyncTask<FbUser>() {
			@Override
			public FbUser call() throws Exception {
				FbUser user = null;
				if(game.isFbLogged()){
					// The request asks for a single friend, so only the first element of the
					// result is used.
					Array<FbUser> x = game.platformResolver.getInvitableFriends(1, ids);
					if(x != null && x.size > 0)
						user = x.get(0);
				}
				return user;
			}
		});
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The result is polled from act, so the user object, label and download all change on the
		// render thread.
		if (dataAsyncResult != null && dataAsyncResult.isDone()) {
			asyncLoader.stop();
			FbUser model = dataAsyncResult.get();
			// A null result, from no login or no friend found, leaves the stored user and name as
			// they were.
			if(model != null){
				setUserObject(model);
				fetchProfilePicture(model);
			}
			dataAsyncResult = null;
			// The executor is disposed once its result has been taken, so the next beginGetData
			// creates a new one.
			asyncExecutor.dispose();
			asyncExecutor = null;
		}
	}
	


	public void changeData(Array<String> excludedIds){
		// The picture returns to the empty placeholder at once, while the name stays until a new
		// user arrives.
		this.profilePicture.setDrawable(new Image(GameAssets.getInstance().profile_empty).getDrawable());
		beginGetData(excludedIds);
	}

	@Override
	public void onCompleted() {
		Gdx.app.log(InvitableFacebookUser.class.getSimpleName(), "download completed!");
	}

	@Override
	public void onError(String error) {
		Gdx.app.log(InvitableFacebookUser.class.getSimpleName(), error);
		// This stops the row's own spinner; the picture's spinner is handled inside
		// DownloadableImage.
		asyncLoader.stopOnError();		
	}
}

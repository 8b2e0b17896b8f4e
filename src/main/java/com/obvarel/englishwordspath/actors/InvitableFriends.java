/*
 * Shows a panel of three friend slots and fills them with invitable friends fetched in the
 * background. beginGetData starts the loader and submits one task on a fresh single-thread
 * executor, and act polls that task each frame until it is done, then stops the loader, disposes
 * the executor and copies the results into the slots in order. appRequestSent records the invited
 * friend and the other visible friends in excludedIds. It then passes that list to the invited
 * slot so its replacement is none of them.
 */
package com.obvarel.englishwordspath.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.FbUser;

import java.util.Iterator;

public class InvitableFriends extends Table {

    private final MyGdxGame game;
    /**
     * The three slots built in the constructor; results fill them by position, so index 0 gets the
     * first friend returned.
     */
    private final Array<InvitableFacebookUser> actors;
    private AsyncExecutor asyncExecutor;
    private AsyncResult<Array<FbUser>> dataAsyncResult;
    /**
     * Ids of friends already invited or shown; it only grows, and each fetch works from a snapshot
     * of it.
     */
    private Array<String> excludedIds = new Array<String>();
    private AsyncLoader asyncLoader;

    public InvitableFriends(MyGdxGame game) {
        this.game = game;
        asyncLoader = new AsyncLoader();

        Image background = new Image(GameAssets.getInstance().gameAtlas.createPatch("invite_container"));
        setSize(background.getWidth(), background.getHeight());
        setBackground(background.getDrawable());

        actors = new Array<InvitableFacebookUser>();
        for (int i = 0; i < 3; i++) {
            InvitableFacebookUser facebookUser = new InvitableFacebookUser(game);
            facebookUser.doLayoutForInvite();
            add(facebookUser).expand();
            actors.add(facebookUser);
        }
    }

    /**
     * Must be called before act can fill any slot, since act does nothing while dataAsyncResult is
     * null.
     */
    public void beginGetData() {
        asyncLoader.start();
        asyncExecutor = new AsyncExecutor(1);
        // The worker reads its own copy, as appRequestSent may add to excludedIds meanwhile.
        final Array<String> ids = new Array<String>(excludedIds);
        dataAsyncResult = asyncExecutor.submit(new AsyncTask<Array<FbUser>>() {
            @Override
            public Array<FbUser> call() throws Exception {
                // A null result is treated by act as "no data": the loader stops and the slots
                // keep whatever they held.
                if(!game.isFbLogged()) {
                    return null;
                }

                // Asks for as many friends as there are slots, leaving out every id in the
                // snapshot.
                return game.platformResolver.getInvitableFriends(3, ids);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The loader is drawn after the table so it sits on top of the slots, and it is re-centred
        // every frame in case the table has moved or resized.
        super.draw(batch, parentAlpha);

        // Center loader
        asyncLoader.setPosition(
                this.getX() + (this.getWidth() - asyncLoader.getWidth())/2,
                this.getY() + (this.getHeight() - asyncLoader.getHeight())/2);
        asyncLoader.draw(batch, parentAlpha);

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Polled once per frame; clearing dataAsyncResult below makes the result handled exactly
        // once per fetch.
        if((dataAsyncResult != null) && dataAsyncResult.isDone()) {
            asyncLoader.stop();
            Array<FbUser> data = dataAsyncResult.get();
            dataAsyncResult = null;
            // Each fetch builds its own executor, so the one used here is disposed as soon as its
            // single result is read.
            asyncExecutor.dispose();
            if(data == null) {
                Gdx.app.log(InvitableFriends.class.getSimpleName(), "act: data is null");
                return;
            }

            int i = 0;
            for(FbUser model : data) {
                InvitableFacebookUser facebookUser = actors.get(i);
                facebookUser.setUserObject(model);
                facebookUser.fetchProfilePicture(model);
                i++;
            }
        }
    }

    /**
     * Matches the recipient id case-insensitively against the friend shown in each slot.
     */
    public void appRequestSent(String to) {
        Array<String> excludeVisible = new Array<String>();
        InvitableFacebookUser user;
        InvitableFacebookUser invitedUser = null;

        for (Iterator<InvitableFacebookUser> it = actors.iterator(); it.hasNext(); ) {
            user = it.next();
            FbUser fbUser = (FbUser)user.getUserObject();
            // A slot that no friend filled is skipped.
            if(fbUser == null) {
                continue;
            }
            if(fbUser.id.equalsIgnoreCase(to)) {
                excludedIds.add(to);
                invitedUser = user;
            } else {
                excludeVisible.add(fbUser.id);
            }
        }

        // Only when the recipient is on screen are the other visible ids excluded as well, so the
        // refreshed slot cannot repeat a friend already shown next to it.
        if(invitedUser != null) {
            excludedIds.addAll(excludeVisible);
            invitedUser.changeData(excludedIds);
        }

    }
}

/*
 * Hosts the libGDX game on Android and answers its platform calls through the Facebook SDK: login
 * and logout, link sharing, game requests, posting a score and reading the app's score
 * leaderboard. Every login, share and game-request dialog reports back through callbacks
 * registered on one CallbackManager. Those callbacks fire only because onActivityResult forwards
 * activity results to that manager. Two profile and token trackers push login state and the user's
 * name into the game. Two fields carry state across the asynchronous flows.
 * pendingUpdateScoreAction parks a score while publish permission is requested. shareWaitDialog is
 * opened by the share paths and closed by the share callback.
 */
package com.obvarel.wordsmaster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.model.FbUser;
import com.obvarel.englishwordspath.model.IFontProvider;
import com.obvarel.englishwordspath.model.IPlatformResolver;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication implements IPlatformResolver {
    private MyGdxGame game;
    private AndroidApplicationConfiguration config;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private AccessTokenTracker accessTokenTracker;
    private ShareDialog shareDialog;
    private GameRequestDialog gameRequestDialog;
    private ProgressDialog shareWaitDialog;
    private GameRequestContent content;

    /**
     * -1 means no score is waiting. Any value of 0 or more, including 0, counts as pending and is
     * replayed after a successful publish-permission login.
     */
    private int pendingUpdateScoreAction = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = new AndroidApplicationConfiguration();

        // The game receives this activity as its platform resolver, so its calls come back to the
        // methods below.
        game = new MyGdxGame(this, false);
        initialize(game, config);

        // The SDK is initialized before the callback manager, trackers, dialogs and login manager
        // below are created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Passes the user's name to the game when a new profile arrives. A null profile, as after
        // logout, is ignored.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile,
                                                   Profile newProfile) {
                if (newProfile != null) {
                    game.setUserName(newProfile.getName());
                    Toast.makeText(AndroidLauncher.this, "Welcome, " + newProfile.getName(), Toast.LENGTH_LONG).show();
                }
            }
        };

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                       AccessToken newAccessToken) {
                // The game is marked logged in only if the token holds both read permissions that
                // login() requests. A null token, or one missing either permission, marks it
                // logged out.
                if (newAccessToken != null && newAccessToken.getPermissions().containsAll(Arrays.asList("public_profile","user_friends"))) {
                    // Loads the profile for the new token, which then reaches the game through the
                    // profile tracker's name update.
                    Profile.fetchProfileForCurrentAccessToken();
                    game.setIsFbLogged(true);
                } else {
                    game.setIsFbLogged(false);
                }
            }
        };

        // The share dialog, the game-request dialog and the login manager all register on the same
        // callbackManager, so one forward in onActivityResult serves all three.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareDialogCallback);

        gameRequestDialog = new GameRequestDialog(this);
        gameRequestDialog.registerCallback(callbackManager, gameRequestResultFacebookCallback);

        LoginManager.getInstance().registerCallback(callbackManager, loginResultFacebookCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The trackers are started in onResume and stopped only here.
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();
    }

    @Override
    protected void onResume() {
        super.onResume();
        profileTracker.startTracking();
        accessTokenTracker.startTracking();
    }

    private FacebookCallback<GameRequestDialog.Result> gameRequestResultFacebookCallback = new FacebookCallback<GameRequestDialog.Result>() {
        @Override
        public void onSuccess(GameRequestDialog.Result result) {
            // A success without a request id is only logged, and the game hears of no recipients.
            if (result.getRequestId() != null) {
                Gdx.app.log("gameRequestDialog:onSuccess", result.getRequestId());
                // The friends the request went to, named by inviteFriend or picked in inviteDialog.
                for (String to : result.getRequestRecipients()) {
                    game.appRequestSent(to);
                }
            } else {
                Gdx.app.log("gameRequestDialog:onSuccess", "NULL");
            }
        }

        @Override
        public void onCancel() {
            Gdx.app.log("gameRequestDialog:onCancel", "NULL");
        }

        @Override
        public void onError(FacebookException e) {
            Gdx.app.log("gameRequestDialog:onError", e.getMessage());
        }
    };

    private FacebookCallback<LoginResult> loginResultFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Gdx.app.log("", loginResult.getAccessToken().toString());
            game.setIsFbLogged(true);
            Profile.fetchProfileForCurrentAccessToken();

            // Replays a parked score only if this login newly granted publish_actions. For
            // example, updateScoreToFacebook(120) without the permission parks 120. When the login
            // succeeds with publish_actions, this calls updateScoreToFacebook(120) again. That
            // call now finds the permission, clears the pending value and posts the score.
            if (loginResult.getRecentlyGrantedPermissions() != null && loginResult.getRecentlyGrantedPermissions().contains("publish_actions") && pendingUpdateScoreAction >= 0) {
                updateScoreToFacebook(pendingUpdateScoreAction);
            }
        }

        @Override
        public void onCancel() {
            // Cancelling or failing a login also marks the game logged out, even if an earlier
            // token is still present.
            Toast.makeText(AndroidLauncher.this, "cancel", Toast.LENGTH_LONG).show();
            game.setIsFbLogged(false);
        }

        @Override
        public void onError(FacebookException e) {
            Toast.makeText(AndroidLauncher.this, e.getMessage(), Toast.LENGTH_LONG).show();
            game.setIsFbLogged(false);
        }
    };

    @Override
    public void updateScoreToFacebook(final int score) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Only a present token that lacks publish_actions triggers the permission request. The
        // score waits in pendingUpdateScoreAction until the login callback replays it. Every other
        // case posts straight away.
        if (accessToken != null && !accessToken.getPermissions().contains("publish_actions")) {
            LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
            pendingUpdateScoreAction = score;
        } else {
            // Clears any parked score before posting, so a later publish-permission login does not
            // post it a second time.
            pendingUpdateScoreAction = -1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The token is read again inside the runnable, so the post uses whatever
                        // token is current when it runs.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        JSONObject obj = new JSONObject();
                        obj.put("score", score);

                        // POSTs {"score": score} to /{user id}/scores without blocking. The
                        // outcome is shown to the user only as a toast.
                        GraphRequest.newPostRequest(accessToken, String.format("/%s/scores", accessToken.getUserId()), obj, new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse graphResponse) {
                                if (graphResponse.getError() != null) {
                                    final String err = graphResponse.getError().getErrorMessage();
                                    // Both toasts are posted through the application's handler
                                    // rather than shown directly from the request callback.
                                    getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AndroidLauncher.this, err, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else {
                                    getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AndroidLauncher.this, "Your score:" + score + " saved successfully. check the leaderboard to compare your score with your friends", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }).executeAsync();
                    } catch (Exception ex) {
                        // Failures while building or sending the request are only printed; the
                        // user sees nothing.
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the login, share and game-request callbacks registered in onCreate
        // would never receive their results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void launchPurchase() {

    }

    @Override
    public void showAd() {

    }

    @Override
    public void share() {
        // The work is posted to the handler because the game calls this from its own thread, while
        // dialogs need the UI thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The wait dialog opens only when the share dialog shows, as only a share callback
                // closes it.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    shareWaitDialog = ProgressDialog.show(AndroidLauncher.this, getString(R.string.loading), getString(R.string.wait), false);
                    // Title, description and store link all come from string resources.
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle(AndroidLauncher.this.getString(R.string.share_title))
                            .setContentDescription(AndroidLauncher.this.getString(R.string.share_description))
                            .setContentUrl(Uri.parse(AndroidLauncher.this.getString(R.string.market_url)))
                            .build();

                    shareDialog.show(linkContent);
                }
            }
        });
    }

    @Override
    public void rate() {

    }

    @Override
    public void gdxExit() {

    }

    @Override
    public void leaders() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {

                // The dialog is shown right away; its list is filled only when the scores request
                // below succeeds.
                final LeadersNativeDialog leadersNativeDialog = new LeadersNativeDialog(AndroidLauncher.this);
                leadersNativeDialog.setOwnerActivity(AndroidLauncher.this);
                leadersNativeDialog.show();

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // Reads /{application id}/scores, the app's score list, asynchronously.
                GraphRequest.newGraphPathRequest(accessToken, String.format("/%s/scores", accessToken.getApplicationId()), new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        // On a Graph error the dialog stays open without users.
                        if (graphResponse.getError() != null) {
                            Toast.makeText(AndroidLauncher.this, graphResponse.getError().getErrorMessage(), 2000).show();
                            return;
                        }
                        Gdx.app.log("", graphResponse.getRawResponse());

                        try {
                            ArrayList<FbUser> fbUserArray = new ArrayList<FbUser>();
                            // Each entry supplies the user's id, name and score. The id goes into
                            // profileId, not into the id field that getInvitableFriends fills.
                            JSONArray array = graphResponse.getJSONObject().getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                FbUser fbUser = new FbUser();
                                fbUser.profileId = jsonObject.getJSONObject("user").getString("id");
                                fbUser.name = jsonObject.getJSONObject("user").getString("name");
                                fbUser.score = jsonObject.getInt("score");
                                fbUserArray.add(fbUser);
                            }

                            // A JSONException in any entry skips this line, so the dialog gets
                            // none of the users, not even those parsed before the failure.
                            leadersNativeDialog.setUsers(fbUserArray.toArray(new FbUser[fbUserArray.size()]));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).executeAsync();
            }
        });
    }

    @Override
    public void login() {
        // Requests the same two permissions that isFbLogged and the token tracker check for.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
    }

    @Override
    public void logout() {
        // Logging out clears the current token, which the token tracker reports by marking the
        // game logged out.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void showDialog(final String title, final String message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The alert cannot be dismissed by back or outside touch, so the user must pick
                // Yes or Not Now.
                new AlertDialog.Builder(AndroidLauncher.this).setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes runs the same share flow as share(), but with the
                                        // app name, a fixed description and a picture URL.
                                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                                            shareWaitDialog = ProgressDialog.show(AndroidLauncher.this, getString(R.string.loading), getString(R.string.wait), false);
                                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                                    .setContentTitle(getString(R.string.app_name))
                                                    .setContentDescription("WORDS MASTER is an addictive social game, I recommend downloading it to make a challenge with you")
                                                    .setContentUrl(Uri.parse(getString(R.string.market_url)))
                                                    .setImageUrl(Uri.parse(AndroidLauncher.this.getString(R.string.share_picture_url)))
                                                    .build();
                                            shareDialog.show(linkContent);
                                        }
                                    }
                                }
                        )
                        .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                                    // Not Now only closes the alert.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }
                        ).create().show();
            }
        });
    }

    /**
     * Each outcome reports to the game, then closes the wait dialog if one was opened. The null
     * check covers callbacks that arrive before any share has created that dialog.
     */
    private FacebookCallback<Sharer.Result> shareDialogCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            // A success without a post id is reported to the game as a cancel.
            if (result.getPostId() != null) {
                game.shareSucceeded();
            } else {
                game.shareCancelled();
            }
            if (shareWaitDialog != null) {
                shareWaitDialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
            game.shareCancelled();
            if (shareWaitDialog != null) {
                shareWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(FacebookException e) {
            game.shareFailed();
            if (shareWaitDialog != null) {
                shareWaitDialog.dismiss();
            }
        }

    };

    @Override
    public IFontProvider getFontProvider() {
        // Returns a new provider on each call. Its fonts stay null until its execute() runs.
        return new DefaultFontProvider();
    }

    @Override
    public Array<FbUser> getInvitableFriends(int take, Array<String> excludeIds) {

        Array<FbUser> array = null;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Reads /{user id}/invitable_friends for the current token.
        GraphRequest request = GraphRequest.newGraphPathRequest(accessToken, String.format("/%s/invitable_friends", accessToken.getUserId()), null);
        Bundle params = new Bundle();
        // Asks for each friend's name and a 160-pixel-wide picture, limited to take entries.
        params.putString("fields", "name,picture.width(160)");
        params.putString("limit", Integer.toString(take));
        // Ids to skip are sent as one bracketed list of quoted ids, with commas only between
        // entries. For example, {"a1","b2"} becomes ['a1','b2'] and {"a1"} becomes ['a1']. A null
        // or empty list omits the parameter entirely.
        if (excludeIds != null && excludeIds.size > 0) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < excludeIds.size; i++) {
                sb.append("'" + excludeIds.get(i) + "'");
                if (i < excludeIds.size - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            params.putString("excluded_ids", sb.toString());
        }

        request.setParameters(params);
        // executeAndWait returns only when the response has arrived, which is why this method can
        // return the list directly.
        GraphResponse response = request.executeAndWait();
        if (response.getError() != null) {
            Gdx.app.log("FB:::", response.getError().getErrorMessage());
        } else {
            try {
                array = new Array<FbUser>();
                JSONArray friendsArray = response.getJSONObject().getJSONArray("data");
                for (int i = 0; i < friendsArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) friendsArray.get(i);
                    FbUser fbUser = new FbUser();
                    // This id is the one inviteFriend passes to the game request's recipient.
                    fbUser.id = jsonObject.getString("id");
                    fbUser.name = jsonObject.getString("name");
                    fbUser.profilePicture = jsonObject.getJSONObject("picture").getJSONObject("data").getString("url");
                    array.add(fbUser);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure discards any friends already added, so callers get either the
                // full list or null.
                array = null;
            }
        }

        return array;
    }

    @Override
    public void inviteFriend(FbUser user) {

        // inviteFriend and inviteDialog both overwrite the shared content field. If the dialog
        // cannot show, nothing happens and no callback fires.
        content = new GameRequestContent.Builder()
                .setTo(user.id)
                .setTitle("Words Master - Testing")
                .setMessage("I am awaiting to the challenge with you. Words Master is a great words game")
                .build();

        if (gameRequestDialog.canShow(content)) {
            gameRequestDialog.show(content);
        }
    }

    @Override
    public void inviteDialog() {
        // With no recipient set, the request dialog lets the user choose friends. Their ids arrive
        // in the game-request callback.
        content = new GameRequestContent.Builder()
                .setTitle("Words Master")
                .setMessage("I am awaiting to the challenge with you. Words Master is a great words game")
                .build();

        if (gameRequestDialog.canShow(content)) {
            gameRequestDialog.show(content);
        }
    }

    @Override
    public boolean isFbLogged() {
        // Reads the live token each time instead of relying on the trackers' last report.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().containsAll(Arrays.asList("public_profile", "user_friends"));
    }
}

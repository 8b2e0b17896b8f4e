/*
 * Stand-in for the Facebook SDK's LoginManager: signs the one local player in, in memory, with
 * the permissions asked for, and answers on the main thread as the real SDK does.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback manager is ignored, so results skip onActivityResult, unlike the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(new HashSet<String>(), permissions);
    }

    /** Adds the publish permissions to those of the current token. */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        logIn(current == null ? new HashSet<String>() : new HashSet<String>(current.getPermissions()), permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void logIn(final Set<String> granted, final Collection<String> asked) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every permission asked is granted and none is declined.
                granted.addAll(asked);
                AccessToken accessToken = new AccessToken(FacebookSdk.PLAYER_ID, granted);
                AccessToken.setCurrentAccessToken(accessToken);
                if (callback != null) {
                    callback.onSuccess(new LoginResult(accessToken, new HashSet<String>(asked)));
                }
            }
        });
    }
}

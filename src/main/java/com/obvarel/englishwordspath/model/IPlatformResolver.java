/*
 * Interface that shared game code uses to ask the host platform for rating, sharing, ads,
 * purchases, dialogs, fonts, Facebook login, leaderboards, score updates and friend invitations.
 */
package com.obvarel.englishwordspath.model;

import com.badlogic.gdx.utils.Array;

public interface IPlatformResolver {

    boolean isFbLogged();

    public void rate();

    public void share();

    public void showAd();

    public void launchPurchase();

    public void gdxExit();

    public void showDialog(String title, String message);

    public IFontProvider getFontProvider();

    public void login();

    public void logout();

    public void leaders();

    public void updateScoreToFacebook(int score);

    public void inviteDialog();

    Array<FbUser> getInvitableFriends(int limit, Array<String> exclude);

    public void inviteFriend(FbUser friend);

    /**
     * Generic result callback; a failure is reported as a plain message string rather than an
     * exception.
     */
    interface FbCallback<T extends Object> {
        public void onSuccess(T object);
        public void onError(String errorMessage);
    }
}

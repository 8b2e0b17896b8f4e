/*
 * Two notifications, one after login and one after logout.
 */
package com.obvarel.englishwordspath.model;

public interface IFacebookCallback {
    public void onLoggedIn();
    public void onLoggedOut();
}

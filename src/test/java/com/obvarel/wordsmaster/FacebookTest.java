/*
 * Drives the running game through its social features. It covers menu login and logout, the three
 * friend slots and their pictures, inviting, the leaders list, score posting, sharing for bombs,
 * the share prompt and the invitable-friends query. Each test seeds five friends through
 * FacebookSdk.addFriend, with pictures served by a local HTTP server that the After method stops.
 * GameDriver has already cleared the SDK's static lists and opened the menu. Results are read back
 * from the SDK's recorded posts and requests, the stage's actors and the Android dialogs.
 */
package com.obvarel.wordsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.obvarel.englishwordspath.MyGdxGame;
import com.obvarel.englishwordspath.actors.DownloadableImage;
import com.obvarel.englishwordspath.actors.GameUserProfile;
import com.obvarel.englishwordspath.actors.InvitableFacebookUser;
import com.obvarel.englishwordspath.actors.InvitableFriends;
import com.obvarel.englishwordspath.gen.GameAssets;
import com.obvarel.englishwordspath.model.C;
import com.obvarel.englishwordspath.model.FbUser;
import com.obvarel.englishwordspath.model.GameState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends GameDriver {
    /**
     * Null until addFriends runs, so stopPictures skips tests that never start a server.
     */
    private HttpServer pictures;

    /** Friends f1 to f5, their pictures served from this machine; f1 and f2 have scores. */
    private void addFriends() throws Exception {
        // Every path ending in .png is answered with these same bytes, whatever friend it names.
        final byte[] png = Gdx.files.internal("background.png").readBytes();
        // Port 0 lets the system choose a free port, which is read back below to build the URLs.
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            // A length of -1 sends no body, so a path without .png gets an empty 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(found ? png : new byte[0]);
            }
        });
        pictures.start();
        String url = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/";
        // Only Ann and Bob carry scores, 300 and 100. The leaders test expects just these two
        // rows.
        FacebookSdk.addFriend("f1", "Ann", url + "f1.png", 300);
        FacebookSdk.addFriend("f2", "Bob", url + "f2.png", 100);
        FacebookSdk.addFriend("f3", "Cid", url + "f3.png", null);
        FacebookSdk.addFriend("f4", "Dee", url + "f4.png", null);
        FacebookSdk.addFriend("f5", "Eve", url + "f5.png", null);
    }

    @After
    public void stopPictures() {
        if (pictures != null) {
            pictures.stop(0);
        }
    }

    private Image loginOrShare() {
        // The profile's second child is the image that shows fb_login before login and share after
        // it, as the first test asserts.
        return (Image) find(GameUserProfile.class).first().getChildren().get(1);
    }

    private void logIn() {
        tap(loginOrShare());
        // Waits up to ten seconds for three friend slots, with the third holding a user.
        runUntil(() -> find(InvitableFacebookUser.class).size == 3
                && find(InvitableFacebookUser.class).get(2).getUserObject() != null, 10000);
    }

    private Set<String> shownFriends() {
        Set<String> ids = new HashSet<String>();
        for (InvitableFacebookUser slot : find(InvitableFacebookUser.class)) {
            ids.add(((FbUser) slot.getUserObject()).id);
        }
        return ids;
    }

    /**
     * A picture still drawn from the game atlas's first texture counts as not yet downloaded. The
     * check is true only once no DownloadableImage uses that texture.
     */
    private boolean picturesArrived() {
        for (DownloadableImage picture : find(DownloadableImage.class)) {
            if (((TextureRegionDrawable) picture.getDrawable()).getRegion().getTexture() == GameAssets.getInstance().gameAtlas.getTextures().first()) {
                return false;
            }
        }
        return true;
    }

    private ListView leaders() {
        // Opens the leaders dialog from the activity, gives it 300 ms to show, then returns its
        // list.
        activity.leaders();
        run(300);
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstLeaders);
    }

    private String row(ListAdapter adapter, int position, ListView list) {
        View row = adapter.getView(position, null, list);
        // Joins the rank, name and score with spaces, as in 1 Ann 300.
        return ((TextView) row.findViewById(R.id.txtNumber)).getText() + " " + ((TextView) row.findViewById(R.id.txtUserName)).getText()
                + " " + ((TextView) row.findViewById(R.id.txtScore)).getText();
    }

    @Test
    public void loginShowsTheSocialButtonsAndThreeFriendsWithTheirPicturesAndLogoutDropsThem() throws Exception {
        addFriends();
        assertNull(stage().getRoot().findActor("leaders"));
        logIn();
        // The managed-texture count after the first login must be the same after logging out and
        // in again.
        int textures = Texture.getNumManagedTextures();
        assertNotNull(stage().getRoot().findActor("leaders"));
        assertNotNull(stage().getRoot().findActor("invite"));
        assertEquals(1, find(InvitableFriends.class).size);
        // Only three of the five friends fill the slots, and they are f1 to f3.
        assertEquals(new HashSet<String>(Arrays.asList("f1", "f2", "f3")), shownFriends());
        assertTrue(text(find(InvitableFriends.class).first()).contains("Ann"));
        runUntil(this::picturesArrived, 10000);
        assertEquals(GameAssets.getInstance().share, ((TextureRegionDrawable) loginOrShare().getDrawable()).getRegion());

        activity.logout();
        run(300);
        assertNull(stage().getRoot().findActor("leaders"));
        assertEquals(0, find(InvitableFriends.class).size);
        assertEquals(GameAssets.getInstance().fb_login, ((TextureRegionDrawable) loginOrShare().getDrawable()).getRegion());
        logIn();
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void leadersListsTheScoresRankedAndCloses() throws Exception {
        addFriends();
        logIn();
        ListView list = leaders();
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Ranked highest score first, and friends without a score are absent.
        assertEquals("1 Ann 300", row(adapter, 0, list));
        assertEquals("2 Bob 100", row(adapter, 1, list));

        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invitingAFriendOfTheRowPutsAnotherFriendInItsSlot() throws Exception {
        addFriends();
        logIn();
        // With f2 marked as picked, the invite button sends one request, and f2's slot is expected
        // to refill with f4, the next friend not shown.
        GameRequestDialog.picked.add("f2");
        tap("invite");
        assertEquals(1, GameRequestDialog.requests.size());
        runUntil(() -> shownFriends().contains("f4"), 10000);
        assertEquals(new HashSet<String>(Arrays.asList("f1", "f3", "f4")), shownFriends());

        // The slot at index 1 must hold f4, since the set that follows is f1, f3 and f5. Its third
        // child is its own invite button.
        InvitableFacebookUser slot = find(InvitableFacebookUser.class).get(1);
        String invited = ((FbUser) slot.getUserObject()).id;
        Actor inviteButton = slot.getChildren().get(2);
        tap(inviteButton);
        // The second request goes to that slot's user, and the slot then takes f5.
        assertEquals(invited, GameRequestDialog.requests.get(1).getTo());
        runUntil(() -> !invited.equals(((FbUser) slot.getUserObject()).id), 10000);
        assertEquals(new HashSet<String>(Arrays.asList("f1", "f3", "f5")), shownFriends());
    }

    @Test
    public void withTwoInvitableFriendsTheEmptySlotInvitesNobodyAndAnInviteOrAMissingPictureBreaksNothing() throws Exception {
        addFriends();
        // Keeps only f1 and f2 and drops .png from f2's URL, so its picture request gets a 404.
        List<String[]> friends = ReflectionHelpers.getStaticField(FacebookSdk.class, "friends");
        friends.subList(2, friends.size()).clear();
        friends.get(1)[2] = friends.get(1)[2].replace(".png", "");
        tap(loginOrShare());
        // Waits until the second slot has a user and the second picture has recorded its download
        // error. The third slot is left without a friend.
        runUntil(() -> find(InvitableFacebookUser.class).size == 3 && find(InvitableFacebookUser.class).get(1).getUserObject() != null
                && ReflectionHelpers.<Boolean>getField(find(DownloadableImage.class).get(1), "downloadErr"), 10000);
        Array<InvitableFacebookUser> slots = find(InvitableFacebookUser.class);

        // The empty slot's invite button sends no request, while the first slot's still invites
        // f1.
        tap(slots.get(2).getChildren().get(2));
        assertEquals(0, GameRequestDialog.requests.size());
        tap(slots.get(0).getChildren().get(2));
        assertEquals("f1", GameRequestDialog.requests.get(0).getTo());
    }

    @Test
    public void submitScoreAsksForPublishPermissionThenPostsTheScore() throws Exception {
        addFriends();
        openCategory("Colors");
        solve();
        tap("saveScore");
        // Saving while logged out must leave the SDK's score map at two entries.
        Map<?, ?> scores = ReflectionHelpers.getStaticField(FacebookSdk.class, "scores");
        assertEquals(2, scores.size());

        tap("home");
        logIn();
        openCategory("Colors");
        solve();
        // The model's score after the second solve must appear as a leaders row ending in Player
        // and that number.
        int score = MyGdxGame.gameState.getGameModel().score;
        tap("saveScore");
        ListView list = leaders();
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed |= row(list.getAdapter(), i, list).endsWith("Player " + score);
        }
        assertTrue(listed);
    }

    @Test
    public void sharingFromTheMenuGivesTenBombs() throws Exception {
        addFriends();
        logIn();
        // Once logged in, the same image shares. That gives one post and ten bombs, seen both in
        // the preferences and at the end of the profile's text.
        tap(loginOrShare());
        assertEquals(1, ShareDialog.posts.size());
        assertEquals(10, Gdx.app.getPreferences(C.PREF_KEY).getInteger(GameState.BOMBS_KEY));
        assertTrue(text(find(GameUserProfile.class).first()).endsWith(" 10"));
    }

    @Test
    public void theSharePromptSharesOnYesAndClosesOnNotNow() {
        // The prompt is opened straight from the activity, with no game action before it.
        activity.showDialog("Like it?", "Share it with your friends");
        run(100);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Like it?", shadowOf(prompt).getTitle().toString());
        assertEquals("Share it with your friends", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals(1, ShareDialog.posts.size());
        assertEquals(10, MyGdxGame.gameState.getGameModel().bombs);

        activity.showDialog("Like it?", "Share it with your friends");
        run(100);
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the prompt, so the post count stays at one.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        assertFalse(prompt.isShowing());
        assertEquals(1, ShareDialog.posts.size());
    }

    @Test
    public void invitableFriendsSkipsTheExcludedUpToTheLimitAndIsNullOnAGraphError() throws Exception {
        addFriends();
        logIn();
        // Asks for two friends, leaving out f1 and f3. The expected answer is f2 then f4, in list
        // order, with name and picture URL filled.
        Array<FbUser> friends = activity.getInvitableFriends(2, Array.with("f1", "f3"));
        assertEquals(2, friends.size);
        assertEquals("f2", friends.get(0).id);
        assertEquals("Dee", friends.get(1).name);
        assertTrue(friends.get(1).profilePicture.endsWith("/f4.png"));

        activity.logout();
        // After logout, a login with publish permissions is expected to make the friends request
        // fail, so the query yields null.
        LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
        run(100);
        assertNull(activity.getInvitableFriends(3, null));
    }
}

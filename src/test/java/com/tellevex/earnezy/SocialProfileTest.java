package com.tellevex.earnezy;

import android.view.View;
import android.view.ViewGroup;

import com.tellevex.earnezy.Activity.UserPosts;
import com.tellevex.earnezy.Activity.UserProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 34, 35: another user's profile (follow / unfollow) and the user's own posts. */
public class SocialProfileTest extends SocialTestBase {

    private UserProfile openKaran() {
        UserProfile profile = launch(UserProfile.class, "user_id;4", "name;Karan");
        View root = profile.getWindow().getDecorView();
        assertEquals("Got my cashback today", text(row(profile.findViewById(R.id.listview), 1, 0), R.id.description));
        waitFor(() -> text(root, R.id.posts_num).equals("1") && !text(root, R.id.follow_button).equals("Follow"));
        return profile;
    }

    private long followers(String id) {
        return server.rows("follows").stream().filter(f -> id.equals(f.get("user_id"))).count();
    }

    @Test
    public void followThenUnfollowChangesServerFollowers() {
        loginAs("1");
        UserProfile profile = openKaran();
        assertEquals("[Karan]", texts(profile.findViewById(R.id.username)).toString());
        assertEquals("0", text(profile.getWindow().getDecorView(), R.id.followers_num));
        assertEquals("FOLLOW", text(profile.getWindow().getDecorView(), R.id.follow_button));
        click(profile, R.id.follow_button);
        waitFor(profile::isFinishing);
        assertEquals("Followed SuccessFully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, followers("4"));
        profile = openKaran();
        assertEquals("1", text(profile.getWindow().getDecorView(), R.id.followers_num));
        assertEquals("Following", text(profile.getWindow().getDecorView(), R.id.follow_button));
        click(profile, R.id.follow_button);
        waitFor(profile::isFinishing);
        assertEquals("Unfollowed SuccessFully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, followers("4"));
    }

    @Test
    public void ownProfileHasNoFollowButton() {
        loginAs("1");
        UserProfile profile = launch(UserProfile.class, "user_id;1", "name;Asha");
        assertFalse(profile.findViewById(R.id.follow_button).isShown());
    }

    @Test
    public void myPostsListsOnlyTheUsersPosts() {
        loginAs("1");
        UserPosts posts = launch(UserPosts.class);
        ViewGroup list = posts.findViewById(R.id.listview);
        assertEquals("Lunch with friends", text(row(list, 2, 0), R.id.description));
        assertEquals("My morning walk", text(row(list, 2, 1), R.id.description));
        assertEquals("Asha Verma", text(row(list, 2, 1), R.id.title));
    }
}

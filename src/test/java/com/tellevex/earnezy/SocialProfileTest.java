/*
 * Tests profile screens: another user's profile with follow and unfollow, the signed-in user's own
 * profile, and the user's own posts list with a failing refresh. The follow test reopens the
 * profile after each action, so the counts and button text come from the server.
 */
package com.tellevex.earnezy;

import com.tellevex.earnezy.Activity.UserPosts;
import com.tellevex.earnezy.Activity.UserProfile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Another user's profile (follow / unfollow) and the user's own posts. */
public class SocialProfileTest extends AppTestBase {

    /**
     * Returns only once the single post, the post count and the loaded button text show. The
     * button reads Follow before the server reply, so waiting for another text avoids reading that
     * placeholder.
     */
    private UserProfile openKaran() {
        UserProfile profile = launch(UserProfile.class, "user_id;4", "name;Karan");
        waitFor(() -> rowCount(profile, R.id.listview) == 1);
        assertEquals("Got my cashback today", text(row(profile, R.id.listview, 0), R.id.description));
        waitFor(() -> text(profile, R.id.posts_num).equals("1") && !text(profile, R.id.follow_button).equals("Follow"));
        return profile;
    }

    @Test
    public void followThenUnfollowChangesServerFollowers() {
        loginAs("1");
        UserProfile profile = openKaran();
        assertEquals("[Karan]", texts(profile.findViewById(R.id.username)).toString());
        assertEquals("0", text(profile, R.id.followers_num));
        assertEquals("FOLLOW", text(profile, R.id.follow_button));
        click(profile, R.id.follow_button);
        waitFor(profile::isFinishing);
        assertEquals("Followed SuccessFully", toast());
        // Following adds one follower row for user 4 on the server, and unfollowing removes it.
        assertEquals(1, serverCount("follows", "user_id", "4"));
        profile = openKaran();
        assertEquals("1", text(profile, R.id.followers_num));
        // Reopened, the profile shows 1 follower and the button reads Following.
        assertEquals("Following", text(profile, R.id.follow_button));
        click(profile, R.id.follow_button);
        waitFor(profile::isFinishing);
        assertEquals("Unfollowed SuccessFully", toast());
        assertEquals(0, serverCount("follows", "user_id", "4"));
    }

    @Test
    public void ownProfileHasNoFollowButton() {
        loginAs("1");
        UserProfile profile = launch(UserProfile.class, "user_id;1", "name;Asha");
        // On one's own user id the follow button is hidden.
        assertFalse(profile.findViewById(R.id.follow_button).isShown());
    }

    @Test
    public void myPostsListsOnlyTheUsersPosts() {
        loginAs("1");
        ActivityController<UserPosts> shown = Robolectric.buildActivity(UserPosts.class).setup();
        UserPosts posts = shown.get();
        // Only user 1's two posts are listed.
        waitFor(() -> rowCount(posts, R.id.listview) == 2);
        assertEquals("Lunch with friends", text(row(posts, R.id.listview, 0), R.id.description));
        assertEquals("My morning walk", text(row(posts, R.id.listview, 1), R.id.description));
        assertEquals("Asha Verma", text(row(posts, R.id.listview, 1), R.id.title));
        // a refresh whose reply fails empties the list it shows and stops the spinner
        SwipeRefreshLayout refresh = posts.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        serverUnreachable();
        // Pausing and resuming reloads the list, and the request now fails.
        shown.pause().resume();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, rowCount(posts, R.id.listview));
    }
}

package com.tellevex.earnezy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tellevex.earnezy.Activity.CommentsActivity;
import com.tellevex.earnezy.Activity.NewsActivity;
import com.tellevex.earnezy.Activity.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 32, 33, 36: the social feed, comments and a new post. */
public class SocialFeedTest extends SocialTestBase {

    private int likes(String postId) {
        int n = 0;
        for (java.util.Map<String, String> like : server.rows("likes")) if (postId.equals(like.get("post_id"))) n++;
        return n;
    }

    @Test
    public void feedShowsProfilesPostsAndLoadsMore() {
        loginAs("1");
        NewsActivity feed = launch(NewsActivity.class);
        ViewGroup list = feed.findViewById(R.id.listview);
        assertEquals("Lunch with friends", text(row(list, 5, 0), R.id.description));
        assertEquals("Asha Verma", text(row(list, 5, 0), R.id.title));
        assertEquals("Meena", text(feed.findViewById(R.id.linear2), R.id.text2));
        click(feed, R.id.linear2);
        Intent profile = nextStarted(feed);
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("user_id"));
        click(feed, R.id.load_more);
        assertEquals("Hello everyone, glad to join!", text(row(list, 6, 5), R.id.description));
        click(feed, R.id.load_more);
        waitFor(() -> "No More Posts for You...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeThenUnlikeChangesServerLikesAndShareOpensChooser() {
        loginAs("1");
        NewsActivity feed = launch(NewsActivity.class);
        ViewGroup list = feed.findViewById(R.id.listview);
        row(list, 5, 0).findViewById(R.id.likeArea).performClick();
        waitFor(() -> likes("6") == 3);
        waitFor(() -> text(row(list, 5, 0), R.id.like_text).equals("3"));
        row(list, 5, 0).findViewById(R.id.likeArea).performClick();
        waitFor(() -> likes("6") == 2);
        waitFor(() -> text(row(list, 5, 0), R.id.like_text).equals("2"));
        row(list, 5, 0).findViewById(R.id.shareArea).performClick();
        Intent share = nextStarted(feed);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.tellevex.earnezy"));
    }

    @Test
    public void commentAddedToPostThenShows() {
        loginAs("1");
        NewsActivity feed = launch(NewsActivity.class);
        row(feed.findViewById(R.id.listview), 5, 0).findViewById(R.id.commentArea).performClick();
        Intent intent = nextStarted(feed);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        ViewGroup list = comments.findViewById(R.id.comments);
        assertEquals("Looks great!", text(row(list, 1, 0), R.id.description));
        ((android.widget.TextView) comments.findViewById(R.id.comment_box)).setText("Nice place");
        click(comments, R.id.post);
        waitFor(comments::isFinishing);
        assertEquals("Comments Added SuccessFully", ShadowToast.getTextOfLatestToast());
        comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        View added = row(comments.findViewById(R.id.comments), 2, 1);
        assertEquals("Asha Verma: Nice place", text(added, R.id.name) + ": " + text(added, R.id.description));
    }
}

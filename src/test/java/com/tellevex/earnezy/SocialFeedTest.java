/*
 * Tests the social feed: the first page and load-more paging, the profile shortcut, likes and
 * shares on a post, comments, a new post with an image, and how the feed's row adapter rebinds a
 * reused row. Feed tests wait for the list to reach a row count before reading rows, since rows
 * arrive from the server after launch. Results are checked on screen and in the server's data, and
 * reopened screens show what the server stored.
 */
package com.tellevex.earnezy;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tellevex.earnezy.Activity.CommentsActivity;
import com.tellevex.earnezy.Activity.NewsActivity;
import com.tellevex.earnezy.Activity.UserProfile;
import com.tellevex.earnezy.Adapter.SocialMediaAdapter;
import com.tellevex.earnezy.Model.PostModel;
import com.tellevex.earnezy.SocialMedia.ImageUploadDemo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The social feed, comments and a new post. */
public class SocialFeedTest extends AppTestBase {

    @Test
    public void feedShowsProfilesPostsAndLoadsMore() {
        loginAs("1");
        NewsActivity feed = launch(NewsActivity.class);
        waitFor(() -> rowCount(feed, R.id.listview) == 5);
        assertEquals("Lunch with friends", text(row(feed, R.id.listview, 0), R.id.description));
        assertEquals("Asha Verma", text(row(feed, R.id.listview, 0), R.id.title));
        // The shortcut above the list shows another user and opens that user's profile with
        // user_id 3.
        assertEquals("Meena", text(feed.findViewById(R.id.linear2), R.id.text2));
        click(feed, R.id.linear2);
        Intent profile = nextStarted(feed);
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("user_id"));
        click(feed, R.id.load_more);
        // Load more appends one post as the sixth row. A second load finds none and shows the
        // toast.
        waitFor(() -> rowCount(feed, R.id.listview) == 6);
        assertEquals("Hello everyone, glad to join!", text(row(feed, R.id.listview, 5), R.id.description));
        click(feed, R.id.load_more);
        waitForToast("No More Posts for You...");
    }

    @Test
    public void loadMoreOnEmptyFeedSaysNoMorePosts() {
        loginAs("1");
        serverUnreachable();
        NewsActivity feed = launch(NewsActivity.class);
        click(feed, R.id.load_more);
        // With nothing loaded, load more shows the toast at once, so it is read without waiting.
        assertEquals("No More Posts for You...", toast());
    }

    @Test
    public void recycledRowShowsItsTitleAndRowClickReachesListener() {
        NewsActivity feed = launch(NewsActivity.class);
        PostModel[] clicked = new PostModel[1];
        // The first post has an empty name and the second has a name. Binding one holder to both
        // checks that the title is visible after a named post follows an unnamed one.
        ArrayList<PostModel> posts = new ArrayList<>(Arrays.asList(new PostModel("1", "", "Hi", "", "text", "0", "0", "", "Unliked", null, "9", ""),
                new PostModel("2", "Ravi Kumar", "Hello", "", "text", "0", "0", "", "Unliked", null, "2", "")));
        SocialMediaAdapter adapter = new SocialMediaAdapter(feed, posts, item -> clicked[0] = item);
        SocialMediaAdapter.ViewHolder holder = adapter.onCreateViewHolder(feed.findViewById(R.id.listview), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.title.getVisibility());
        // The click reaches the listener with the post last bound to the holder.
        holder.itemView.performClick();
        assertSame(posts.get(1), clicked[0]);
    }

    @Test
    public void likeThenUnlikeChangesServerLikesAndShareOpensChooser() {
        loginAs("1");
        NewsActivity feed = launch(NewsActivity.class);
        waitFor(() -> rowCount(feed, R.id.listview) == 5);
        row(feed, R.id.listview, 0).findViewById(R.id.likeArea).performClick();
        // Liking the first row, post 6, takes its server count from 2 to 3, and unliking brings it
        // back to 2.
        waitFor(() -> serverCount("likes", "post_id", "6") == 3);
        waitFor(() -> text(row(feed, R.id.listview, 0), R.id.like_text).equals("3"));
        row(feed, R.id.listview, 0).findViewById(R.id.likeArea).performClick();
        waitFor(() -> serverCount("likes", "post_id", "6") == 2);
        waitFor(() -> text(row(feed, R.id.listview, 0), R.id.like_text).equals("2"));
        View like = row(feed, R.id.listview, 0).findViewById(R.id.likeArea);
        // Two quick clicks leave both the shown count and the server count at 2 once the progress
        // dialog has closed.
        like.performClick();
        like.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", text(row(feed, R.id.listview, 0), R.id.like_text));
        assertEquals(2, serverCount("likes", "post_id", "6"));
        row(feed, R.id.listview, 0).findViewById(R.id.shareArea).performClick();
        Intent share = nextStarted(feed);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries a link to the app's listing.
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.tellevex.earnezy"));
    }

    @Test
    public void commentAddedToPostThenShows() {
        loginAs("1");
        NewsActivity feed = launch(NewsActivity.class);
        waitFor(() -> rowCount(feed, R.id.listview) == 5);
        row(feed, R.id.listview, 0).findViewById(R.id.commentArea).performClick();
        Intent intent = nextStarted(feed);
        // The comment intent is kept so the same post's comments can be opened again after
        // posting.
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        waitFor(() -> rowCount(comments, R.id.comments) == 1);
        assertEquals("Looks great!", text(row(comments, R.id.comments, 0), R.id.description));
        type(comments, R.id.comment_box, "Nice place");
        click(comments, R.id.post);
        waitFor(comments::isFinishing);
        assertEquals("Comments Added SuccessFully", toast());
        // Reopened, the list shows the new comment as the second row, under the signed-in user's
        // name.
        CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        waitFor(() -> rowCount(again, R.id.comments) == 2);
        View added = row(again, R.id.comments, 1);
        assertEquals("Asha Verma: Nice place", text(added, R.id.name) + ": " + text(added, R.id.description));
    }

    @Test
    public void newPostNeedsTitleThenUploadsAndShowsInFeed() throws Exception {
        loginAs("1");
        ImageUploadDemo upload = launch(ImageUploadDemo.class);
        click(upload, R.id.post);
        // Posting without a title sets an error on the title field.
        assertEquals("Please Enter Title", String.valueOf(((EditText) upload.findViewById(R.id.title)).getError()));
        pick(upload, R.id.choose_image, "picked.png");
        type(upload, R.id.title, "Picnic day");
        click(upload, R.id.post);
        waitFor(upload::isFinishing);
        assertEquals("Post Uploaded SuccessFully", toast());
        NewsActivity feed = launch(NewsActivity.class);
        waitFor(() -> rowCount(feed, R.id.listview) == 5);
        // The new post is the newest, so it heads the reloaded feed.
        assertEquals("Picnic day", text(row(feed, R.id.listview, 0), R.id.description));
    }
}

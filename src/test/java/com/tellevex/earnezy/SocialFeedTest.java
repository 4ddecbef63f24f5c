package com.tellevex.earnezy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tellevex.earnezy.Activity.CommentsActivity;
import com.tellevex.earnezy.Activity.NewsActivity;
import com.tellevex.earnezy.Activity.UserProfile;
import com.tellevex.earnezy.SocialMedia.ImageUploadDemo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** Jobs 32, 33, 36: the social feed, comments and a new post. */
public class SocialFeedTest extends SocialTestBase {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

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

    @Test
    public void newPostNeedsTitleThenUploadsAndShowsInFeed() throws Exception {
        loginAs("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageUploadDemo upload = launch(ImageUploadDemo.class);
        click(upload, R.id.post);
        assertEquals("Please Enter Title", String.valueOf(((EditText) upload.findViewById(R.id.title)).getError()));
        File image = File.createTempFile("picked", ".png");
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        Uri picked = Uri.parse("content://gallery.example/images/7");
        shadowOf(upload.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return image.getPath(); }
            @Override public void close() { }
        });
        click(upload, R.id.choose_image);
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        ((EditText) upload.findViewById(R.id.title)).setText("Picnic day");
        click(upload, R.id.post);
        waitFor(upload::isFinishing);
        assertEquals("Post Uploaded SuccessFully", ShadowToast.getTextOfLatestToast());
        NewsActivity feed = launch(NewsActivity.class);
        assertEquals("Picnic day", text(row(feed.findViewById(R.id.listview), 5, 0), R.id.description));
    }
}

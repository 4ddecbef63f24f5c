/*
 * Covers the video list with its preview screen, and the news details screen, by checking the
 * intents each click starts. The preview test replays the captured intent into VideoPreview, takes
 * it through pause, stop, restart, start and resume, and then uses reflection to check that the
 * player still holds a media source. News details are launched with extras, and the read-more
 * button must start a view intent for the given URL.
 */
package com.tellevex.earnezy;

import android.content.Intent;
import android.view.View;

import com.tellevex.earnezy.Activity.NewsDetailsActivity;
import com.tellevex.earnezy.Activity.VideoListActivity;
import com.tellevex.earnezy.Activity.VideoPreview;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The video list with its preview, and news details. */
public class MediaTest extends AppTestBase {

    @Test
    public void videoRowOpensPreviewWithItsUrl() throws Exception {
        VideoListActivity videos = launch(VideoListActivity.class);
        // Waits for both video rows; row 1 is the second video, so its preview URL ends in
        // video2.mp4.
        waitFor(() -> rowCount(videos, R.id.listview) == 2);
        View second = row(videos, R.id.listview, 1);
        second.findViewById(R.id.watch_now).performClick();
        Intent preview = nextStarted(videos);
        assertEquals(VideoPreview.class.getName(), preview.getComponent().getClassName());
        // The URL is the server's base URL, then /android_shop/uploads/, then the video's file
        // name.
        assertEquals(server.url() + "/android_shop/uploads/video2.mp4", preview.getStringExtra("video"));
        // The captured intent is replayed into a VideoPreview controller, so the preview gets
        // exactly the extras the list sent.
        ActivityController<VideoPreview> shown = Robolectric.buildActivity(VideoPreview.class, preview).setup();
        assertTrue(shown.get().findViewById(R.id.video).isShown());
        // leaving and coming back keeps the player with its video
        shown.pause().stop().restart().start().resume();
        // The fields are looked up by name, so renaming player in VideoPreview or a change to
        // SimpleExoPlayer's field makes this throw NoSuchFieldException.
        Field player = VideoPreview.class.getDeclaredField("player"), source = SimpleExoPlayer.class.getDeclaredField("mediaSource");
        player.setAccessible(true);
        source.setAccessible(true);
        assertNotNull(source.get(player.get(shown.get())));
    }

    @Test
    public void newsDetailsShowsItemAndReadMoreOpensLink() {
        NewsDetailsActivity news = launch(NewsDetailsActivity.class, "url;https://news.example/story/1", "image;" + server.url() + "/android_shop/uploads/news1.png",
                "title;Cashback week", "desc;Bigger rewards", "content;Every store pays double this week");
        assertEquals("Cashback week", text(news, R.id.title));
        // The details text is desc, a blank line, then content, and only its start is compared.
        assertTrue(text(news, R.id.desc).startsWith("Bigger rewards\n\nEvery store pays"));
        click(news, R.id.read_more);
        Intent link = nextStarted(news);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/story/1", link.getDataString());
    }
}

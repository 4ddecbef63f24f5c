package com.tellevex.earnezy;

import android.content.Intent;
import android.view.View;

import com.tellevex.earnezy.Activity.NewsDetailsActivity;
import com.tellevex.earnezy.Activity.VideoListActivity;
import com.tellevex.earnezy.Activity.VideoPreview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 37, 38: the video list with its preview, and news details. */
public class MediaTest extends AppTestBase {

    @Test
    public void videoRowOpensPreviewWithItsUrl() {
        VideoListActivity videos = launch(VideoListActivity.class);
        waitFor(() -> rowCount(videos, R.id.listview) == 2);
        View second = row(videos, R.id.listview, 1);
        second.findViewById(R.id.watch_now).performClick();
        Intent preview = nextStarted(videos);
        assertEquals(VideoPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.url() + "/android_shop/uploads/video2.mp4", preview.getStringExtra("video"));
        VideoPreview player = open(preview);
        assertTrue(player.findViewById(R.id.video).isShown());
    }

    @Test
    public void newsDetailsShowsItemAndReadMoreOpensLink() {
        NewsDetailsActivity news = launch(NewsDetailsActivity.class, "url;https://news.example/story/1", "image;" + server.url() + "/android_shop/uploads/news1.png",
                "title;Cashback week", "desc;Bigger rewards", "content;Every store pays double this week");
        assertEquals("Cashback week", text(news, R.id.title));
        assertTrue(text(news, R.id.desc).startsWith("Bigger rewards\n\nEvery store pays"));
        click(news, R.id.read_more);
        Intent link = nextStarted(news);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/story/1", link.getDataString());
    }
}

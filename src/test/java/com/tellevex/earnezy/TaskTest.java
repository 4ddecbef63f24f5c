/*
 * Checks the task screen against the stub backend: the banner, the advertiser link, then the
 * rewarded video task, whose reward runs through the stub RewardedVideoAd and the server's
 * video_earning.php. The second test uses up the day's video quota and expects a refusal once it
 * is spent.
 */
package com.tellevex.earnezy;

import android.view.View;

import com.tellevex.earnezy.Activity.TaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The task list, the advertiser banner and the rewarded video task. */
public class TaskTest extends AppTestBase {

    private View videoRow(TaskActivity activity) {
        // Three rows must be loaded first; row index 1 is the video task, as the "Task #2" text
        // expected below shows.
        waitFor(() -> rowCount(activity, R.id.listview) == 3);
        return row(activity, R.id.listview, 1);
    }

    @Test
    public void videoTaskCreditsPointsAndShowsRewardPopup() {
        runSplash();
        loginAs("1");
        TaskActivity activity = launch(TaskActivity.class);
        assertTrue(activity.findViewById(R.id.banner_container).isShown());
        click(activity, R.id.advertiser);
        assertEquals("https://shop.example/offers", nextStarted(activity).getDataString());

        View video = videoRow(activity);
        assertEquals("[Task #2, Watch Videos, Watch a short video and earn points, +2, Start]", texts(video).toString());
        video.findViewById(R.id.click).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gifview) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("42", server.user("1", "main_wallet"));
    }

    @Test
    public void videoTaskRefusedOnceTheDailyQuotaIsUsed() {
        loginAs("1");
        TaskActivity activity = launch(TaskActivity.class);
        View video = videoRow(activity);
        for (int watched = 1; watched <= 5; watched++) {
            // The test expects a main wallet of 40 and 2 points per video, so the fifth watch
            // should reach 40 + 2 × 5 = 50.
            int expected = 40 + 2 * watched;
            video.findViewById(R.id.click).performClick();
            // expected is declared inside the loop so it is effectively final and the lambda can
            // capture it.
            waitFor(() -> server.user("1", "main_wallet").equals(String.valueOf(expected)));
        }
        // On the sixth click, video_earning.php finds no videos left and returns "Limit Reached",
        // which the screen is expected to show as an alert title.
        video.findViewById(R.id.click).performClick();
        waitFor(() -> "Limit Reached".equals(alertTitle()));
        assertEquals("50", server.user("1", "main_wallet"));
    }
}

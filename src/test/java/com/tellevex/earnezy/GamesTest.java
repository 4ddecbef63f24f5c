/*
 * Drives the games screens under Robolectric: the menu's two rows, a full memory game won pair by
 * pair, a mismatch followed by a timeout, a TicTacToe line, and the weekly game offer with its
 * winning page. The memory tests start MemoryGameActivity through play, which keeps its controller
 * in the game field so endGame can shut it down after each test. The tests read the hidden layout
 * from Shared.engine's active game to know which tiles match. Wallet results are checked on the
 * test server's user record, not only on screen.
 */
package com.tellevex.earnezy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevex.earnezy.Activity.BuyGameActivity;
import com.tellevex.earnezy.Activity.GamesActivity_firstpage;
import com.tellevex.earnezy.Activity.WinningPage;
import com.tellevex.earnezy.Games.FirstScreenActivity;
import com.tellevex.earnezy.Games.MemoryGameActivity;
import com.tellevex.earnezy.Games.SecondScreenActivity;
import com.tellevex.earnezy.Games.common.Shared;
import com.tellevex.earnezy.TicTok.TicTokSplash;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Games menu, memory game, TicTacToe, weekly game. */
public class GamesTest extends AppTestBase {

    @Test
    public void gamesMenuOpensBothGames() {
        GamesActivity_firstpage menu = launch(GamesActivity_firstpage.class);
        // Rows arrive asynchronously, so the count is polled until both entries are present before
        // any row is read or clicked.
        waitFor(() -> rowCount(menu, R.id.recyclerView) == 2);
        assertEquals("[Memory Game]", texts(row(menu, R.id.recyclerView, 0)).toString());
        row(menu, R.id.recyclerView, 0).performClick();
        // Each row's click is checked against the next started intent at once, before the other
        // row is clicked.
        assertEquals(FirstScreenActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        row(menu, R.id.recyclerView, 1).performClick();
        assertEquals(TicTokSplash.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    /**
     * Checks that the intent targets cls before passing it to the one-argument open, so a wrong
     * screen fails here with both class names rather than later as a cast error.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /**
     * Holds the memory game started by play; it stays null in tests that never call play, and
     * endGame relies on that.
     */
    private ActivityController<MemoryGameActivity> game;

    /** Starts the game screen from the intent its caller built; it is destroyed after the test so its board stops listening. */
    private MemoryGameActivity play(Intent intent) {
        assertEquals(MemoryGameActivity.class.getName(), intent.getComponent().getClassName());
        game = Robolectric.buildActivity(MemoryGameActivity.class, intent).setup();
        // Tiles are tagged with their index, so waiting for tag 0 ensures the board is built
        // before faces are read or tiles clicked.
        waitFor(() -> tile(game.get(), 0) != null);
        return game.get();
    }

    @After
    public void endGame() {
        if (game != null) game.pause().stop().destroy();
    }

    /**
     * Finds a tile by its Integer tag inside the board container; it returns null while the board
     * has no tile with that index.
     */
    private View tile(Activity game, int id) {
        ViewGroup board = game.findViewById(R.id.game_container);
        return board.findViewWithTag(id);
    }

    @Test
    public void wonMemoryGameCreditsPoints() {
        loginAs("1");
        FirstScreenActivity first = launch(FirstScreenActivity.class);
        click(first, R.id.start_game_button);
        SecondScreenActivity second = open(nextStarted(first), SecondScreenActivity.class);
        waitFor(() -> second.findViewById(R.id.select_difficulty_1) != null);
        click(second, R.id.select_difficulty_1);
        MemoryGameActivity game = play(nextStarted(second));
        // faces[id] is the face under tile id, and the loop assumes each face sits on exactly two
        // tiles: on a four-tile board, faces 0 and 1 are each clicked as a pair, and faces.length
        // / 2 rounds clear it.
        int[] faces = Shared.engine.getActiveGame().faces;
        for (int face = 0; face < faces.length / 2; face++) {
            for (int id = 0; id < faces.length; id++) {
                if (faces[id] == face) tile(game, id).performClick();
            }
            // One second of main-looper time lets the game handle the matched pair before the next
            // pair is clicked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The win takes user 1's main_wallet from 40 to 42, the same two points the dialog shows.
        waitFor(() -> "42".equals(server.user("1", "main_wallet")));
        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("+2 points", ((TextView) won.findViewById(R.id.points)).getText().toString());
        waitForToast("Points Added in Wallet");
    }

    @Test
    public void mismatchFlipsBackAndTimeOutLoses() {
        loginAs("1");
        // Starts the game directly with a "diff" extra of 4, skipping the difficulty screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoryGameActivity.class).putExtra("diff", 4);
        MemoryGameActivity game = play(intent);
        int[] faces = Shared.engine.getActiveGame().faces;
        // Uses tile 1 unless it shares tile 0's face, then tile 2, which differs because a face
        // covers only two tiles.
        int other = faces[1] != faces[0] ? 1 : 2;
        tile(game, 0).performClick();
        tile(game, other).performClick();
        // Right after the second click, that tile no longer shows the DKGRAY back colour.
        assertTrue(((ColorDrawable) tile(game, other).getBackground()).getColor() != Color.DKGRAY);
        // One second of looper time runs the pending flip-back, after which both tiles are DKGRAY
        // again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Color.DKGRAY, ((ColorDrawable) tile(game, 0).getBackground()).getColor());
        assertEquals(Color.DKGRAY, ((ColorDrawable) tile(game, other).getBackground()).getColor());
        // Sixty more seconds run out the game time and bring up the lost dialog; main_wallet stays
        // at 40, so a loss credits nothing.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals("Try Again", ((TextView) lost.findViewById(R.id.points)).getText().toString());
        assertEquals("40", server.user("1", "main_wallet"));
    }

    @Test
    public void ticTacToeLineWins() {
        TicTokSplash tic = launch(TicTokSplash.class);
        ViewGroup board = tic.findViewById(R.id.tic_board);
        // X and O alternate: X takes cells 0, 1 and 2 and O takes 3 and 4, so X has won after the
        // fifth click, and the sixth click, on cell 5, must leave that cell empty.
        for (int cell : new int[]{0, 3, 1, 4, 2, 5}) {
            board.getChildAt(cell).performClick();
        }
        assertEquals("X wins", text(tic, R.id.tic_status));
        assertEquals("", ((TextView) board.getChildAt(5)).getText().toString());
    }

    @Test
    public void weeklyGameOpensAndWinningPageShowsAmount() {
        BuyGameActivity buy = launch(BuyGameActivity.class);
        assertTrue(texts(buy.findViewById(R.id.offer)).toString().contains("weekly games on every Sunday"));
        click(buy, R.id.register_now);
        assertEquals("Coming Soon", toast());
        // The amount extra of 500 is shown as "Rs 500".
        WinningPage win = launch(WinningPage.class, "amount;500");
        assertEquals("Rs 500", text(win, R.id.txv_amount));
    }
}

/*
 * Runs a two-player noughts-and-crosses game on a 3x3 grid of buttons. Each tap places the current
 * mark, then either ends the game on a win or a full board, or passes the turn to the other
 * player. The fields turn, moves and over carry the state between taps, and restart resets them
 * and clears the cells.
 */
package com.tellevex.earnezy.TicTok;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.BaseActivity;

public class TicTokSplash extends BaseActivity implements View.OnClickListener {

    /**
     * Cell indexes of the eight winning lines, counted row by row from the top left: three rows,
     * three columns and two diagonals.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    private final Button[] cells = new Button[9];
    private TextView status;
    private String turn;
    private int moves;
    private boolean over;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_tic_tok;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        status = findViewById(R.id.tic_status);
        GridLayout board = findViewById(R.id.tic_board);
        for (int i = 0; i < 9; i++) {
            // Takes the board's first nine children in order, so the layout must hold nine Buttons
            // as its first children.
            cells[i] = (Button) board.getChildAt(i);
            cells[i].setOnClickListener(this);
        }
        findViewById(R.id.tic_restart).setOnClickListener(this);
        restart();
    }

    private void restart() {
        for (Button cell : cells) {
            cell.setText("");
        }
        turn = "X";
        moves = 0;
        over = false;
        status.setText("X's turn");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tic_restart) {
            restart();
            return;
        }
        Button cell = (Button) v;
        // Taps after the game ends, or on a cell that is already filled, change nothing.
        if (over || cell.getText().length() > 0) {
            return;
        }
        cell.setText(turn);
        moves++;
        // Only the player who just moved can have completed a line, so won() checks just the
        // current mark. A win on the ninth move is reported as a win, not a draw.
        if (won()) {
            status.setText(turn + " wins");
            over = true;
        } else if (moves == 9) {
            status.setText("Draw");
            over = true;
        } else {
            turn = turn.equals("X") ? "O" : "X";
            status.setText(turn + "'s turn");
        }
    }

    private boolean won() {
        for (int[] line : LINES) {
            if (turn.contentEquals(cells[line[0]].getText()) && turn.contentEquals(cells[line[1]].getText())
                    && turn.contentEquals(cells[line[2]].getText())) {
                return true;
            }
        }
        return false;
    }
}

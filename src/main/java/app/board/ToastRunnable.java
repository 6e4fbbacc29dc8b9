/*
 * Implements Runnable so it can be posted and shows its toast whenever the runner executes it.
 */
package app.board;

import android.widget.Toast;

import app.board.view.BoardView;

/** Shows a short toast over the board. */
public class ToastRunnable implements Runnable {
    public final BoardView board;
    public final String text;

    public ToastRunnable(BoardView board, String text) {
        this.board = board;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(board.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}

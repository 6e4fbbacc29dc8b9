/*
 * run only schedules the message: it posts an inner task on the board view with delayMs. That task
 * later does the announcing and shows the toast on the view's thread.
 */
package app.board;

import android.widget.Toast;

import app.board.view.BoardView;

/** After a delay, speaks the text for accessibility and shows it for about the given time. */
public class TimedMessage implements Runnable {
    public final int delayMs;
    public final BoardView board;
    public final String text;
    public final int durationMs;

    public TimedMessage(int delayMs, BoardView board, String text, int durationMs) {
        this.delayMs = delayMs;
        this.board = board;
        this.text = text;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        board.postDelayed(new Runnable() {
            @Override
            public void run() {
                board.announceForAccessibility(text);
                // A toast has only two lengths, so 2500 picks the long one and 2000 or less the
                // short one.
                Toast.makeText(board.getContext(), text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        }, delayMs);
    }
}

package app.net.protocol;

import android.view.View;

public class TimerClickListener implements View.OnClickListener {

    public final Settings game;

    public TimerClickListener(Settings game) {
        this.game = game;
    }

    /**
     * A running timer is stopped directly. Otherwise turning it off is proposed and the request
     * flagged.
     */
    @Override
    public void onClick(View view) {
        if (this.game.timerOn) {
            game.stopTimer();
        } else {
            this.game.turnOffRequested = true;
            game.send(new Message(MessageType.ProposeTurnOffTimer, ""));
        }
    }
}

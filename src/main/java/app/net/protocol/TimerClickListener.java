/*
 * On a tap, stops the timer when timerOn is set; otherwise marks turnOffRequested and sends
 * ProposeTurnOffTimer with an empty payload.
 */
package app.net.protocol;

import android.view.View;

public class TimerClickListener implements View.OnClickListener {

    public final Settings controller;

    public TimerClickListener(Settings controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (this.controller.timerOn) {
            controller.stopTimer();
        } else {
            this.controller.turnOffRequested = true;
            controller.send(new Message(MessageType.ProposeTurnOffTimer, ""));
        }
    }
}

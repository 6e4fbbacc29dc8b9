package app.net.protocol;

import android.content.Context;
import android.view.View;

import app.game.BaseDialog;
import app.game.ui.GameRepository;
import app.game.ui.OnlineActions;
import app.net.protocol.online.OnlineSession;
import elmelio.checkers.canadian.R;

/** The new game dialog: play White or play Black, or play online when the app offers it. */
public class SessionStarter {

    public static void show(Context context, final GameRepository repository, final Settings settings) {
        final BaseDialog dialog = new BaseDialog(context, R.layout.message_box_dialog, R.drawable.back_toolbar_transparent);
        dialog.findViewById(R.id.dialogButtonOK).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int[] labels = {repository.firstLabelRes, repository.secondLabelRes};
        for (int i = 0; i < labels.length; i++) {
            final boolean white = i == 0;
            dialog.addButton(context.getString(labels[i]), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    settings.leave();
                    repository.setHumanIsBlack(!white);
                    try {
                        ((OnlineActions) settings.screen).startNewGame(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (Settings.networkEnabled) {
            dialog.addButton(context.getString(R.string.term_button_online), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((OnlineSession) settings).connect();
                }
            });
        }
        dialog.show();
    }
}

/*
 * Opens a message box showing the chat log so far, with a text field added below it. OK closes the
 * box, appends "name: text" and a newline to the shared log, so the next opening shows it, and
 * sends the text. The context must be the BaseActivity whose online controller is a
 * MatchmakingController, since both are cast.
 */
package app.engine.online.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.engine.online.base.BaseActivity;
import app.engine.online.matchmaking.MatchmakingController;
import app.game.BaseDialog;
import app.game.ui.GameRepository;
import app.net.protocol.Message;
import app.net.protocol.MessageType;
import elmelio.checkers.canadian.R;

/** The chat of an online game: its lines so far and a line to send. */
public class ChatLauncher {

    public static void openChat(Context context, GameRepository repository, String chatId) {
        final MatchmakingController controller = (MatchmakingController) ((BaseActivity) context).onlineController;
        final BaseDialog dialog = BaseDialog.messageBox(context, context.getString(R.string.term_button_chat), controller.chatInfo.log);
        final EditText input = new EditText(context);
        ((LinearLayout) dialog.findViewById(R.id.dialogPanel)).addView(input);
        // Replaces the OK handler set by messageBox, which only dismissed; this one dismisses as
        // well.
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String text = input.getText().toString();
                controller.chatInfo.log.append(controller.currentUser.name).append(": ").append(text).append('\n');
                controller.send(new Message(MessageType.Chat, text));
            }
        });
        dialog.show();
    }
}

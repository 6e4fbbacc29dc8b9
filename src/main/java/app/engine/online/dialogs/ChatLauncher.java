package app.engine.online.dialogs;

import android.content.Context;

import app.game.ui.GameRepository;

/** The chat of an online game. */
public class ChatLauncher {

    public static void openChat(Context context, GameRepository repository, String chatId) {
    }
}

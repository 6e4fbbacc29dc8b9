/*
 * Takes text entered for a private room, normalizes it and, if anything is left, saves it under
 * PrivateRoomKey. It then asks the options dialog to join the room key read back from the
 * repository.
 */
package app.net.protocol;

import app.game.options.OptionsDialog;
import app.util.StringCallback;
import app.util.StringUtils;

public class PrivateRoomListener implements StringCallback {
  @Override
  public void call(String text) {
    if (text == null) {
      return;
    }

    if (text.startsWith(" ")) {
      text = text.substring(1);
    }

    // For example "  abc " loses one leading space, then trimChars strips the remaining spaces,
    // leaving "abc".
    String room = StringUtils.trimChars(text, " ");
    if (StringUtils.isBlank(room)) {
      return;
    }

    controller.repository.preferences.edit().putString("PrivateRoomKey", room).commit();
    // The room key comes from the repository after the commit, not from the local room string.
    roomCallback.joinRoom(controller.repository.getRoomKey());
  }

  public PrivateRoomListener(Settings controller, OptionsDialog roomCallback) {
    this.controller = controller;
    this.roomCallback = roomCallback;
  }

  public final Settings controller;
  public final OptionsDialog roomCallback;
}

/*
 * Keeps the custom-avatar checkbox and the ShowCustomAvatarKey preference in step;
 * PersonalInfoDialog attaches it after setting the box from isCustomAvatarShown().
 */
package app.net.protocol;

import android.widget.CompoundButton;

import app.game.ui.GameRepository;

/** Toggles ShowCustomAvatarKey setting. */
public final class CustomAvatarToggleListener implements CompoundButton.OnCheckedChangeListener {
  public CustomAvatarToggleListener(GameRepository prefs) {
    this.prefs = prefs;
  }

  @Override
  public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
    // commit() writes synchronously, so the value is stored before this returns.
    prefs.preferences.edit().putBoolean("ShowCustomAvatarKey", isChecked).commit();
  }

  public final GameRepository prefs;
}

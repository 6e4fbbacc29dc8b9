/*
 * Closes the personal info dialog and asks the system for any image through ACTION_GET_CONTENT,
 * started from the settings' activity.
 */
package app.net.protocol;

import android.content.Intent;
import android.view.View;

/** A tap on the own avatar opens the image picker; the activity takes the picked image. */
public class AvatarTapListener implements View.OnClickListener {
    public final Settings settings;
    public final PersonalInfoDialog dialog;

    public AvatarTapListener(Settings settings, PersonalInfoDialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The picked image comes back to that activity's onActivityResult with the same request
        // code, 12124.
        settings.activity.startActivityForResult(intent, 12124);
    }
}

package elmelio.ui.games;

import android.app.Activity;

/** Lets the user set up a position to play. */
public class ComposeBoardActivity extends Activity {
}

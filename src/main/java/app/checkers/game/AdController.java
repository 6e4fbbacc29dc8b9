/*
 * Lazily created app-wide instance that holds the banner view, the activity and the repository.
 * attach must run before any listener reads settings, because settings is filled there by casting
 * AppHolder.gameRepository.
 */
package app.checkers.game;

import android.app.Activity;

import app.game.ui.GameRepository;
import app.util.AppHolder;

import com.facebook.ads.AdView;

/** The second ad network's banner; settings is the app's repository, which says whether it is paid. */
public class AdController {
    public static AdController instance = null;

    public GameRepository settings = null;
    public AdView bannerAd = null;
    public Activity activity = null;

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
        this.settings = (GameRepository) AppHolder.gameRepository;
    }
}

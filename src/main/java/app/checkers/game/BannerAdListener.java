/*
 * Handles the banner's callbacks through the shared controller. Load and error switch the banner
 * view's visibility. A click raises the stored click count and records its UTC time, which
 * isAdFree reads. The controller's bannerAd and settings must be set before any callback arrives.
 */
package app.checkers.game;

import android.view.View;

import app.util.Clock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** Shows the banner once it has loaded, hides it on an error, counts a click as a sponsor. */
public class BannerAdListener implements AdListener {
    public final AdController controller;

    public BannerAdListener(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        controller.bannerAd.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        controller.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        controller.settings.prefs.edit().putInt("AdClickCountKey", controller.settings.getAdClickCount() + 1)
                .putLong("AdClickTimeKey", Clock.utcClock().millis()).commit();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

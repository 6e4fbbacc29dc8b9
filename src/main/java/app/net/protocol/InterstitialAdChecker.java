/*
 * Shows the loaded interstitial ad when every guard passes. The user must be neither purchased nor
 * ad-free, interstitialAd.a_5.b() must return true, the repository must be offline, and an ad unit
 * id must be set. At least ten minutes must also have passed since the time stored under
 * IsFullAdShownNowKey.
 */
package app.net.protocol;

import app.util.Callback;
import app.util.Clock;

public final class InterstitialAdChecker implements Callback {
  @Override
  public void call(Object none) {
    AdManager ads = AdManager.getInstance();
    if (ads.prefs.isPurchased() || ads.prefs.isAdFree()) {
      return;
    }

    if (ads.interstitialAd == null || !ads.interstitialAd.a_5.b()) {
      return;
    }

    if (ads.prefs.isOnline()) {
      return;
    }

    if (ads.adUnitId == null) {
      return;
    }

    long lastShownTime = ads.prefs.preferences.getLong("IsFullAdShownNowKey", 0);
    long now = Clock.utcClock().millis();
    // 600000 ms is ten minutes; a stored value of 0 (the default) always passes.
    if (now - lastShownTime < 600_000L) {
      return;
    }

    ads.prefs.markInterstitialShown();
    ads.interstitialAd.a_5.c();
    // The listener reloads the next interstitial once this one reports back.
    ads.interstitialAd.a(new InterstitialListener(ads, null));
  }
}

/*
 * Interstitial listener whose a() loads the next ad with the activity and unit ids stored in
 * AdManager, then runs the optional onDone.
 */
package app.net.protocol;

import app.util.Callback;

public class InterstitialListener extends b.b.b.a.a.b_2 {
  @Override
  public void a() {
    // Passing the stored fallback id lets the reload fall back again on error code 3.
    ads.loadInterstitial(ads.activity, ads.adUnitId, ads.fallbackAdUnitId);
    if (onDone != null) {
      onDone.call(null);
    }
  }

  @Override
  public void d() {
    // nothing
  }

  public InterstitialListener(AdManager ads, Callback onDone) {
    this.ads = ads;
    this.onDone = onDone;
  }

  public final AdManager ads;
  public final Callback onDone;
}

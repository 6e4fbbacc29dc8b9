package app.net.protocol;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import b.b.b.a.j.a.p22;

import com.google.android.gms.ads.AdView;

import app.game.ui.GameRepository;
import app.util.AppHolder;
import app.util.Callback;
import app.util.Clock;
import app.util.Threads;

/** Manages Google Admob crap */
public class AdManager {
  /** Returns singleton instance of this class. */
  public static AdManager getInstance() {
    // Created lazily on first call; prefs is filled here if it was null when the instance was
    // built.
    if (instance == null) {
      instance = new AdManager();
    }

    if (instance.prefs == null) {
      instance.prefs = (GameRepository) AppHolder.gameRepository;
    }

    return instance;
  }

  /**
   * Initializes ads module.
   *
   * @param context Context used to initialize ads.
   */
  public void initAds(Context context) {
    // The initialization status is ignored.
    b.b.b.a.a.q.c_2 listener = new b.b.b.a.a.q.c_2() {
      @Override
      public void a(b.b.b.a.a.q.b_2 status) {
      }
    };
    p22.a().a(context, null, listener);
  }

  /**
   * Pre-loads the interstitial ads from Google Admob.
   * Does nothing if app is purchased or ad-free.
   *
   * @param activity Context that'll be used to create ad.
   * @param adUnitId Id of ad block.
   * @param fallbackId Id of ad block used when no ad is available for adUnitId.
   */
  public void loadInterstitial(final Activity activity, final String adUnitId, final String fallbackId) {
    // Every exception is swallowed, so callers get no sign of failure.
    try {
      // Stored before the checks, so later reloads reuse the latest activity.
      this.activity = activity;
      if (!canShowAds()) {
        return;
      }

      if (adUnitId == null || adUnitId.length() <= 0) {
        return;
      }

      if (interstitialAd == null) {
        // Only the first id pair is remembered, so after a fallback load later reloads still start
        // from the primary id.
        if (this.adUnitId == null) {
          this.adUnitId = adUnitId;
          this.fallbackAdUnitId = fallbackId;
        }
        interstitialAd = new b.b.b.a.a.h(activity);
        interstitialAd.a(adUnitId);

        interstitialAd.a(new b.b.b.a.a.b_2() {
          @Override
          public void a(int errorCode) {
            // On error code 3 the ad is dropped and reloaded once with the fallback id; its null
            // fallback stops further chaining.
            if (errorCode == 3 && fallbackId != null) {
              interstitialAd = null;
              loadInterstitial(activity, fallbackId, null);
            }
          }
        });
      }
      b.b.b.a.a.d.a_2 adBuilder = new b.b.b.a.a.d.a_2();
      adBuilder.a.a("B3EEABB8EE11C2BE770B684D95219ECB");
      b.b.b.a.a.d adRequest = adBuilder.a();
      // A request is sent on every call, also when the ad object already exists.
      interstitialAd.a(adRequest);
    } catch (Exception e) {
    }
  }

  /**
   * Links ad view to this class for later update and loads the first ad into it.
   *
   * @param activity Context used to create ad.
   * @param adView Ad widget.
   * @param dismissible True if the ad is not shown to ad-free users and is hidden some time after a click
   */
  public boolean showBanner(
    final Activity activity,
    AdView adView,
    final boolean dismissible,
    final AdView fallbackView,
    final AdView adView2
  ) {
    if (adView == null) {
      return false;
    }

    // Stored before the purchase checks, so updateBannerVisibility can still hide this view.
    this.bannerView = adView;
    this.bannerDismissible = dismissible;
    try {
      if (prefs.isPurchased()) {
        return false;
      }

      // Ad-free status blocks only dismissible banners; purchase blocks all.
      if (dismissible && prefs.isAdFree()) {
        return false;
      }

      b.b.b.a.a.d.a_2 adBuilder = new b.b.b.a.a.d.a_2();
      adBuilder.a.a("B3EEABB8EE11C2BE770B684D95219ECB");
      adBuilder.a.a("0123456789ABCDEF");
      adBuilder.a.a("CF88D6E68F72DE4545AF8FC6A9A3C4CC");
      b.b.b.a.a.d adRequest = adBuilder.a();
      adRequest.a.a(activity);
      final AdView ad = adView;

      adView.setAdListener(new b.b.b.a.a.b_2() {
        @Override
        public void e() {
          // Each click raises the stored click count and records both local and UTC click times.
          AppHolder holder = prefs;
          int clicks = holder.getAdClickCount();
          holder.preferences.edit().putInt("AdClickCountKey", clicks + 1).commit();
          long localTime = Clock.localClock().millis();
          holder.preferences.edit().putLong("AdClickKey", localTime).commit();
          long utcTime = Clock.utcClock().millis();
          holder.preferences.edit().putLong("AdClickTimeKey", utcTime).commit();
          // Dismissible banners are hidden 30 seconds (30,000 ms) after a click.
          if (dismissible) {
            Threads.schedule(activity, 30_000L, new Callback() {
              @Override
              public void call(Object none) {
                ad.setVisibility(View.GONE);
              }
            });
          }
        }

        @Override
        public void a(int code) {
          // Error code 3 moves to fallbackView, with adView2 as the next and last fallback; other
          // errors go to onBannerFailed.
          if (code == 3 && fallbackView != null) {
            showBanner(activity, fallbackView, dismissible, adView2, null);
          } else {
            if (onBannerFailed != null) {
              onBannerFailed.call(AdManager.this);
            }
          }
        }

        @Override
        public void d() {
          // Re-applies the purchase and ad-free rules to the banner.
          updateBannerVisibility();
        }

      });
      adView.a(adRequest);
      // True means the request was sent, not that an ad loaded.
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Returns true if display of ads is allowed according to purchased or free app status, or at all.
   */
  public boolean canShowAds() {
    if (prefs.isPurchased()) {
      return false;
    }

    // Either purchase or ad-free status disables ads.
    return !prefs.isAdFree();
  }

  /** Allows banner view to appear or disappear on demand */
  public void updateBannerVisibility() {
    // The banner's own rules: purchase hides it, ad-free status only when it is dismissible.
    if (prefs.isPurchased() || (bannerDismissible && prefs.isAdFree())) {
      if (bannerView != null) {
        bannerView.setVisibility(View.GONE);
      }
      return;
    }
    if (bannerView != null) {
      bannerView.setVisibility(View.VISIBLE);
    }
    // onBannerRefresh runs only while the banner may show.
    if (onBannerRefresh != null) {
      onBannerRefresh.call(this);
    }
  }

  public static AdManager instance;
  /**
   * Read at construction; getInstance fills it if the holder was still null then.
   */
  public GameRepository prefs = (GameRepository) AppHolder.gameRepository;

  public Callback onBannerFailed = null;
  public Callback onBannerRefresh = null;
  public Callback onAdsLoaded = null;

  public b.b.b.a.a.h interstitialAd = null;
  public AdView bannerView = null;
  public boolean bannerDismissible = false;

  public String adUnitId = null;
  public String fallbackAdUnitId = null;

  public b.b.b.a.a.t.b_2 rewardedAd = null;

  public Activity activity = null;
  public Context context = null;
}

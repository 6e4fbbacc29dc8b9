/* Stand-in for the second ad network's banner view: loads nothing, calls no listener, stays empty. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
    }

    public static class AdViewLoadConfigBuilder {
        /**
         * The listener is dropped; the real builder keeps it for ad callbacks.
         */
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }

    public static class AdViewLoadConfig {
    }
}

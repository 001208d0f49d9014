// Stand-in for the ironSource ads SDK, which no registry serves; ads are not rebuilt. It shows
// nothing: a loaded ad is ready at once, and showing it is as if the person closed it at once.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {
    private static LevelPlayInterstitialListener listener;
    private static boolean ready;

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        ready = true;
        // onAdReady fires within this call here; ironSource fires it later, once an ad has loaded.
        if (listener != null) listener.onAdReady(new AdInfo());
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial(String placementName) {
        boolean shown = ready;
        ready = false;
        if (listener == null) return;
        if (shown) {
            listener.onAdOpened(new AdInfo());
            listener.onAdShowSucceeded(new AdInfo());
            listener.onAdClosed(new AdInfo());
        } else {
            listener.onAdShowFailed(new IronSourceError(), new AdInfo());
        }
    }
}

// Stand-in for Yandex mobile ads' interstitial loader (the ad service is not served here): loading
// hands the listener an ad for the requested unit at once.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import com.yandex.mobile.ads.common.AdRequestConfiguration;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        listener.onAdLoaded(new InterstitialAd(configuration.getAdUnitId()));
    }
}

// Stand-in for Yandex mobile ads' interstitial (the ad service is not served here): showing only
// records that it was shown, no screen.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {
    private final String adUnitId;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show(Activity activity) {
        shown = true;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isShown() {
        return shown;
    }
}

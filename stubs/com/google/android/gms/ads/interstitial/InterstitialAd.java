// Stand-in for the AdMob SDK's interstitial (the ad service is not served here): loading hands
// the callback an ad for the unit at once; showing only records that it was shown, no screen.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private final String adUnitId;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd(adUnitId));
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

// Stand-in for Yandex mobile ads' banner view (the ad service is not served here): a plain View
// that keeps the unit id, size and request it is given; it fetches and draws no ad.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends View {
    private String adUnitId;
    private BannerAdSize adSize;
    private AdRequest request;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public BannerAdSize getAdSize() {
        return adSize;
    }

    public AdRequest getLoadedRequest() {
        return request;
    }
}

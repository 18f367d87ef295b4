// Stand-in for Yandex mobile ads' ad request (the ad service is not served here).
package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

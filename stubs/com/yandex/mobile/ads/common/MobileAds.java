// Stand-in for Yandex mobile ads' entry point (the ad service is not served here): initializing
// completes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public interface InitializationListener {
        void onInitializationCompleted();
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}

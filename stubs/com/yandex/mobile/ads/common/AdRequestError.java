// Stand-in for Yandex mobile ads' load error (the ad service is not served here).
package com.yandex.mobile.ads.common;

public class AdRequestError {
}

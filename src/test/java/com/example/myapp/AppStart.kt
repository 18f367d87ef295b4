package com.example.myapp

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promohost.PromoHost

/**
 * The start, not part of the test run: `mvn -q test -Dtest=AppStart` launches the manifest's
 * launcher activity under Robolectric and prints the HTML that its main screen shows. With
 * -Dpromo.host=HOST:PORT the app's promo host requests go to the stand-in there; without it the
 * promo host is unreachable.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        PromoHost.route()
        println(html(launch().get()))
    }
}

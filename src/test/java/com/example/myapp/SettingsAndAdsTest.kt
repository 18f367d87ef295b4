/*
 * Checks how the promo host's reply changes what the app shows: a stop page, the Yandex ad codes
 * and flag, and the saved promo link. Each test sets the reply, launches the main screen, and
 * reads views, preferences and top-level values; private interstitial fields are read by
 * reflection. innerScreens walks category, diet and parameter screens to check the banners on each
 * and that the interstitial is shown once per run.
 */
package com.example.myapp

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdView
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.interstitial.InterstitialAd as AdMobInterstitial
import com.yandex.mobile.ads.interstitial.InterstitialAd as YandexInterstitial

@RunWith(RobolectricTestRunner::class)
class SettingsAndAdsTest {
    /**
     * Fields split on |: after yaAdsAction comes a flag (0 shows the Yandex banners) and the codes
     * for the 50-high banner, the interstitial and the big banner.
     */
    private val yandexReply = "yaAdsAction|0|y-50|y-interstitial|y-big"

    private fun shown(screen: Activity, id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Reads a private field by name; the result is null when the activity never set it.
     */
    private fun <T> field(screen: Activity, name: String): T? {
        @Suppress("UNCHECKED_CAST")
        return screen.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(screen) as T?
    }

    private fun assertBanner(screen: Activity, id: Int, unit: String, height: Int) {
        val banner = screen.findViewById<BannerAdView>(id)
        assertEquals(unit, banner.adUnitId)
        // Banner width is taken from displWidth, and the height is the size's maximum height.
        assertEquals(displWidth, banner.adSize.width)
        assertEquals(height, banner.adSize.height)
        assertNotNull(banner.loadedRequest)
    }

    @Test
    fun appStopReplyIsShownAsThePage() {
        promoHostReplies("<p>app_stop</p>")
        // A reply holding app_stop is shown as the whole page in place of the built one.
        assertEquals("<p>app_stop</p>", html(launch().get()))
    }

    @Test
    fun yandexReplySwitchesTheCodesAndShowsTheYandexBannerInsteadOfAdMob() {
        promoHostReplies(yandexReply)
        val main = launch().get()
        assertEquals(listOf("y-50", "y-interstitial", "y-big"), listOf(YA_banner_50, YA_banner_interstitial, YA_banner_big))
        assertTrue(shown(main, R.id.yaLinear) && !shown(main, R.id.adView))
        assertBanner(main, R.id.banner_view, "y-50", 50)

        promoHostReplies("yaAdsAction|1|y-50|y-interstitial|y-big")
        val other = launch().get()
        // Flag 1 is stored in yaShower, and the AdMob banner is shown instead.
        assertEquals(1, yaShower)
        assertTrue(!shown(other, R.id.yaLinear) && shown(other, R.id.adView))
    }

    @Test
    fun promoPageReplyIsSavedAndShownAsThePromoLink() {
        // Each promoPage: field carries one value, the anchor text first and the page name second.
        promoHostReplies("|promoPage:Ещё диеты|promoPage:more.html\n")
        val main = launch().get()
        val prefs = main.getSharedPreferences("mysettings", 0)
        assertEquals(listOf("more.html", "Ещё диеты"), listOf(prefs.getString("promoLnk", null), prefs.getString("promoAncor", null)))
        assertTrue(html(main).contains("<a href=\"promo://more.html\" class=\"dot-ico\">Ещё диеты</a>"))
    }

    @Test
    fun unreachableHostChangesNothing() {
        promoHostReplies(yandexReply)
        val host = System.getProperty("promo.host")
        // Port 1 on localhost is unreachable; the old address is restored in finally so later
        // tests still reach the host.
        System.setProperty("promo.host", "127.0.0.1:1")
        val main = try { launch().get() } finally { System.setProperty("promo.host", host) }
        // After a failed request, yaShower keeps -1 and the page is still built as usual.
        assertEquals(-1, yaShower)
        assertTrue(!shown(main, R.id.yaLinear) && shown(main, R.id.adView))
        assertTrue(html(main).contains("<a href=\"loc://67\""))
    }

    @Test
    fun consentGivenShowsAndLoadsTheAdMobBannerOnTheMainScreen() {
        promoHostReplies("")
        val main = launch().get()
        assertTrue(shown(main, R.id.adView) && !shown(main, R.id.yaLinear))
        assertNotNull(main.findViewById<AdView>(R.id.adView).loadedRequest)
    }

    /** Category, diet and parameter screens in turn; back on the last shows its interstitial, once a run. */
    private fun innerScreens(check: (Activity) -> Unit, interstitial: String): List<Activity> {
        val main = launch().get()
        val cat = follow(main, "loc://67")
        val diet = follow(cat, "loc://48")
        // Main leads to category 67, then diet 48, then parameter page 2 through the lower view.
        val screens = listOf(cat, diet, follow(diet, "loc://2", R.id.webIndex2))
        screens.forEach(check)
        // Back on the parameter screen shows its interstitial and counts it in adsCounter.
        screens[2].onBackPressed()
        assertEquals(1, adsCounter)
        screens[1].onBackPressed()
        // Once one has been shown, a newly opened diet screen loads no interstitial at all.
        assertNull(field(follow(main, "fav://12"), interstitial))
        return screens
    }

    @Test
    fun innerScreensShowYandexBannersAndItsInterstitialOnce() {
        promoHostReplies(yandexReply)
        val screens = innerScreens({
            assertBanner(it, R.id.banner_view, "y-50", 50)
            // The big banner is asked for at 300 high.
            assertBanner(it, R.id.banner_big, "y-big", 300)
            assertFalse(shown(it, R.id.adView))
            assertEquals("y-interstitial", field<YandexInterstitial>(it, "yaInterstitialAd")!!.adUnitId)
        }, "yaInterstitialAd")
        // Only the parameter screen's interstitial was shown.
        assertEquals(listOf(false, false, true), screens.map { field<YandexInterstitial>(it, "yaInterstitialAd")!!.isShown })
    }

    @Test
    fun innerScreensShowTheAdMobBannerAndItsInterstitialOnce() {
        promoHostReplies("")
        val unit = RuntimeEnvironment.getApplication().getString(R.string.ads_interstitial)
        val screens = innerScreens({
            // On the AdMob path the Yandex banner row and the big banner row are both hidden.
            assertTrue(shown(it, R.id.adView) && !shown(it, R.id.yaLinear) && !shown(it, R.id.liner_banner_big))
            assertNotNull(it.findViewById<AdView>(R.id.adView).loadedRequest)
            assertEquals(unit, field<AdMobInterstitial>(it, "mInterstitialAd")!!.adUnitId)
        }, "mInterstitialAd")
        assertEquals(listOf(false, false, true), screens.map { field<AdMobInterstitial>(it, "mInterstitialAd")!!.isShown })
    }
}

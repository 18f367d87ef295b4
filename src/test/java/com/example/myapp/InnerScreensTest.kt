/*
 * Drives the category, diet, parameter and promo screens the way a user reaches them: launch the
 * main screen, then follow links by calling the WebView client's shouldOverrideUrlLoading. Each
 * screen splits its page across an upper and a lower WebView (webIndex and webIndex2), so the
 * tests read both. Favourites and the promo link live in the mysettings preferences, which the
 * tests write or read directly. Before each test the promo host is set to send an empty reply.
 */
package com.example.myapp

import android.app.Activity
import android.widget.ImageView
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InnerScreensTest {
    /**
     * The app keeps its favourites (fav) and promo link (promoLnk, promoAncor) in these
     * preferences.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0)

    /**
     * An empty reply sets no promo link and no Yandex codes, so every screen uses its defaults.
     */
    @Before
    fun quietHost() = promoHostReplies("")

    /**
     * A gobk tap must be handled, with a true result, and must finish the screen.
     */
    private fun assertGoesBack(screen: Activity) {
        assertTrue(tap(screen, "gobk://go"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun categoryScreenSplitsItsPageUnderItsTitleAndOpensDiets() {
        val cat = follow(launch().get(), "loc://67")
        val upper = html(cat)
        val lower = html(cat, R.id.webIndex2)
        assertTrue(upper, upper.startsWith(pageAndCss + "<div class=\"hdr\"><a href=\"gobk://go\" class=\"home-bk\"></a>" +
                "<div class=\"hdr-h2\">Диеты для похудения</div></div>"))
        // Category 67 puts diet 48 in the upper view and diet 12 in the lower one.
        assertTrue(upper.contains("loc://48") && !upper.contains("loc://12"))
        assertTrue(lower.contains("loc://12") && !lower.contains("loc://48"))
        // Links in the lower half are tapped through webIndex2, whose client opens the diet
        // screen.
        val diet = follow(cat, "loc://12", R.id.webIndex2)
        assertEquals(DietActivity::class.java, diet.javaClass)
        assertEquals(12, diet.intent.getIntExtra("pg", 0))
        assertGoesBack(cat)
    }

    @Test
    fun missingCategoryOrDietPageShowsTheErrorText() {
        val main = launch().get()
        // Page 999 does not exist as a category or as a diet.
        for (url in listOf("loc://999", "fav://999")) {
            val screen = follow(main, url)
            assertTrue(html(screen).contains("<h1>Error, file not read</h1>"))
            // The error replaces only the upper page; the lower view shows none of it.
            assertFalse(html(screen, R.id.webIndex2).contains("Error"))
        }
    }

    @Test
    fun dietScreenSplitsAtTheFirstH2WithTheAddButtonAndOpensParameters() {
        val diet = follow(launch().get(), "fav://12")
        val upper = html(diet)
        val lower = html(diet, R.id.webIndex2)
        assertTrue(upper.contains("<p>Овощи, фрукты") && !upper.contains("<h2"))
        assertTrue(lower.contains("<h2>Меню на день</h2>") && lower.contains("<div class=\"danger\">"))
        // Diet 12 is not saved yet, so its delete button is hidden and its add button is shown.
        assertTrue(upper.contains("href=\"delfav://12\" id=\"fv-1\" class=\"fav-btn-2 fav-btn-ico1\" style=\"display:none;\">"))
        assertTrue(upper.contains("href=\"addfav://12\" id=\"fv-2\" class=\"fav-btn fav-btn-ico1\">"))
        val param = follow(diet, "loc://1", R.id.webIndex2)
        assertEquals(ParamActivity::class.java, param.javaClass)
        assertEquals(1, param.intent.getIntExtra("pg", 0))
        assertGoesBack(diet)
    }

    @Test
    fun favouritesAreSavedNewestFirstWithoutRepeatsAndListedOnReturn() {
        val mainScreen = launch()
        val diet = follow(mainScreen.get(), "fav://12")
        // Re-adding moves an entry to the front: 12 gives 12|, 15 gives 15|12|, and 12 again gives
        // 12|15|.
        for (url in listOf("addfav://12", "addfav://15", "addfav://12")) {
            assertTrue(tap(diet, url))
        }
        assertEquals("12|15|", prefs.getString("fav", null))
        assertTrue(tap(diet, "delfav://1"))
        assertTrue(tap(diet, "delfav://15"))
        assertEquals("12|", prefs.getString("fav", null))

        // Pausing and resuming makes the main screen rebuild its favourites list from the
        // preferences.
        mainScreen.pause().resume()
        assertTrue(html(mainScreen.get()).contains("<div>Избранное:</div>\n<a href=\"fav://12\" class=\"dot-ico\">Средиземноморская диета</a></div>"))
        val again = follow(mainScreen.get(), "fav://12")
        // Diet 12 is now saved, so this time the add button is hidden.
        assertTrue(html(again).contains("href=\"addfav://12\" id=\"fv-2\" class=\"fav-btn fav-btn-ico1\" style=\"display:none;\">"))
    }

    @Test
    fun parameterScreenShowsTheDietitianAndSplitsAtTheFirstH2() {
        val param = follow(follow(launch().get(), "fav://12"), "loc://1", R.id.webIndex2)
        val upper = html(param)
        assertTrue(upper.contains("<div class=\"dietolog\"><img src=\"file:///android_asset/dietolog.jpg\">"))
        // The photo marker is replaced by the dietitian's picture, and the upper half ends before
        // the first h2.
        assertTrue(!upper.contains("<!--idsPhoto-->") && !upper.contains("<h2"))
        assertTrue(html(param, R.id.webIndex2).contains("<h2>Как читать</h2>"))
        assertGoesBack(param)
    }

    @Test
    fun promoLinkOpensThePromoScreenWithItsPageOverTheBackground() {
        // commit writes synchronously, so the main screen sees the link when it starts.
        prefs.edit().putString("promoLnk", "more.html").putString("promoAncor", "Ещё диеты").commit()
        val main = launch().get()
        assertTrue(html(main).contains("href=\"promo://more.html\""))
        val promo = follow(main, "promo://more.html")
        assertEquals(PromoActivity::class.java, promo.javaClass)
        assertEquals("https://promo-host.example/apps/more.html",
            shadowOf(promo.findViewById<WebView>(R.id.webIndex)).lastLoadedUrl)
        assertEquals(R.drawable.bk1,
            shadowOf(promo.findViewById<ImageView>(R.id.imageBk).drawable).createdFromResId)
        assertGoesBack(promo)
    }
}

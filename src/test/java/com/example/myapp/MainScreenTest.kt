/*
 * Checks the main screen: the page it builds from the html.html asset, its category and favourite
 * links, the promo link, and where each tapped link or drawer item leads. Started screens are read
 * from Robolectric's record of started activities, and drawer slides are run by hand because no
 * frames are drawn. Setting checkActivities(true) makes intents that no app resolves fail, which
 * exercises the store fallbacks.
 */
package com.example.myapp

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun quietHost() = promoHostReplies("")

    /**
     * Each call removes the oldest recorded start, so a test reads starts in the order they were
     * made.
     */
    private fun started(from: android.app.Activity): Intent = shadowOf(from).nextStartedActivity

    private fun drawerOf(main: android.app.Activity) = main.findViewById<DrawerLayout>(R.id.drawer_layout)

    /** Robolectric draws no frames: the drawer's slide is run to its end by hand. */
    private fun slid(drawer: DrawerLayout): DrawerLayout {
        // Idling for a second lets the slide's timed steps run; computeScroll then moves the
        // drawer, and the last idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
        return drawer
    }

    @Test
    fun mainScreenShowsHeadCategoriesAndHintWhenNothingIsSaved() {
        val page = html(launch().get())
        // The page starts with the html.html asset text and adds the lists after it.
        assertTrue(page.startsWith(app.assets.open("html.html").reader().readText()))
        // The four head categories link to their page numbers and take their names from string
        // resources.
        for ((pg, name) in listOf(67 to R.string.cat_67, 70 to R.string.cat_70, 71 to R.string.cat_71, 106 to R.string.cat_106)) {
            assertTrue(page, page.contains("<a href=\"loc://$pg\" class=\"dot-ico\">${app.getString(name)}</a>"))
        }
        assertTrue(page.contains("<p>Добавляйте диеты в избранное.<br>И вы увидите их здесь.</p>"))
        // With no promoLnk saved, no promo link appears.
        assertFalse(page.contains("promo://"))
    }

    @Test
    fun mainScreenListsSavedFavouritesByNameAndThePromoLink() {
        // Favourites keep their saved order: 15|12| lists diet 15 before diet 12.
        app.getSharedPreferences("mysettings", 0).edit().putString("fav", "15|12|")
            .putString("promoLnk", "more.html").putString("promoAncor", "Ещё диеты").commit()
        val page = html(launch().get())
        assertTrue(page, page.contains("<div>Избранное:</div>\n<a href=\"fav://15\" class=\"dot-ico\">Кефирная диета</a>" +
                "<a href=\"fav://12\" class=\"dot-ico\">Средиземноморская диета</a></div>"))
        assertTrue(page.contains("<a href=\"promo://more.html\" class=\"dot-ico\">Ещё диеты</a></div>"))
    }

    @Test
    fun mainScreenLinksOpenScreensTheDrawerTheStoreAndTheBrowser() {
        val main = launch().get()
        assertTrue(tap(main, "loc://70"))
        started(main).let {
            assertEquals(CatActivity::class.java.name, it.component!!.className)
            assertEquals(70, it.getIntExtra("pg", 0))
        }
        assertTrue(tap(main, "fav://12"))
        started(main).let {
            assertEquals(DietActivity::class.java.name, it.component!!.className)
            assertEquals(12, it.getIntExtra("pg", 0))
        }
        // Store and web links are all sent out as ACTION_VIEW with the tapped URL unchanged.
        for (url in listOf("market://details?id=com.example.other", "https://example.org/a", "http://example.org/b")) {
            assertTrue(tap(main, url))
            started(main).let {
                assertEquals(Intent.ACTION_VIEW, it.action)
                assertEquals(url, it.dataString)
            }
        }
        assertTrue(tap(main, "menu://go"))
        assertTrue(slid(drawerOf(main)).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun marketLinkWithoutStoreAppOpensTheStorePageInstead() {
        val main = launch().get()
        // From here, a start that no activity resolves throws ActivityNotFoundException.
        shadowOf(app).checkActivities(true)
        assertTrue(tap(main, "market://details?id=com.example.other"))
        // With the store app missing, the tap loads the store web page into the main WebView
        // instead.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.other",
            shadowOf(main.findViewById<WebView>(R.id.webIndex)).lastLoadedUrl)
    }

    @Test
    fun drawerMenuOpensCategoriesRatesAndShares() {
        val main = launch().get()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        for ((item, pg) in listOf(R.id.cat_67 to 67, R.id.cat_70 to 70, R.id.cat_71 to 71, R.id.cat_106 to 106)) {
            // Each category item starts the category screen with its own page number.
            menu.performIdentifierAction(item, 0)
            started(main).let {
                assertEquals(CatActivity::class.java.name, it.component!!.className)
                assertEquals(pg, it.getIntExtra("pg", 0))
            }
        }
        menu.performIdentifierAction(R.id.nav_rate, 0)
        // Rating opens the store page for the app's own package.
        assertEquals("market://details?id=com.example.myapp", started(main).dataString)
        menu.performIdentifierAction(R.id.nav_share, 0)
        val chooser = started(main)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sharing wraps the text intent in a chooser, which is why the sent intent is read from
        // EXTRA_INTENT.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Справочник диет\nhttps://play.google.com/store/apps/details?id=com.example.myapp",
            sent.getStringExtra(Intent.EXTRA_TEXT))

        shadowOf(app).checkActivities(true)
        // With no store app, rating shows a toast instead of starting anything.
        menu.performIdentifierAction(R.id.nav_rate, 0)
        assertEquals("Невозможно найти приложение для маркета", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backClosesAnOpenDrawerBeforeLeaving() {
        val main = launch().get()
        // The drawer is opened without animation, so it is open at once.
        drawerOf(main).openDrawer(GravityCompat.START, false)
        // The first back only closes the drawer; only the second finishes the screen.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertFalse(slid(drawerOf(main)).isDrawerOpen(GravityCompat.START))
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}

/*
 * MainActivity shows a diet home page in a WebView, built from an HTML asset plus generated
 * category, promo and favorites links, and turns clicks on custom link schemes into launches of
 * other activities. At startup it gathers ad consent and shows a Google banner once ads may be
 * requested. It then fetches a remote text response that can replace the whole page, switch the
 * banner to Yandex, or update a stored promo link. Top-level variables at the bottom hold the page
 * head, ad unit ids and ad mode for sharing with other activities. onCreate must fill pageAndCss
 * before createHtmlPage runs, which onResume does on every return to the screen.
 */
package com.example.myapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.MobileAds
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Holds the drawer, the consent state, both banner views and the promo link and anchor; the promo
 * pair is restored from preferences in onCreate and can be replaced later by the server response.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var consentInformation: ConsentInformation
    lateinit var mAdView: AdView
    /**
     * Both the consent callback and the direct check in onCreate may call initializeMobileAdsSdk,
     * so this flag makes every call after the first return early and the Google SDK is initialized
     * only once.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * This and yaBannerAdView stay null unless the server response selects the Yandex banner.
     */
    var yaAdRequest: AdRequest? = null
    var yaBannerAdView: BannerAdView? = null
    /**
     * An empty string means no promo; createHtmlPage adds the promo link only when both promoLnk
     * and promoAncor are non-empty.
     */
    var promoLnk: String = ""
    var promoAncor: String  = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        mAdView = findViewById<AdView>(R.id.adView)

        // Set tag for under age of consent.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // The update runs asynchronously: on success the form is shown if required and ads start
        // once consent allows them; the error callback does nothing, so a failed update leaves ads
        // to the check below.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                // The consent information state was updated.
                // You are now ready to check if a form is available.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this@MainActivity
                ) { loadAndShowError ->
                    // Consent has been gathered.
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            },
            {
            }
        )

        // This sample attempts to load ads using consent obtained in the previous session.
        if (consentInformation.canRequestAds()) {
            // Uses consent saved in an earlier session right away; if the callback above also
            // succeeds later, the flag in initializeMobileAdsSdk stops a second initialization.
            initializeMobileAdsSdk()
        }

        // Определение размеров экрана
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Converts the screen width to dp for the Yandex inline banner, e.g. 1080 px at density
        // 3.0 gives 360.
        displWidth = (displayMetrics.widthPixels / resources.displayMetrics.density).roundToInt()
        // Resets the shared ad state each time this activity is created, before the server
        // response may change it.
        adsCounter = 0
        yaShower = -1
        // The ads_region resource must hold an integer string or toInt throws; a value of 2
        // initializes the Yandex SDK here.
        adsRegion = getString(R.string.ads_region).toInt()
        if (adsRegion == 2) {
            MobileAds.initialize(this@MainActivity) {}
        }
        YA_banner_50 = getString(R.string.ya_banner_50)
        YA_banner_interstitial = getString(R.string.ya_banner_interstitial)

        // Runs before the page is first built in onResume, so a promo link saved in an earlier
        // session shows at once.
        getPromoData()

        mDrawerLayout = findViewById(R.id.drawer_layout)
        val pageBase = "html.html"
        // Reads the page head once into the shared pageAndCss; if the asset cannot be read, an
        // error heading is used instead, and createHtmlPage appends the rest of the page to
        // whichever text is here.
        pageAndCss = try {
            assets.open(pageBase).bufferedReader(Charset.forName("UTF-8")).use { it.readText() }
        } catch (e: Exception) {
            "<h1>Error, file not read</h1>"
        }

        val myWebView = findViewById<WebView>(R.id.webIndex)

        // Запрос настроек рекламы и промо-ссылки с сервера
        Handler(Looper.getMainLooper()).postDelayed({
            doAsync {
                // Appending the current time in milliseconds makes every request URL different.
                val urlD = "https://promo-host.example/apps/diet.php?up=" + System.currentTimeMillis()
                val con = URL(urlD)
                val byteA = con.readBytes()
                val strRez = String(byteA, Charset.forName("UTF-8"))
                uiThread {
                    // When the response contains app_stop, the response itself becomes the page
                    // and neither ad settings nor the promo link are read from it.
                    if (strRez.contains("app_stop")) {
                        // Сайт решает показать или не показывать файл
                        myWebView.loadDataWithBaseURL(null, strRez, "text/html", "UTF-8", null)
                    } else {
                        if (strRez.contains("yaAdsAction")) {
                            // Pipe-separated fields: 1 is the ad mode, 2 and 3 the banner and
                            // interstitial unit ids, 4 the big banner id; e.g.
                            // "yaAdsAction|0|a|b|c" gives mode 0 and ids a, b, c.
                            val sources = strRez.split("|")
                            val shower = sources[1].toInt()
                            // Mode and ids replace the resource values only when both the banner
                            // and interstitial ids are non-empty; otherwise yaShower stays -1.
                            if (sources[2]!="" && sources[3]!="") { // если есть хоть какие-нибудь коды
                                yaShower = shower
                                YA_banner_50 = sources[2]
                                YA_banner_interstitial = sources[3]
                                YA_banner_big = sources[4]
                                // Mode 0 uses Yandex everywhere, mode 1 only when adsRegion is 2;
                                // the Google AdView is then hidden and the Yandex banner shown in
                                // its place.
                                if (yaShower == 0 || (yaShower == 1 && adsRegion == 2)) { // Показ баннера Яндекса вместо Google
                                    findViewById<LinearLayout>(R.id.yaLinear).visibility =
                                        View.VISIBLE
                                    findViewById<View>(R.id.adView).visibility = View.GONE
                                    //устанавливаем блок 50-ку для яндекса
                                    yaBannerAdView = findViewById(R.id.banner_view)
                                    yaBannerAdView!!.setAdUnitId(YA_banner_50)
                                    // The inline size takes the dp width measured in onCreate and
                                    // a maximum height of 50 dp.
                                    yaBannerAdView!!.setAdSize(
                                        BannerAdSize.inlineSize(
                                            this@MainActivity,
                                            displWidth,
                                            50
                                        )
                                    )
                                    yaAdRequest = AdRequest.Builder().build()
                                    yaBannerAdView!!.loadAd(yaAdRequest!!)
                                }
                            }
                        }
                        if (strRez.contains("|promoPage:")) { // промо ссылка
                            // For "...|promoPage:Anchor|promoPage:target" the parts are the
                            // prefix, "Anchor" and "target", so index 1 is the anchor text and
                            // index 2 the link; at least two markers are needed to pass the size
                            // check.
                            val sources = strRez.split("|promoPage:")
                            if (sources.size > 2) {
                                // Only a changed pair rebuilds the page and is saved to
                                // preferences, where getPromoData reads it on the next start.
                                if (promoLnk != sources[2].trim() || promoAncor != sources[1].trim()) {
                                    promoLnk = sources[2].trim()
                                    promoAncor = sources[1].trim()
                                    createHtmlPage()

                                    val sharedPrf = getSharedPreferences("mysettings", MODE_PRIVATE)
                                    val editor2 = sharedPrf.edit()
                                    editor2.putString("promoLnk", promoLnk)
                                    editor2.putString("promoAncor", promoAncor)
                                    editor2.apply()
                                }
                            }
                        }
                    }
                }
            }
        }, 0)

        val webSettings = myWebView.settings
        // JavaScript is turned on for the generated page and for any response page loaded in its
        // place.
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(false) // zoom

            @Suppress("DEPRECATION")
            myWebView.setWebViewClient(object : WebViewClient() {
                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val intent: Intent
                    return if (Uri.parse(url).scheme=="market") {
                        try {
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            (view.context as Activity).startActivity(intent)
                            true
                        } catch (e: ActivityNotFoundException) {
                            // Маркет не найден - открываем ссылку на Google Play
                            val locuri = Uri.parse(url)
                            view.loadUrl(
                                "http://play.google.com/store/apps/${locuri.host}?${locuri.query}"
                            )
                            true
                        }
                    } else {
                        // Web links open in an outside app through ACTION_VIEW rather than inside
                        // the page.
                        if (Uri.parse(url).scheme=="http" || Uri.parse(url).scheme=="https") {
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            (view.context as Activity).startActivity(intent)
                            true
                        } else { // Другой тип ссылки (мой)
                            if (Uri.parse(url).scheme=="loc") {
                                // Старт активити
                                val pgNum = Uri.parse(url).host.toString().toIntOrNull()
                                val intent = Intent (this@MainActivity, CatActivity::class.java)
                                intent.putExtra ("pg", pgNum)
                                startActivity(intent)
                                true
                            }
                            else {
                                if (Uri.parse(url).scheme=="fav") {
                                    // Старт активити
                                    val pgNum = Uri.parse(url).host.toString().toIntOrNull()
                                    val intent = Intent (this@MainActivity, DietActivity::class.java)
                                    intent.putExtra ("pg", pgNum)
                                    startActivity(intent)
                                    true
                                }
                                else {
                                    if (Uri.parse(url).scheme=="menu") {
                                        // Открыть меню
                                        mDrawerLayout.openDrawer(GravityCompat.START)
                                        true
                                    }
                                    else {
                                        if (Uri.parse(url).scheme=="promo") {
                                            val pgNum = Uri.parse(url).host.toString()
                                            val intent = Intent (this@MainActivity, PromoActivity::class.java)
                                            intent.putExtra ("pgNum", pgNum)
                                            startActivity(intent)
                                            true
                                        }
                                        else {
                                            false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener {
                menuItem -> menuItem.isChecked = false
                mDrawerLayout.closeDrawers()
                // Нажата кнопка - перейти к активити
                when (menuItem.itemId) {
                    R.id.cat_67 -> {
                        val intent = Intent (this, CatActivity::class.java)
                        intent.putExtra ("pg", 67)
                        startActivity(intent)
                    }
                    R.id.cat_70 -> {
                        val intent2 = Intent (this, CatActivity::class.java)
                        intent2.putExtra ("pg", 70)
                        startActivity(intent2)
                    }
                    R.id.cat_71 -> {
                        val intent2 = Intent (this, CatActivity::class.java)
                        intent2.putExtra ("pg", 71)
                        startActivity(intent2)
                    }
                    R.id.cat_106 -> {
                        val intent2 = Intent (this, CatActivity::class.java)
                        intent2.putExtra ("pg", 106)
                        startActivity(intent2)
                    }
                    R.id.nav_rate -> {
                        // Opens this app's store listing through a store app, and shows a toast
                        // when none can take the intent.
                        val uri = "market://details?id=" + packageName
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Здесь пока просто всплывашка
                            Toast.makeText(this, "Невозможно найти приложение для маркета", Toast.LENGTH_LONG).show()
                        }
                    }
                    R.id.nav_share -> {
                        // Shares the app name and the web listing for this package as plain text
                        // through a chooser.
                        val mess = "${getString(R.string.app_name)}\nhttps://play.google.com/store/apps/details?id=$packageName"
                        val i = Intent()
                        i.action = Intent.ACTION_SEND
                        i.putExtra(Intent.EXTRA_TEXT, mess)
                        i.type = "text/plain"
                        startActivity(Intent.createChooser(i, null))
                    }
                }

                // Makes every menu item non-checkable after each selection, so no item stays
                // highlighted; returning true marks the selection handled.
                for (ind in 0..navigationView.menu.size() - 1) {
                    navigationView.menu.getItem(ind).isCheckable = false
                }
                true
        }
    }

    /**
     * Sets the flag before initializing, so later calls do nothing, then shows the Google AdView
     * and loads one banner request into it.
     */
    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        isMobileAdsInitializeCalled.set(true)
        // Initialize the Google Mobile Ads SDK.
        com.google.android.gms.ads.MobileAds.initialize(this@MainActivity) {}
        mAdView.visibility = View.VISIBLE
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Only keys already in preferences overwrite the fields, so on a first start both stay empty
     * and no promo link is shown.
     */
    private fun getPromoData() { // Достаём promoLnk и promoAncor
        // pref
        val sharedPrf = getSharedPreferences("mysettings", Context.MODE_PRIVATE)

        if (sharedPrf.contains("promoLnk")) {
            promoLnk = sharedPrf.getString("promoLnk","").toString()
        }
        if (sharedPrf.contains("promoAncor")) {
            promoAncor = sharedPrf.getString("promoAncor","").toString()
        }
    }

    fun getFavMenu() : String {
        val sharedPrf = getSharedPreferences("mysettings", Context.MODE_PRIVATE)
        val fav = if (sharedPrf.contains("fav")) {
            sharedPrf.getString("fav","").toString()
        }
        else {
            ""
        }
        // Наполняем кнопки
        var buttons = ""

        if (fav!="") {
            val favList = fav.split("|")
            if (favList.isNotEmpty()) {
                val pageCat = "catfav.html"
                val pageAndCatFav = try {
                    assets.open(pageCat)
                        .bufferedReader(Charset.forName("UTF-8"))
                        .use { it.readText() }
                } catch (e: Exception) {
                    "<h1>Error, file not read</h1>"
                }
                val arrCatFav = pageAndCatFav.split("\n")
                var serch : String
                for (itemFav in favList) {
                    if (itemFav!="") {
                        serch = "|" + itemFav + "|"
                        for (itemPageList in arrCatFav) {
                            if (itemPageList.contains(serch)) {
                                val pageList = itemPageList.split("|")
                                buttons += "<a href=\"fav://" + pageList[1] + "\" class=\"dot-ico\">" + pageList[2] + "</a>"
                            }
                        }
                    }
                }
            } else {
                buttons = ""
            }
        } else {
            buttons = ""
        }

        return(buttons)
    }

    /**
     * Appends the header with the menu link, four category links, the optional promo link, the
     * favorites block and a bottom spacer to pageAndCss, then reloads the WebView; runs from
     * onResume and whenever the promo pair changes.
     */
    fun createHtmlPage() {
        // favBut         - fav кнопки
        val favBut = getFavMenu()

        // With no favorites, a hint paragraph takes the place of the links.
        val inFav = if (favBut=="") {
            "<p>Добавляйте диеты в избранное." +
            "<br>И вы увидите их здесь.</p>"
        } else {
            favBut
        }

        // htmlEncode escapes the stored server values before they go into the href and the link
        // text.
        val promoAdv = if (promoLnk != "" && promoAncor != "") {
            "<a href=\"promo://" + TextUtils.htmlEncode(promoLnk) + "\" class=\"dot-ico\">" + TextUtils.htmlEncode(promoAncor) + "</a>"
        }
        else {
            ""
        }

        val pageAndCatReplace = pageAndCss +
                "<div class=\"hdr\"><a href=\"menu://go\" class=\"home-ico\"></a>" +
                "<div class=\"hdr-h1\">" + "Диеты" + "</div></div>\n" +
                "<div class=\"hdr-size\"></div>\n" +
                "<div class=\"main-list\">\n" +
                "<a href=\"loc://67\" class=\"dot-ico\">${getString(R.string.cat_67)}</a>\n" +
                "<a href=\"loc://70\" class=\"dot-ico\">${getString(R.string.cat_70)}</a>\n" +
                "<a href=\"loc://71\" class=\"dot-ico\">${getString(R.string.cat_71)}</a>\n" +
                "<a href=\"loc://106\" class=\"dot-ico\">${getString(R.string.cat_106)}</a>\n" +
                promoAdv +
                "</div>\n" +
                "<div class=\"fav-list\">\n" +
                "<div>Избранное:</div>\n" +
                inFav +
                "</div><div style=\"width:100%;height:110px;\"></div></body></html>"

        // Если страница отображается, перечитываем - чтобы обновить кнопки
        val webIndex = findViewById<WebView>(R.id.webIndex)
        // A null base URL loads the markup as data rather than from a web address.
        webIndex.loadDataWithBaseURL(null, pageAndCatReplace, "text/html", "UTF-8", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and only leaves the activity when the drawer is closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume shows favorites changed in other activities as soon as the
        // user comes back.
        createHtmlPage()
    }
}

/**
 * ParamActivity shows Yandex ads when this is 0, or when it is 1 and adsRegion is 2; otherwise it
 * shows Google ads.
 */
var yaShower:Int = -1
/**
 * ParamActivity sets this to 1 after an interstitial is shown, and then loads or shows no more.
 */
var adsCounter:Int = 0
/**
 * Set from the ads_region resource in onCreate; a value of 2 starts the Yandex SDK and lets mode 1
 * pick the Yandex banner.
 */
var adsRegion:Int = 1
/**
 * Screen width in dp, 300 until onCreate measures the display.
 */
var displWidth:Int = 300

/**
 * Page head read from the asset in onCreate; createHtmlPage appends the body to it.
 */
var pageAndCss:String = ""
/**
 * Yandex unit ids start from resources in onCreate and may be replaced by the server response;
 * YA_banner_big is set only from that response.
 */
var YA_banner_50:String = ""
var YA_banner_big:String = ""
var YA_banner_interstitial:String = ""

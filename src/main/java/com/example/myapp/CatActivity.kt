/*
 * Shows one entry, chosen by the "pg" extra, from the bundled file cat/<pg>.html, and sets up ads
 * around it. The text is split at the <!--sepMy--> marker. The first part goes under a header with
 * a back link into webIndex, and the second part goes into webIndex2. Both views handle link
 * clicks the same way for the market, http/https, loc and gobk schemes. Ads take one of two paths,
 * chosen by yaShower and adsRegion: Yandex banners plus an interstitial, or a Google consent check
 * followed by an AdMob banner and interstitial. showMyAds shows the loaded interstitial on the way
 * back, then sets adsCounter to 1 so later calls skip it.
 */
package com.example.myapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import java.util.concurrent.atomic.AtomicBoolean

class CatActivity : AppCompatActivity() {

    /**
     * Set by the AdMob load callback; while it is null, showMyAds skips the Google path.
     */
    private var mInterstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    /**
     * Assigned only in initializeMobileAdsSdk, so it stays uninitialized on the Yandex path.
     */
    lateinit var mAdView : AdView

    private var yaAdRequest: AdRequest? = null
    /**
     * Holds the small banner first and is then reassigned, so after onCreate it refers to
     * banner_big.
     */
    private var yaBannerAdView: BannerAdView? = null
    private var yaInterstitialAdLoader: InterstitialAdLoader? = null
    /**
     * Filled by the Yandex loader's onAdLoaded; a failed load leaves it null.
     */
    private var yaInterstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd? = null

    private lateinit var consentInformation: ConsentInformation
    /**
     * initializeMobileAdsSdk can be reached from the consent callback and directly from onCreate;
     * getAndSet lets only the first caller through.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cat)

        val webIndex = findViewById<WebView>(R.id.webIndex)


        // The Yandex path is taken when yaShower is 0, or when yaShower is 1 and adsRegion is 2;
        // every other combination goes to the Google consent path. showMyAds repeats this same
        // test.
        if (yaShower == 0 || (yaShower == 1 && adsRegion == 2)) {

            var linea = findViewById<View>(R.id.yaLinear)
            linea.visibility = View.VISIBLE
            yaBannerAdView = findViewById(R.id.banner_view)
            yaBannerAdView!!.setAdUnitId(YA_banner_50)
            // The inline banner is sized from displWidth with 50 as its height bound; the large
            // banner below uses 300.
            yaBannerAdView!!.setAdSize(
                BannerAdSize.inlineSize(
                    this,
                    displWidth, 50
                )
            )
            yaAdRequest = AdRequest.Builder().build()
            yaBannerAdView!!.loadAd(yaAdRequest!!)

            linea = findViewById<View>(R.id.liner_banner_big)
            linea.visibility = View.VISIBLE
            yaBannerAdView = findViewById(R.id.banner_big)
            yaBannerAdView!!.setAdUnitId(YA_banner_big)
            yaBannerAdView!!.setAdSize(
                BannerAdSize.inlineSize(
                    this,
                    displWidth, 300
                )
            )
            yaAdRequest = AdRequest.Builder().build()
            yaBannerAdView!!.loadAd(yaAdRequest!!)

            // The interstitial is only requested while adsCounter is 0, because showMyAds shows
            // nothing once it is 1.
            if (adsCounter == 0) {
                yaInterstitialAdLoader = InterstitialAdLoader(this).apply {
                    setAdLoadListener(object : InterstitialAdLoadListener {
                        override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
                            yaInterstitialAd = interstitialAd
                        }

                        // There is no retry, so yaInterstitialAd stays null and showMyAds then
                        // shows nothing.
                        override fun onAdFailedToLoad(error: AdRequestError) {
                        }
                    })
                }
                yaInterstitialAdLoader!!.loadAd(
                    AdRequestConfiguration.Builder(YA_banner_interstitial).build()
                )
            }
        } else {
            val adViewLayout = findViewById<View>(R.id.adView)
            adViewLayout.visibility = View.VISIBLE

            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build()

            // Иницилизация информации о согласии с обработкой данных
            consentInformation = UserMessagingPlatform.getConsentInformation(this)

            // After a successful update the form is shown if required, and ads start once requests
            // are allowed. The failure callback is empty, which leaves the check below as the only
            // other start.
            consentInformation.requestConsentInfoUpdate(this, params, {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { _ ->
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            }, {  })

            // Uses consent stored from an earlier session at once, without waiting for the update;
            // the AtomicBoolean prevents a second initialization.
            if (consentInformation.canRequestAds()) {
                initializeMobileAdsSdk()
            }

        }


//=========================================================================
// start parese text

        val pg = intent.getIntExtra("pg", 0)

        // Any read failure, such as no file for this pg, is replaced by an error heading that has
        // no separator, so all of it lands in the first view.
        val dietTxtCat1 : String = try {
                assets.open("cat/$pg.html").bufferedReader().use { it.readText() }
        } catch(c: Exception) {
                "<h1>Error, file not read</h1>"
        }
        // split always returns at least one element, so dBodys[0] exists even when the marker is
        // absent.
        val dBodys = dietTxtCat1.split("<!--sepMy-->")


        // Only pages 67, 70, 71 and 106 get a header title; for any other pg the header text stays
        // empty.
        var keyH2 = ""
        if (pg==67) keyH2 = getString(R.string.cat_67)
        if (pg==70) keyH2 = getString(R.string.cat_70)
        if (pg==71) keyH2 = getString(R.string.cat_71)
        if (pg==106) keyH2 = getString(R.string.cat_106)


        webIndex.settings.javaScriptEnabled = true
        webIndex.settings.setSupportZoom(false)


        val dietTxt = pageAndCss+"<div class=\"hdr\"><a href=\"gobk://go\" class=\"home-bk\"></a><div class=\"hdr-h2\">$keyH2</div></div>\n<div class=\"hdr-size\"></div>\n\n<div class=\"diet-list\">\n"+dBodys[0]+"</div></body></html>"

        webIndex.loadDataWithBaseURL(null, dietTxt, "text/html", "UTF-8", null)
        webIndex.webViewClient = object : WebViewClient() {

            // Returning true marks the click as handled here; returning false for any other scheme
            // lets the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (Uri.parse(url).scheme == "market") {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        (view.context as Activity).startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse(url)
                        view.loadUrl("http://play.google.com/store/apps/" + uri.host + "?" + uri.query)
                        return true
                    }

                    return true
                } else if (Uri.parse(url).scheme == "http" || Uri.parse(url).scheme == "https") {
                    // Web links open in an external activity rather than inside this view.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    (view.context as Activity).startActivity(intent)

                    return true
                } else if (Uri.parse(url).scheme == "loc") {
                    val pgN: Int? = Uri.parse(url).host.toString().toIntOrNull()
                    val intent = Intent(this@CatActivity, DietActivity::class.java)
                    intent.putExtra("pg", pgN)
                    startActivity(intent)
                    return true
                } else if (Uri.parse(url).scheme == "gobk") {
                    // showMyAds runs here and again inside onBackPressed. If the first call showed
                    // the ad, adsCounter is already 1 and the second call does nothing.
                    showMyAds()
                    onBackPressed()
                    return true
                }
                return false
            }
        }




        // The part after the separator may be missing, e.g. when the file could not be read
        val dietTxtC = pageAndCss + "<br><div class=\"diet-list\">\n"+dBodys.getOrElse(1) { "" }+"</div><div style=\"width:100%; overflow:hidden; height:110px;\"></div></body></html>"

        val webIndexC = findViewById<WebView>(R.id.webIndex2)
        // Unlike webIndex, this view does not turn JavaScript on.
        webIndexC.settings.setSupportZoom(false)
        webIndexC.loadDataWithBaseURL(null, dietTxtC, "text/html", "UTF-8", null)
        // Handles links the same way as the first view, so links in either part behave alike.
        webIndexC.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (Uri.parse(url).scheme == "market") {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        (view.context as Activity).startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse(url)
                        view.loadUrl("http://play.google.com/store/apps/" + uri.host + "?" + uri.query)
                        return true
                    }

                    return true
                } else if (Uri.parse(url).scheme == "http" || Uri.parse(url).scheme == "https") {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    (view.context as Activity).startActivity(intent)

                    return true
                } else if (Uri.parse(url).scheme == "loc") {
                    val pgN: Int? = Uri.parse(url).host.toString().toIntOrNull()
                    val intent = Intent(this@CatActivity, DietActivity::class.java)
                    intent.putExtra("pg", pgN)
                    startActivity(intent)
                    return true
                } else if (Uri.parse(url).scheme == "gobk") {
                    showMyAds()
                    onBackPressed()
                    return true
                }
                return false
            }
        }



    }

    /**
     * Uses the same yaShower/adsRegion test as onCreate, so it only tries the network that was
     * loaded. If that ad has not arrived yet, nothing is shown and adsCounter stays 0, which
     * allows a later try.
     */
    fun showMyAds() {
        if (adsCounter==0) {
            if (yaShower == 0 || (yaShower == 1 && adsRegion == 2)) {
                if (yaInterstitialAd != null) {
                    yaInterstitialAd?.show(this)
                    adsCounter = 1
                }
            } else {
                if (mInterstitialAd !=null) {
                    mInterstitialAd?.show(this)
                    adsCounter = 1
                }
            }
        }
    }

    /**
     * Gives showMyAds a chance on every back press before the normal back handling runs.
     */
    override fun onBackPressed() {
        showMyAds()
        super.onBackPressed()
    }

    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // The AdMob banner loads only after consent allows requests, which is why it is set up
        // here and not in onCreate.
        mAdView = findViewById<AdView>(R.id.adView)
        mAdView.visibility = View.VISIBLE

        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // As on the Yandex path, the interstitial is only requested while adsCounter is 0. No
        // failure handler is set, so a failed load leaves mInterstitialAd null.
        if (adsCounter==0) {
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()

            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.ads_interstitial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(mIAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    mInterstitialAd = mIAd
                }
            })
        }
    }

}

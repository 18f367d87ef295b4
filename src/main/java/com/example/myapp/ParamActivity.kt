/*
 * Shows one HTML page from assets, chosen by the "pg" intent extra and split across two WebViews,
 * with banner and interstitial ads around it. onCreate picks one of two ad paths from the
 * top-level values yaShower and adsRegion. The Yandex path loads two banners and an interstitial.
 * The other path gathers consent through the User Messaging Platform and then calls
 * initializeMobileAdsSdk for Google ads. Both WebViews handle market, http(s) and gobk links the
 * same way. gobk and back navigation call showMyAds, which shows whichever interstitial loaded and
 * sets the shared adsCounter to 1 so no later call shows another.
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
import com.google.android.gms.ads.interstitial.InterstitialAd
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

class ParamActivity : AppCompatActivity() {

	/**
	 * Filled by the load callback in initializeMobileAdsSdk; stays null until an ad loads, and
	 * showMyAds skips it while null.
	 */
	private var mInterstitialAd: InterstitialAd? = null

	private var yaAdRequest: AdRequest? = null
	private var yaBannerAdView: BannerAdView? = null
	/**
	 * Set only by onAdLoaded below; a failed load leaves it null, so showMyAds shows nothing on
	 * the Yandex path.
	 */
	private var yaInterstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
	private var yaInterstitialAdLoader: InterstitialAdLoader? = null

	/**
	 * getAndSet lets initializeMobileAdsSdk run its body once, although both the consent callback
	 * and the direct check in onCreate may call it.
	 */
	private val isMobileAdsInitializeCalled = AtomicBoolean(false)
	private lateinit var consentInformation: ConsentInformation
	lateinit var mAdView : AdView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_param)

		// Must match the test in showMyAds so it looks at the interstitial this branch loaded:
		// yaShower 1 with adsRegion 2 takes this branch, while yaShower 1 with adsRegion 0 takes
		// the consent branch.
		if (yaShower == 0 || (yaShower == 1 && adsRegion == 2)) {
			// yandex reklama
			var yaLinear = findViewById<View>(R.id.yaLinear)
			yaLinear.visibility = View.VISIBLE
			yaBannerAdView = findViewById(R.id.banner_view)
			yaBannerAdView?.setAdUnitId(YA_banner_50)
			yaBannerAdView?.setAdSize(BannerAdSize.inlineSize(this, displWidth, 50))
			yaAdRequest = AdRequest.Builder().build()
			yaBannerAdView?.loadAd(yaAdRequest!!)

			var yaLinerBigBnr = findViewById<View>(R.id.liner_banner_big)
			yaLinerBigBnr.visibility = View.VISIBLE
			// The field now refers to the big banner; the small banner keeps the ad whose load was
			// already started.
			yaBannerAdView = findViewById(R.id.banner_big)
			yaBannerAdView?.setAdUnitId(YA_banner_big)
			yaBannerAdView?.setAdSize(BannerAdSize.inlineSize(this, displWidth, 300))
			yaAdRequest = AdRequest.Builder().build()
			yaBannerAdView?.loadAd(yaAdRequest!!)

			// Once an interstitial has been shown (adsCounter 1), no new one is requested.
			if (adsCounter == 0) {
				yaInterstitialAdLoader = InterstitialAdLoader(this)
				yaInterstitialAdLoader?.setAdLoadListener(object : InterstitialAdLoadListener {
					override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
						yaInterstitialAd = interstitialAd
					}

					override fun onAdFailedToLoad(adRequestError: AdRequestError) {
					}
				})
				yaInterstitialAdLoader?.loadAd(AdRequestConfiguration.Builder(YA_banner_interstitial).build())
			}
		} else {
			// Set tag for under age of consent. Here false means users are not under age of consent.
			val params = ConsentRequestParameters.Builder()
				.setTagForUnderAgeOfConsent(false)
				.build()

			consentInformation = UserMessagingPlatform.getConsentInformation(this)
			// The success callback runs later, shows the form only if required, then initializes
			// ads if consent allows; update errors are dropped.
			consentInformation.requestConsentInfoUpdate(
				this,
				params,
				{ // The consent information state was updated.
					// You are now ready to check if a form is available.
					UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { loadAndShowError ->
						// Consent has been gathered.
						if (consentInformation.canRequestAds()) {
							initializeMobileAdsSdk()
						}
					}
				},
				{ // Errors are ignored.
				}
			)

			// Uses consent stored earlier so ads can start without waiting for the update; the
			// guard makes a second call from the callback do nothing.
			if (consentInformation.canRequestAds()) {
				initializeMobileAdsSdk()
			}
		}

		// With no extra the default 0 reads params/0.html.
		val prFile = intent.getIntExtra("pg", 0)
		var inStr: String = ""
		try {
			val inputStream = assets.open("params/$prFile.html")
			inputStream.bufferedReader().use { stream -> inStr = stream.readText() }
		} catch (e: Exception) {
			// Any read failure puts an error heading in place of the page so both WebViews still
			// get content.
			inStr = "<h1>Error, file not read</h1>"
		}

		if (inStr.contains("<!--idsPhoto-->")) {
			// The final true makes the placeholder match ignore case.
			inStr = inStr.replace("<!--idsPhoto-->", "<div class=\"dietolog\">" +
					"<img src=\"file:///android_asset/dietolog.jpg\">" +
					"<div><strong>Врач-диетолог:</strong><br>" +
					"Анна Смирнова</div></div>", true)
		}

		// Marking every h2 and splitting at most once cuts the page before its first h2. For
		// example, "<p>a</p><h2>B</h2><h2>C</h2>" gives "<p>a</p>" and
		// "<h2>B</h2><!--insAds--><h2>C</h2>", where the leftover marker is an invisible HTML
		// comment.
		inStr = inStr.replace("<h2", "<!--insAds--><h2")
		val sPage = inStr.split("<!--insAds-->", limit = 2)
		var sPar1: String = ""
		var sPar2: String = ""

		// With no h2 the whole page goes to the first view and the second gets an empty body.
		if (sPage.size == 2) {
			sPar1 = sPage[0]
			sPar2 = sPage[1]
		} else {
			sPar1 = sPage[0]
		}

		val webView = findViewById<WebView>(R.id.webIndex)
		val webViewSettings = webView.settings
		webViewSettings.javaScriptEnabled = true
		webViewSettings.setSupportZoom(false)

		// The header link uses the gobk scheme that the client below turns into back navigation.
		webView.loadDataWithBaseURL(
			null,
			pageAndCss + "<div class=\"hdr\"><a href=\"gobk://go\" class=\"home-bk\"></a> " +
					"</div>\n<div class=\"hdr-size\"></div>\n<div class=\"diet-page\">\n" +
					sPar1 + "</div></body></html>",
			"text/html",
			"UTF-8",
			null
		)

		webView.setWebViewClient(object : WebViewClient() {
			override fun shouldOverrideUrlLoading(
				view: WebView,
				url: String
			): Boolean {
				if (Uri.parse(url).scheme.equals("market")) {
					try {

						val intent = Intent(Intent.ACTION_VIEW)
						intent.data = Uri.parse(url)
						(view.context as Activity).startActivity(intent)
						return true
					} catch (e: ActivityNotFoundException) {
						val uri = Uri.parse(url)

						view.loadUrl(
							"http://play.google.com/store/apps/" + uri.host
								.toString() + "?" + uri.query
						)
						return true
					}
				}
				// Web links go to an external app; returning true stops the WebView from
				// navigating itself.
				if (Uri.parse(url).scheme.equals("http") || Uri.parse(url)
						.scheme
						.equals("https")
				) {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse(url)
					(view.context as Activity).startActivity(intent)
					return true
				}
				if (Uri.parse(url).scheme.equals("gobk")) {
					showMyAds()
					onBackPressed()
					return true
				}

				// Any other scheme loads inside the WebView.
				return false
			}
		})

		val webView2 = findViewById<WebView>(R.id.webIndex2)
		val webViewSettings2 = webView2.settings
		// JavaScript is left at its default here, unlike the first view.
		webViewSettings2.setSupportZoom(false)

		webView2.loadDataWithBaseURL(
			null,
			pageAndCss + "<div class=\"diet-page\">\n" +
					sPar2 + "</div><div style=\"width:100%; overflow:hidden; height:110px;\"></div></body></html>",
			"text/html",
			"UTF-8",
			null
		)

		// Same link rules as the first view.
		webView2.setWebViewClient(object : WebViewClient() {
			override fun shouldOverrideUrlLoading(
				view: WebView,
				url: String
			): Boolean {
				if (Uri.parse(url).scheme.equals("market")) {
					try {

						val intent = Intent(Intent.ACTION_VIEW)
						intent.data = Uri.parse(url)
						(view.context as Activity).startActivity(intent)
						return true
					} catch (e: ActivityNotFoundException) {
						val uri = Uri.parse(url)

						view.loadUrl(
							"http://play.google.com/store/apps/" + uri.host
								.toString() + "?" + uri.query
						)
						return true
					}
				}
				if (Uri.parse(url).scheme.equals("http") || Uri.parse(url)
						.scheme
						.equals("https")
				) {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse(url)
					(view.context as Activity).startActivity(intent)
					return true
				}
				if (Uri.parse(url).scheme.equals("gobk")) {
					showMyAds()
					onBackPressed()
					return true
				}

				return false
			}
		})
	}

	/**
	 * Shows at most one interstitial in total. If the ad has not loaded yet, adsCounter stays 0,
	 * so a later call can still show it.
	 */
	fun showMyAds() {
		if (adsCounter == 0) {
			if (yaShower == 0 || (yaShower == 1 && adsRegion == 2)) {
				if (yaInterstitialAd != null) {
					yaInterstitialAd?.show(this)
					adsCounter = 1
				}
			} else {
				if (mInterstitialAd != null) {
					mInterstitialAd?.show(this)
					adsCounter = 1
				}
			}
		}
	}

	/**
	 * The gobk path calls showMyAds and then this method, which calls it again; after a shown ad
	 * the counter makes the second call do nothing.
	 */
	override fun onBackPressed() {
		showMyAds()
		super.onBackPressed()
	}


	private fun initializeMobileAdsSdk() {
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return
		}

		// The Google banner becomes visible only once consent allows ads.
		findViewById<View>(R.id.adView).visibility = View.VISIBLE
		mAdView = findViewById<AdView>(R.id.adView)
		val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
		mAdView.loadAd(adRequest)
		if (adsCounter == 0) {
			var interstitialAdRequest = com.google.android.gms.ads.AdRequest.Builder().build()
			// There is no failure override, so a failed load leaves mInterstitialAd null.
			InterstitialAd.load(this, getString(R.string.ads_interstitial), interstitialAdRequest, object : InterstitialAdLoadCallback() {
				override fun onAdLoaded(interstitialAd: InterstitialAd) {
					mInterstitialAd = interstitialAd
				}
			})
		}

	}
}

/*
 * Shows one diet page from the app's HTML assets, split across two WebViews, with banner and
 * interstitial ads and a favourites toggle. onCreate picks one ad path from yaShower and
 * adsRegion: Google ads behind a consent check, or Yandex banners and an interstitial. It then
 * reads the page number from the "pg" extra, builds both pages, and routes custom link schemes
 * through the WebView clients. addToFav and delFromFav edit a pipe-delimited "fav" string in the
 * "mysettings" preferences. showMyAds shows at most one loaded interstitial while adsCounter is 0,
 * then sets it to 1.
 */
package com.example.myapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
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

class DietActivity : AppCompatActivity() {
	/**
	 * Assigned only in initializeMobileAdsSdk, so it is unset on the Yandex path and must not be
	 * read there.
	 */
	lateinit var mAdView : AdView
	/**
	 * Stays null until the Google load callback delivers an ad; showMyAds skips showing while it
	 * is null.
	 */
	private var mInterstitialAd: InterstitialAd? = null
	/**
	 * Reused for both banners, so after onCreate it refers to the big banner only.
	 */
	private var yaBannerAdView: BannerAdView? = null
	private var yaInterstitialAdLoader: InterstitialAdLoader? = null
	private var yaInterstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
	private var yaAdRequest: AdRequest? = null
	private lateinit var consentInformation: ConsentInformation
	/**
	 * Set on the first initializeMobileAdsSdk call so later calls return at once.
	 */
	private var isMobileAdsInitializeCalled = AtomicBoolean(false)
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_diet)
		// The Google and consent path runs unless yaShower is 0, or yaShower is 1 with adsRegion
		// 2; those cases take the Yandex branch, and showMyAds repeats the same test.
		if (yaShower!=0 && (yaShower!=1 || adsRegion!=2)) {
			val consentRequestParameters = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
			consentInformation = UserMessagingPlatform.getConsentInformation(this)
			consentInformation.requestConsentInfoUpdate(
				this,
				consentRequestParameters,
				{
					// The form appears only if consent is still required; ads start after it
					// closes, if consent now allows them.
					UserMessagingPlatform.loadAndShowConsentFormIfRequired(
						this@DietActivity
					) { _ ->
						if (consentInformation.canRequestAds()) {
							initializeMobileAdsSdk()
						}
					}
				},
				{ _ -> })
			// Consent saved on an earlier launch can already allow ads, so this check starts them
			// without waiting for the update callback.
			if (consentInformation.canRequestAds()) {
				initializeMobileAdsSdk()
			}
		} else {
			val yaLnr = this.findViewById<View>(R.id.yaLinear)
			yaLnr.visibility = View.VISIBLE
			yaBannerAdView = this.findViewById(R.id.banner_view)
			yaBannerAdView!!.setAdUnitId(YA_banner_50)
			yaBannerAdView!!.setAdSize(BannerAdSize.inlineSize(this@DietActivity, displWidth, 50))
			yaAdRequest = AdRequest.Builder().build()
			yaBannerAdView!!.loadAd(yaAdRequest!!)
			val yaLnr2 = this.findViewById<View>(R.id.liner_banner_big)
			yaLnr2.visibility = View.VISIBLE
			yaBannerAdView = this.findViewById(R.id.banner_big)
			yaBannerAdView!!.setAdUnitId(YA_banner_big)
			yaBannerAdView!!.setAdSize(BannerAdSize.inlineSize(this@DietActivity, displWidth, 300))
			yaAdRequest = AdRequest.Builder().build()
			yaBannerAdView!!.loadAd(yaAdRequest!!)
			// Loads an interstitial only while none has been shown yet, matching the guard in
			// showMyAds.
			if (adsCounter == 0) {
				yaInterstitialAdLoader = InterstitialAdLoader(this@DietActivity)
				yaInterstitialAdLoader!!.setAdLoadListener(object : InterstitialAdLoadListener {
					override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
						yaInterstitialAd = interstitialAd
					}
					// On failure yaInterstitialAd stays null, so showMyAds shows nothing on this
					// path.
					override fun onAdFailedToLoad(adRequestError: AdRequestError) { }
				})
				yaInterstitialAdLoader!!.loadAd(AdRequestConfiguration.Builder(YA_banner_interstitial).build())
			}
		}
		// A missing extra gives 0, so the asset "diets/0.html" is requested.
		val paramPg = this.intent.getIntExtra("pg", 0)
		val pref = this.getSharedPreferences("mysettings", Context.MODE_PRIVATE)
		var fav: String = ""
		if (pref.contains("fav")) {
			fav = pref.getString("fav", "").toString()
		}
		// Pipes on both sides keep ids whole; with fav "12|5|", page 2 builds "|2|" and searches
		// "|12|5|", which finds no match.
		val paramPgFav: String = "|"+paramPg.toString()+"|"
		var delSt:String = ""
		var addSt:String = " style=\"display:none;\""
		// When the page is not a favourite, the remove link is hidden and the add link shown;
		// otherwise the reverse.
		if ((fav=="") || ("|"+fav).contains(paramPgFav)==false) {
			delSt = " style=\"display:none;\""
			addSt = ""
		}
		var strPageRaw1: String
		try {
			val inputStream1 = this.assets.open("diets/"+paramPg.toString()+".html")
			strPageRaw1 = inputStream1.use { it.reader().buffered().readText() }
		}
		catch (ex: Exception) {
			// Any read failure shows a short error heading instead of crashing, and the split
			// below then finds no h2.
			strPageRaw1 = "<h1>Error, file not read</h1>"
		}
		// Every h2 gets the marker, but the split uses only the first; later markers stay as
		// harmless HTML comments.
		val strPageRaw1B = strPageRaw1.replace("<h2", "<!--insAds--><h2")
		val strPageSplit: List<String> = strPageRaw1B.split("<!--insAds-->", limit=2)
		var strPageShow1 = strPageRaw1B
		var strPageShow2 = ""
		// With "<p>A</p><h2>B</h2>" the first view gets "<p>A</p>" and the second "<h2>B</h2>";
		// with no h2, the whole page goes to the first view and the second is empty.
		if (strPageSplit.size==2) {
			strPageShow1 = strPageSplit[0]
			strPageShow2 = strPageSplit[1]
		}
		val webView1 = this.findViewById<WebView>(R.id.webIndex)
		val webSettings1 = webView1.getSettings()
		webSettings1.javaScriptEnabled = true
		webSettings1.setSupportZoom(false)
		// The header's links use custom schemes handled by the client below; cfav swaps the two
		// buttons at once while the click also saves the change.
		webView1.loadDataWithBaseURL(null, pageAndCss +
			"<div class=\"hdr\"><a href=\"gobk://go\" class=\"home-bk\"></a>\n"+
			"<a onClick=\"cfav(2);\" href=\"delfav://"+paramPg.toString()+"\" id=\"fv-1\" class=\"fav-btn-2 fav-btn-ico1\""+delSt+">Убрать из<br>избранного</a>\n"+
			"<a onClick=\"cfav(1);\" href=\"addfav://"+paramPg.toString()+"\" id=\"fv-2\" class=\"fav-btn fav-btn-ico1\""+addSt+">В избранное</a>\n</div>\n" +
			"<script>\nfunction cfav(fid) {\n"+
			"if(fid==2) {\n"+
			"document.getElementById(\"fv-1\").style.display = \"none\";\n"+
			"document.getElementById(\"fv-2\").style.display = \"block\";\n"+
			"}\nif(fid==1) {\n"+
			"document.getElementById(\"fv-2\").style.display = \"none\";\n"+
			"document.getElementById(\"fv-1\").style.display = \"block\";\n"+
			"}\t\n}\n</script>" +
			"<div class=\"hdr-size\"></div>\n" +
			"<div class=\"diet-page\">\n" + strPageShow1 +
			"</div></body></html>","text/html", "UTF-8", null)
		webView1.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String) : Boolean {
				// If no app handles market links, the host and query go to the store's web path,
				// so host "details" with query "id=x" loads ".../details?id=x".
				if (Uri.parse(url).scheme == "market") { // ------- Go to Google Play -------
					try {
						val intent = Intent(Intent.ACTION_VIEW)
						intent.data = Uri.parse(url)
						(view.context as Activity).startActivity(intent)
						return true
					} catch (e : ActivityNotFoundException) {
						val uri = Uri.parse(url)
						view.loadUrl("http://play.google.com/store/apps/" + uri.host + "?" + uri.query)
						return true
					}
				} else
				if (Uri.parse(url).scheme == "http" || Uri.parse(url).scheme == "https") { // ------- Go to WEB page -------
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse(url)
					(view.context as Activity).startActivity(intent)
					return true
				} else
				if (Uri.parse(url).scheme == "loc") { // ------- Open parameter page -------
					// A non-numeric host gives null, which is passed as the "pg" extra.
					val locId = Uri.parse(url).host.toString().toIntOrNull()
					val intent = Intent(this@DietActivity, ParamActivity::class.java)
					intent.putExtra("pg", locId)
					startActivity(intent)
					return true
				} else
				if (Uri.parse(url).scheme == "addfav") { // ------- Add To Favorite -------
					val locId = Uri.parse(url).host.toString()
					addToFav(locId)
					return true
				} else
				if (Uri.parse(url).scheme == "delfav") { // ------- Del From Favorite -------
					val locId = Uri.parse(url).host.toString()
					delFromFav(locId)
					return true
				} else
				if (Uri.parse(url).scheme == "gobk") { // ------- RETURN -------
					// The ad is tried here, and onBackPressed tries again; the second try does
					// nothing once adsCounter is 1.
					showMyAds()
					onBackPressed()
					return true
				}
				// Any other scheme returns false, so the WebView loads it itself.
				return false
			}
		}
		// The second view holds everything from the first h2 onward, plus the warning and a 110px
		// spacer at the end.
		val strPageShow3 = pageAndCss + "<div class=\"diet-page\">\n" + strPageShow2 +
			"<div class=\"danger\">* Имеются противопоказания. Необходима консультация специалиста</div>\n" +
			"</div><div style=\"width:100%; overflow:hidden; height:110px;\"></div></body></html>"
		val webView2 = this.findViewById<WebView>(R.id.webIndex2)
		val webSettings2 = webView2.getSettings()
		webSettings2.setSupportZoom(false)
		webView2.loadDataWithBaseURL(null, strPageShow3,"text/html", "UTF-8", null)
		// This client has the same scheme handling as the first view's, so links in either half
		// act alike.
		webView2.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String) : Boolean {
				if (Uri.parse(url).scheme == "market") { // ------- Go to Google Play -------
					try {
						val intent = Intent(Intent.ACTION_VIEW)
						intent.data = Uri.parse(url)
						(view.context as Activity).startActivity(intent)
						return true
					} catch (e : ActivityNotFoundException) {
						val uri = Uri.parse(url)
						view.loadUrl("http://play.google.com/store/apps/" + uri.host + "?" + uri.query)
						return true
					}
				} else
				if (Uri.parse(url).scheme == "http" || Uri.parse(url).scheme == "https") { // ------- Go to WEB page -------
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse(url)
					(view.context as Activity).startActivity(intent)
					return true
				} else
				if (Uri.parse(url).scheme == "loc") { // ------- Open parameter page -------
					val locId = Uri.parse(url).host.toString().toIntOrNull()
					val intent = Intent(this@DietActivity, ParamActivity::class.java)
					intent.putExtra("pg", locId)
					startActivity(intent)
					return true
				} else
				if (Uri.parse(url).scheme == "addfav") { // ------- Add To Favorite -------
					val locId = Uri.parse(url).host.toString()
					addToFav(locId)
					return true
				} else
				if (Uri.parse(url).scheme == "delfav") { // ------- Del From Favorite -------
					val locId = Uri.parse(url).host.toString()
					delFromFav(locId)
					return true
				} else
				if (Uri.parse(url).scheme == "gobk") { // ------- RETURN -------
					showMyAds()
					onBackPressed()
					return true
				}
				return false
			}
		}
	}
	
	/**
	 * Moves pid to the front without duplicates: with fav "5|4|7|" and pid "4", the sentinel form
	 * "replacemy|5|4|7|" loses "|4|" to become "5|7|", and the stored value is "4|5|7|". An empty
	 * list gives "4|".
	 */
	public fun addToFav(pid:String) {
		val pref = this.getSharedPreferences("mysettings", Context.MODE_PRIVATE)
		val editor = pref.edit()
		var fav: String = ""
		if (pref.contains("fav")) {
			fav = pref.getString("fav", "").toString()
		}
		val pid2: String = pid+"|"
		val paramPgFav: String = "|"+pid2
		val sentinel : String = "replacemy"
		var oneStr : String = fav
		if (fav!="") {
			// The sentinel adds a leading pipe so the first id matches "|pid|" too, and is
			// stripped afterwards.
			oneStr = (sentinel+"|"+fav).replace(paramPgFav,"|").replace(sentinel+"|","")
		}
		val outStr : String = pid2+oneStr
		editor.putString("fav", outStr)
		editor.apply()
	}
	
	public fun delFromFav(pid:String) {
		val pref = this.getSharedPreferences("mysettings", Context.MODE_PRIVATE)
		val editor = pref.edit()
		var fav: String = ""
		if (pref.contains("fav")) {
			fav = pref.getString("fav", "").toString()
		}
		// Removing "3" from "5|3|7|" gives "5|7|"; removing the only entry "5|" leaves an empty
		// string. An empty list is left unwritten.
		if (fav!="") {
			val pid2 : String = "|"+pid+"|"
			val sentinel : String = "replacemy"
			fav = (sentinel + "|" + fav).replace(pid2, "|").replace(sentinel + "|", "").replace(sentinel, "")
			editor.putString("fav", fav)
			editor.apply()
		}
	}
	
	/**
	 * Shows the interstitial for the active ad path at most once; if none has loaded yet,
	 * adsCounter stays 0 so a later call can still show one.
	 */
	public fun showMyAds() {
		if (adsCounter==0) {
			if (yaShower!=0 && (yaShower!=1 || adsRegion!=2)) {
				if (mInterstitialAd != null) {
					mInterstitialAd?.show(this@DietActivity)
					adsCounter = 1
				}
			} else {
				if (yaInterstitialAd != null) {
					yaInterstitialAd?.show(this@DietActivity)
					adsCounter = 1
				}
			}
		}
	}
	/**
	 * Back navigation first tries to show the interstitial.
	 */
	override fun onBackPressed() {
		showMyAds()
		super.onBackPressed()
	}
	private fun initializeMobileAdsSdk() {
		if (isMobileAdsInitializeCalled.get()) {
			return
		}
		isMobileAdsInitializeCalled.set(true)
		// The same adView is made visible, then used as the Google banner.
		val lnr = this.findViewById<View>(R.id.adView)
		lnr.visibility = View.VISIBLE
		mAdView = findViewById(R.id.adView)
		val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
		mAdView.loadAd(adRequest)
		// The interstitial loads only while none has been shown; its result arrives later through
		// the callback.
		if (adsCounter==0) {
			val adRequest2 = com.google.android.gms.ads.AdRequest.Builder().build()
			val adLoadCallback = object : InterstitialAdLoadCallback() {
				override fun onAdLoaded(interstitialAd: InterstitialAd) {
					mInterstitialAd = interstitialAd
				}
			}
			InterstitialAd.load(
				this,
				getString(R.string.ads_interstitial),
				adRequest2,
				adLoadCallback
			)
		}
	}
}

/*
 * Shows one page from the promo host in a WebView and routes the taps on it. The page name comes
 * in the pgNum string extra and is appended to the host's apps path. Store and web links are
 * handed to other apps, a gobk link closes the screen as back does, and every other scheme stays
 * inside the WebView.
 */
package com.example.myapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class PromoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo)

        // The promo link saved from the promo host names the page to show
        val pgNum = intent.getStringExtra("pgNum")

        val webIndex = findViewById<WebView>(R.id.webIndex)
        webIndex.settings.javaScriptEnabled = true
        webIndex.settings.setSupportZoom(false)
        webIndex.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (Uri.parse(url).scheme == "market") {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        (view.context as Activity).startActivity(intent)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        val uri = Uri.parse(url)
                        view.loadUrl("http://play.google.com/store/apps/" + uri.host + "?" + uri.query)
                        return true
                    }
                } else if (Uri.parse(url).scheme == "http" || Uri.parse(url).scheme == "https") {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    (view.context as Activity).startActivity(intent)
                    return true
                } else if (Uri.parse(url).scheme == "gobk") {
                    onBackPressed()
                    return true
                }
                // Returning false lets the WebView load any other scheme itself.
                return false
            }
        }
        // A pgNum of more.html loads apps/more.html on the promo host, as the promo screen test
        // expects.
        webIndex.loadUrl("https://promo-host.example/apps/$pgNum")
    }
}

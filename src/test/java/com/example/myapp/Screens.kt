package com.example.myapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import org.jetbrains.anko.BackgroundExecutor
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import promohost.PromoHost
import java.io.File

// How the tests and the start drive the app the way the phone does.

/** Starts the manifest's launcher activity and lets its first promo host request finish. */
fun launch(): ActivityController<Activity> {
    val app = RuntimeEnvironment.getApplication()
    val controller = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    settle()
    return controller
}

/** Taps [url] on [from] and opens the screen that it starts, as the phone would. */
fun follow(from: Activity, url: String, id: Int = R.id.webIndex): Activity {
    assertTrue(tap(from, url, id))
    return start(shadowOf(from).nextStartedActivity).get()
}

private fun start(intent: Intent): ActivityController<Activity> {
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(screen, intent).setup()
}

/** Runs what the main thread has queued, waits for the background work, and runs its replies. */
fun settle() {
    shadowOf(Looper.getMainLooper()).idle()
    BackgroundExecutor.executor.submit {}.get()
    shadowOf(Looper.getMainLooper()).idle()
}

fun html(activity: Activity, id: Int = R.id.webIndex): String =
    shadowOf(activity.findViewById<WebView>(id)).lastLoadDataWithBaseURL.data

fun tap(activity: Activity, url: String, id: Int = R.id.webIndex): Boolean {
    val view = activity.findViewById<WebView>(id)
    return shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url)
}

private val settings: File = File.createTempFile("promo-host", ".txt").apply { deleteOnExit() }

/** The promo host stand-in answers [reply] from here on; it is started once a JVM. */
fun promoHostReplies(reply: String) {
    settings.writeText(reply)
    if (System.getProperty("promo.host") == null) {
        val server = PromoHost.start(0, settings.toPath())
        System.setProperty("promo.host", "127.0.0.1:" + server.address.port)
        PromoHost.route()
    }
}

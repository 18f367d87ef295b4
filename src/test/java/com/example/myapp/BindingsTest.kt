/*
 * Checks the generated view bindings against the app's layouts under Robolectric. One test
 * inflates all five layouts and compares the ids each binding holds with the expected R.id values.
 * The other binds the main layout with the category binding and checks the error that names a view
 * the main layout lacks.
 */
package com.example.myapp

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.example.myapp.databinding.ActivityCatBinding
import com.example.myapp.databinding.ActivityDietBinding
import com.example.myapp.databinding.ActivityMainBinding
import com.example.myapp.databinding.ActivityParamBinding
import com.example.myapp.databinding.ActivityPromoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Inflating through AppTheme gives the layouts' widgets the theme attributes they read while
     * being built.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun bindingsInflateTheirLayoutsAndBindEveryView() {
        val main = ActivityMainBinding.inflate(inflater)
        // The drawer layout is the main layout's root view, so the binding's root and its
        // drawerLayout are one object.
        assertSame(main.root, main.drawerLayout)
        assertEquals(listOf(R.id.adView, R.id.banner_view, R.id.nav_view, R.id.webIndex, R.id.yaLinear),
            listOf(main.adView.id, main.bannerView.id, main.navView.id, main.webIndex.id, main.yaLinear.id))
        // The category, diet and parameter layouts share these seven ids, so one list checks all
        // three.
        val ids = listOf(R.id.adView, R.id.banner_big, R.id.banner_view, R.id.liner_banner_big, R.id.webIndex, R.id.webIndex2, R.id.yaLinear)
        ActivityCatBinding.inflate(inflater).run {
            assertEquals(ids, listOf(adView, bannerBig, bannerView, linerBannerBig, webIndex, webIndex2, yaLinear).map { it.id })
        }
        ActivityDietBinding.inflate(inflater).run {
            assertEquals(ids, listOf(adView, bannerBig, bannerView, linerBannerBig, webIndex, webIndex2, yaLinear).map { it.id })
        }
        ActivityParamBinding.inflate(inflater).run {
            assertEquals(ids, listOf(adView, bannerBig, bannerView, linerBannerBig, webIndex, webIndex2, yaLinear).map { it.id })
        }
        val promo = ActivityPromoBinding.inflate(inflater)
        assertEquals(listOf(R.id.imageBk, R.id.webIndex), listOf(promo.imageBk.id, promo.webIndex.id))
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        val mainLayout = ActivityMainBinding.inflate(inflater).root
        val error = assertThrows(NullPointerException::class.java) { ActivityCatBinding.bind(mainLayout) }
        // The main layout has adView but not banner_big, so the bind stops at banner_big and its
        // message names it in package:id/name form.
        assertEquals("Missing required view with ID: com.example.myapp:id/banner_big", error.message)
    }
}

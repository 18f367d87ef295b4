/*
 * Builds typed handles to the views of the activity_main layout, whose root is a DrawerLayout. The
 * inflate overloads inflate the resource and pass its root to bind. bind checks five child views
 * by ID, takes the drawer from the root itself, and throws if any child is absent. getRoot returns
 * that DrawerLayout.
 */
package com.example.myapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapp.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.yandex.mobile.ads.banner.BannerAdView;

public final class ActivityMainBinding implements ViewBinding {
    public final AdView adView;
    public final BannerAdView bannerView;
    /**
     * The same object as rootView, because bind fills it by casting the root rather than by
     * searching for it.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    private final DrawerLayout rootView;
    public final WebView webIndex;
    public final LinearLayout yaLinear;

    private ActivityMainBinding(DrawerLayout rootView, AdView adView, BannerAdView bannerView, DrawerLayout drawerLayout, NavigationView navView, WebView webIndex, LinearLayout yaLinear) {
        this.rootView = rootView;
        this.adView = adView;
        this.bannerView = bannerView;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.webIndex = webIndex;
        this.yaLinear = yaLinear;
    }

    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, and the
        // root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so the result is always the layout's own
        // root. A true attachToParent needs a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id is updated before each search, so a failure reports the first view that was not
        // found. For example, a layout lacking nav_view throws a message naming nav_view, even
        // though webIndex and yaLinear were never searched.
        int id = R.id.adView;
        AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
        if (adView != null) {
            id = R.id.banner_view;
            BannerAdView bannerView = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
            if (bannerView != null) {
                // The root is used directly as the drawer with no lookup, so id is not changed
                // here. A root that is not a DrawerLayout throws ClassCastException at this cast.
                DrawerLayout drawerLayout = (DrawerLayout) rootView;
                id = R.id.nav_view;
                NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
                if (navView != null) {
                    id = R.id.webIndex;
                    WebView webIndex = (WebView) ViewBindings.findChildViewById(rootView, id);
                    if (webIndex != null) {
                        id = R.id.yaLinear;
                        LinearLayout yaLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (yaLinear != null) {
                            return new ActivityMainBinding((DrawerLayout) rootView, adView, bannerView, drawerLayout, navView, webIndex, yaLinear);
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup; getResourceName renders the ID as package:type/name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Builds typed handles to the views of the activity_cat layout. The inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up each required child by
 * its R.id value and returns a binding only when all seven are present, so once an instance exists
 * none of its public view fields is null. getRoot returns the ConstraintLayout root of that tree.
 */
package com.example.myapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapp.R;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;

public final class ActivityCatBinding implements ViewBinding {
    public final AdView adView;
    public final BannerAdView bannerBig;
    public final BannerAdView bannerView;
    public final LinearLayout linerBannerBig;
    private final ConstraintLayout rootView;
    public final WebView webIndex;
    public final WebView webIndex2;
    public final LinearLayout yaLinear;

    /**
     * Private, so every instance comes out of bind, which has already checked each argument
     * against null.
     */
    private ActivityCatBinding(ConstraintLayout rootView, AdView adView, BannerAdView bannerBig, BannerAdView bannerView, LinearLayout linerBannerBig, WebView webIndex, WebView webIndex2, LinearLayout yaLinear) {
        this.rootView = rootView;
        this.adView = adView;
        this.bannerBig = bannerBig;
        this.bannerView = bannerView;
        this.linerBannerBig = linerBannerBig;
        this.webIndex = webIndex;
        this.webIndex2 = webIndex2;
        this.yaLinear = yaLinear;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCatBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the inflater has no container from which to build layout params for
        // the root, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityCatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching happens by hand below, so the
        // returned root is the layout's own root rather than the parent. When attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_cat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCatBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the ID that
        // failed. For example, if adView and banner_big are found but banner_view is not, the
        // exception below names banner_view.
        int id = R.id.adView;
        AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
        if (adView != null) {
            id = R.id.banner_big;
            BannerAdView bannerBig = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
            if (bannerBig != null) {
                id = R.id.banner_view;
                BannerAdView bannerView = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
                if (bannerView != null) {
                    id = R.id.liner_banner_big;
                    LinearLayout linerBannerBig = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (linerBannerBig != null) {
                        id = R.id.webIndex;
                        WebView webIndex = (WebView) ViewBindings.findChildViewById(rootView, id);
                        if (webIndex != null) {
                            id = R.id.webIndex2;
                            WebView webIndex2 = (WebView) ViewBindings.findChildViewById(rootView, id);
                            if (webIndex2 != null) {
                                id = R.id.yaLinear;
                                LinearLayout yaLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (yaLinear != null) {
                                    // The cast assumes the layout root is a ConstraintLayout; a
                                    // root of any other type throws ClassCastException here.
                                    return new ActivityCatBinding((ConstraintLayout) rootView, adView, bannerBig, bannerView, linerBannerBig, webIndex, webIndex2, yaLinear);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

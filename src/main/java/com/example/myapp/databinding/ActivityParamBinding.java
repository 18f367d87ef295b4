/*
 * Builds typed handles to the views of the activity_param layout. Inflation passes the layout root
 * to bind, which looks up seven children by R.id. A binding is built only when every lookup
 * succeeds, so each public view field of an instance is non-null. getRoot returns the
 * ConstraintLayout root.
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

public final class ActivityParamBinding implements ViewBinding {
    public final AdView adView;
    public final BannerAdView bannerBig;
    public final BannerAdView bannerView;
    public final LinearLayout linerBannerBig;
    private final ConstraintLayout rootView;
    public final WebView webIndex;
    public final WebView webIndex2;
    public final LinearLayout yaLinear;

    /**
     * Private, so bind's null checks on every view always run before construction.
     */
    private ActivityParamBinding(ConstraintLayout rootView, AdView adView, BannerAdView bannerBig, BannerAdView bannerView, LinearLayout linerBannerBig, WebView webIndex, WebView webIndex2, LinearLayout yaLinear) {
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

    public static ActivityParamBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to build the root's layout
        // params, and the tree stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityParamBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, which makes its return value the layout root;
        // addView then attaches on request. If attachToParent is true and parent is null, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityParamBinding bind(View rootView) {
        // id always holds the ID of the current lookup, so a failure is reported for the first
        // view missing in this order. For example, if liner_banner_big is absent, the message
        // names it and the later lookups are skipped.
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
                                    // The root is assumed to be a ConstraintLayout; any other type
                                    // throws ClassCastException at this cast.
                                    return new ActivityParamBinding((ConstraintLayout) rootView, adView, bannerBig, bannerView, linerBannerBig, webIndex, webIndex2, yaLinear);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null, naming the missing view by its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Builds typed handles to the views of the activity_diet layout. The inflate overloads inflate the
 * resource and pass its root to bind, which finds each required child by R.id and builds the
 * binding only if all seven lookups succeed. As a result, every public view field of an existing
 * instance is non-null. getRoot hands back the ConstraintLayout at the top of the tree.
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

public final class ActivityDietBinding implements ViewBinding {
    public final AdView adView;
    public final BannerAdView bannerBig;
    public final BannerAdView bannerView;
    public final LinearLayout linerBannerBig;
    private final ConstraintLayout rootView;
    public final WebView webIndex;
    public final WebView webIndex2;
    public final LinearLayout yaLinear;

    /**
     * Private so that instances come only from bind, after every view has been checked against
     * null.
     */
    private ActivityDietBinding(ConstraintLayout rootView, AdView adView, BannerAdView bannerBig, BannerAdView bannerView, LinearLayout linerBannerBig, WebView webIndex, WebView webIndex2, LinearLayout yaLinear) {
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

    public static ActivityDietBinding inflate(LayoutInflater inflater) {
        // Has no parent, so the inflater has no container from which to build the root's layout
        // params, and nothing is attached to any view.
        return inflate(inflater, null, false);
    }

    public static ActivityDietBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done afterwards with addView so that bind
        // receives the layout root itself. Passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_diet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDietBinding bind(View rootView) {
        // Each lookup first stores its ID in id, so the first null result leaves id pointing at
        // the missing view. For instance, if all lookups succeed up to webIndex2 and it is absent,
        // the message names webIndex2 and yaLinear is never searched.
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
                                    // The root must be a ConstraintLayout; any other root type
                                    // fails this cast with ClassCastException.
                                    return new ActivityDietBinding((ConstraintLayout) rootView, adView, bannerBig, bannerView, linerBannerBig, webIndex, webIndex2, yaLinear);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a lookup found nothing. It resolves id to its full resource name so the
        // exception message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

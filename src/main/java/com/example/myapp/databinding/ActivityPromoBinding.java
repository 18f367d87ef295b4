/*
 * Builds typed handles to the two views of the activity_promo layout, an ImageView and a WebView.
 * The inflate overloads inflate the layout and pass its root to bind, which returns a binding only
 * if both are found by ID and otherwise throws naming the missing one.
 */
package com.example.myapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapp.R;

public final class ActivityPromoBinding implements ViewBinding {
    public final ImageView imageBk;
    private final ConstraintLayout rootView;
    public final WebView webIndex;

    private ActivityPromoBinding(ConstraintLayout rootView, ImageView imageBk, WebView webIndex) {
        this.rootView = rootView;
        this.imageBk = imageBk;
        this.webIndex = webIndex;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPromoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPromoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind gets the layout root itself. A true attachToParent
        // needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPromoBinding bind(View rootView) {
        // If imageBk is missing, id still holds its ID and the message names imageBk; webIndex is
        // searched only after imageBk is found.
        int id = R.id.imageBk;
        ImageView imageBk = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageBk != null) {
            id = R.id.webIndex;
            WebView webIndex = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webIndex != null) {
                // Throws ClassCastException if the layout root is not a ConstraintLayout.
                return new ActivityPromoBinding((ConstraintLayout) rootView, imageBk, webIndex);
            }
        }
        // Reached only when one of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Butter Knife binder for FragmentCommonAd: bind looks up the required view with id ad_web_view
 * and stores it, cast to WebView, in the fragment's webView field.
 */
package com.melvilio.activity.home;

import android.view.View;

import com.melvilio.R;

public class FragmentCommonAd$$ViewBinder<T extends com.melvilio.activity.home.FragmentCommonAd> implements butterknife.ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ad_web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.ad_web_view, "field 'webView'");
    }

    public void unbind(T target) {
        // Clearing the field drops the fragment's reference to the view when the layout goes away.
        target.webView = null;
    }
}

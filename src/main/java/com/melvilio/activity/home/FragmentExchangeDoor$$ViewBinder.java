/*
 * Butter Knife binder for FragmentExchangeDoor: bind looks up the required WebView and the
 * required button view in the inflated layout and assigns them to the fragment's fields; unbind
 * sets both fields back to null.
 */
package com.melvilio.activity.home;

import android.view.View;

import com.melvilio.R;

public class FragmentExchangeDoor$$ViewBinder<T extends com.melvilio.activity.home.FragmentExchangeDoor> implements butterknife.ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.exchange_door_web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.exchange_door_web_view, "field 'webView'");
        view = finder.findRequiredView(source, R.id.exchange_door_btn, "field 'btnView'");
        // btnView is declared as a plain View, so the found view is assigned directly with no
        // cast.
        target.btnView = view;
    }

    public void unbind(T target) {
        target.webView = null;
        target.btnView = null;
    }
}

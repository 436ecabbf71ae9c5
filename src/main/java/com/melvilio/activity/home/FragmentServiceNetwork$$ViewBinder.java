/*
 * Butter Knife binder for FragmentServiceNetwork: bind stores the required ListView with id
 * id_base_lv in mListView, and unbind clears it.
 */
package com.melvilio.activity.home;

import android.view.View;

import com.melvilio.R;

public class FragmentServiceNetwork$$ViewBinder<T extends com.melvilio.activity.home.FragmentServiceNetwork> implements butterknife.ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_base_lv, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.id_base_lv, "field 'mListView'");
    }

    public void unbind(T target) {
        target.mListView = null;
    }
}

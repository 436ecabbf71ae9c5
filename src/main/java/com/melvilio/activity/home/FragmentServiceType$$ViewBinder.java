/*
 * Binds the ListView with id id_base_lv from source into a FragmentServiceType's mListView field,
 * failing if it is absent or of another type; unbind sets that field back to null.
 */
package com.melvilio.activity.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melvilio.R;

public class FragmentServiceType$$ViewBinder<T extends FragmentServiceType> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_base_lv, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.id_base_lv, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}

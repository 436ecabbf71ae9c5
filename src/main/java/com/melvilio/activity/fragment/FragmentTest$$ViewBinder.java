/*
 * Binds FragmentTest's single pull-to-refresh list field to the view with id listview, failing if
 * it is missing or of another type; unbind sets the field back to null.
 */
package com.melvilio.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvilio.R;
import com.willchun.lib.view.library.PullToRefreshListView;

public class FragmentTest$$ViewBinder<T extends FragmentTest> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}

/*
 * Connects FragmentNear's three view fields to the views of its inflated layout and clears them
 * again. bind looks up each id with findRequiredView, which fails if the view is missing, then
 * casts it to the field's type. unbind sets all three fields to null so the fragment holds no view
 * afterwards.
 */
package com.melvilio.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvilio.R;
import com.wanglilib.view.MyListView;
import com.willchun.lib.view.library.PullToRefreshScrollView;

public class FragmentNear$$ViewBinder<T extends FragmentNear> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and appears in the error if the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.ad_list_view, "field 'adListView'");
    target.adListView = (MyListView) finder.castView(view, R.id.ad_list_view, "field 'adListView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (PullToRefreshScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.shop_list_view, "field 'shopListView'");
    target.shopListView = (MyListView) finder.castView(view, R.id.shop_list_view, "field 'shopListView'");
  }

  @Override
  public void unbind(T target) {
    target.adListView = null;
    target.scrollView = null;
    target.shopListView = null;
  }
}

/*
 * Binds FragmentShopDetail's footer button and web view fields, and sends clicks on the left and
 * right action views to the target's doClick. The action views are not stored in fields; only
 * their click listeners refer to the target.
 */
package com.melvilio.activity.nearby;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvilio.R;

public class FragmentShopDetail$$ViewBinder<T extends FragmentShopDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_detail_foot_btn, "field 'btnView'");
    target.btnView = finder.castView(view, R.id.shop_detail_foot_btn, "field 'btnView'");
    view = finder.findRequiredView(source, R.id.shop_detail_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.shop_detail_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.shop_detail_action_left_tv, "method 'doClick'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on an action view
    // calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_detail_action_right_tv, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Clears only the two fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnView = null;
    target.webView = null;
  }
}

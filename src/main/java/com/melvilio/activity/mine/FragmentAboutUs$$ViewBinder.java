/*
 * Wires FragmentAboutUs's views for ButterKnife. bind stores the version text view in versionTv,
 * then gives the check button and the agreement text debouncing click listeners that both call the
 * target's doClick. unbind clears versionTv.
 */
package com.melvilio.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvilio.R;

public class FragmentAboutUs$$ViewBinder<T extends FragmentAboutUs> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so the
    // layout must contain all three views.
    view = finder.findRequiredView(source, R.id.about_us_version_tv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.about_us_version_tv, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.about_us_check_btn, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us_tv, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay on their views.
    target.versionTv = null;
  }
}

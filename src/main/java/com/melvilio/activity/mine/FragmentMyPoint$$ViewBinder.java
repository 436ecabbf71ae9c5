/*
 * Binds six views of the points page to FragmentMyPoint's fields for ButterKnife: the nickname,
 * the three point totals, the avatar image and the pull-to-refresh record list. bind looks up each
 * view by id and casts it to its field's type. unbind sets all six fields back to null.
 */
package com.melvilio.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.melvilio.R;

public class FragmentMyPoint$$ViewBinder<T extends FragmentMyPoint> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the id is missing, so the layout
    // must hold all six views.
    view = finder.findRequiredView(source, R.id.txtNick, "field 'mNickTV'");
    target.mNickTV = finder.castView(view, R.id.txtNick, "field 'mNickTV'");
    view = finder.findRequiredView(source, R.id.available_integral, "field 'available_integral'");
    target.available_integral = finder.castView(view, R.id.available_integral, "field 'available_integral'");
    view = finder.findRequiredView(source, R.id.total_integral, "field 'total_integral'");
    target.total_integral = finder.castView(view, R.id.total_integral, "field 'total_integral'");
    view = finder.findRequiredView(source, R.id.booked_count, "field 'booked_count'");
    target.booked_count = finder.castView(view, R.id.booked_count, "field 'booked_count'");
    view = finder.findRequiredView(source, R.id.my_point_list_view, "field 'pointListView'");
    target.pointListView = finder.castView(view, R.id.my_point_list_view, "field 'pointListView'");
    view = finder.findRequiredView(source, R.id.point_head_img, "field 'mHeadImageView'");
    target.mHeadImageView = finder.castView(view, R.id.point_head_img, "field 'mHeadImageView'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here, so the fragment keeps no view references after
    // unbinding.
    target.mNickTV = null;
    target.available_integral = null;
    target.total_integral = null;
    target.booked_count = null;
    target.pointListView = null;
    target.mHeadImageView = null;
  }
}

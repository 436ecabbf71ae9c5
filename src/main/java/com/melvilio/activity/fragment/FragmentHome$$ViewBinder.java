/*
 * Connects the home fragment's layout to its fields and click handler. bind looks up each view by
 * resource id in the source, casts it to the field's type and stores it on the target. It also
 * attaches click listeners to the title layout, the popup-window layout and the right action text,
 * and each one forwards to target.doClick. unbind sets the nine view fields back to null; the
 * click listeners attached in bind stay on their views.
 */
package com.melvilio.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melvilio.R;
import com.wanglilib.view.MyListView;
import com.willchun.lib.view.library.PullToRefreshScrollView;

public class FragmentHome$$ViewBinder<T extends com.melvilio.activity.fragment.FragmentHome> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is the one ButterKnife reports if the id is missing from the
        // layout, so every id looked up here must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.home_title_layout, "field 'titleLayout' and method 'doClick'");
        target.titleLayout = (View) view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // dispatched, so rapid taps reach doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_action_left_tv, "field 'cityTv'");
        // castView reports the field name if the view's class does not match TextView, instead of
        // leaving a bare ClassCastException.
        target.cityTv = (TextView) finder.castView(view, R.id.home_action_left_tv, "field 'cityTv'");
        view = finder.findRequiredView(source, R.id.home_action_title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.home_action_title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.home_ad_banner, "field 'adBanner'");
        target.adBanner = (ConvenientBanner) finder.castView(view, R.id.home_ad_banner, "field 'adBanner'");
        view = finder.findRequiredView(source, R.id.home_scrollView, "field 'scrollView'");
        target.scrollView = (PullToRefreshScrollView) finder.castView(view, R.id.home_scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.home_ad_img, "field 'adImage'");
        target.adImage = (ImageView) finder.castView(view, R.id.home_ad_img, "field 'adImage'");
        view = finder.findRequiredView(source, R.id.home_list_view, "field 'listView'");
        target.listView = (MyListView) finder.castView(view, R.id.home_list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.home_commend_listview, "field 'commendlistView'");
        target.commendlistView = (MyListView) finder.castView(view, R.id.home_commend_listview, "field 'commendlistView'");
        view = finder.findRequiredView(source, R.id.home_recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.home_recycler_view, "field 'recyclerView'");
        // This layout and the right action text are bound only for clicks, so they have no field
        // on the target and unbind does not touch them.
        view = finder.findRequiredView(source, R.id.layout_pupowindow, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_action_right_tv, "method 'doClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the old view hierarchy, so the
        // views can be collected after the fragment's view is destroyed.
        target.titleLayout = null;
        target.cityTv = null;
        target.titleTv = null;
        target.adBanner = null;
        target.scrollView = null;
        target.adImage = null;
        target.listView = null;
        target.commendlistView = null;
        target.recyclerView = null;
    }
}

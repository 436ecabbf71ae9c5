/*
 * Copies views from the service-time layout into a FragmentServiceTime. bind looks up twelve slot
 * text views and one calendar view in source by resource id, casts each one to its field's type,
 * and stores it in the matching field of the target. unbind sets those same thirteen fields back
 * to null. The fragment can use these fields only between a bind and the next unbind.
 */
package com.melvilio.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melvilio.R;

/**
 * Typed to FragmentServiceTime so that it can write the fragment's package-private view fields
 * directly.
 */
public class FragmentServiceTime$$ViewBinder<T extends FragmentServiceTime> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Scratch holder that is reused for each lookup before the view is cast and assigned.
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field
        // description is put into that error's message.
        view = finder.findRequiredView(source, R.id.service_time_0_tv, "field 'mServiceTimeTV_0'");
        // castView converts the found view to the target field's type, so a view of the wrong
        // class fails here.
        target.mServiceTimeTV_0 = finder.castView(view, R.id.service_time_0_tv, "field 'mServiceTimeTV_0'");
        view = finder.findRequiredView(source, R.id.service_time_1_tv, "field 'mServiceTimeTV_1'");
        target.mServiceTimeTV_1 = finder.castView(view, R.id.service_time_1_tv, "field 'mServiceTimeTV_1'");
        view = finder.findRequiredView(source, R.id.service_time_2_tv, "field 'mServiceTimeTV_2'");
        target.mServiceTimeTV_2 = finder.castView(view, R.id.service_time_2_tv, "field 'mServiceTimeTV_2'");
        view = finder.findRequiredView(source, R.id.service_time_3_tv, "field 'mServiceTimeTV_3'");
        target.mServiceTimeTV_3 = finder.castView(view, R.id.service_time_3_tv, "field 'mServiceTimeTV_3'");
        view = finder.findRequiredView(source, R.id.service_time_4_tv, "field 'mServiceTimeTV_4'");
        target.mServiceTimeTV_4 = finder.castView(view, R.id.service_time_4_tv, "field 'mServiceTimeTV_4'");
        view = finder.findRequiredView(source, R.id.service_time_5_tv, "field 'mServiceTimeTV_5'");
        target.mServiceTimeTV_5 = finder.castView(view, R.id.service_time_5_tv, "field 'mServiceTimeTV_5'");
        view = finder.findRequiredView(source, R.id.service_time_6_tv, "field 'mServiceTimeTV_6'");
        target.mServiceTimeTV_6 = finder.castView(view, R.id.service_time_6_tv, "field 'mServiceTimeTV_6'");
        view = finder.findRequiredView(source, R.id.service_time_7_tv, "field 'mServiceTimeTV_7'");
        target.mServiceTimeTV_7 = finder.castView(view, R.id.service_time_7_tv, "field 'mServiceTimeTV_7'");
        view = finder.findRequiredView(source, R.id.service_time_8_tv, "field 'mServiceTimeTV_8'");
        target.mServiceTimeTV_8 = finder.castView(view, R.id.service_time_8_tv, "field 'mServiceTimeTV_8'");
        view = finder.findRequiredView(source, R.id.service_time_9_tv, "field 'mServiceTimeTV_9'");
        target.mServiceTimeTV_9 = finder.castView(view, R.id.service_time_9_tv, "field 'mServiceTimeTV_9'");
        view = finder.findRequiredView(source, R.id.service_time_10_tv, "field 'mServiceTimeTV_10'");
        target.mServiceTimeTV_10 = finder.castView(view, R.id.service_time_10_tv, "field 'mServiceTimeTV_10'");
        view = finder.findRequiredView(source, R.id.service_time_11_tv, "field 'mServiceTimeTV_11'");
        target.mServiceTimeTV_11 = finder.castView(view, R.id.service_time_11_tv, "field 'mServiceTimeTV_11'");
        // The calendar is bound last with the same find-then-cast pair, cast to
        // MaterialCalendarView.
        view = finder.findRequiredView(source, R.id.service_time_calendar, "field 'mMaterialCalendarView'");
        target.mMaterialCalendarView = finder.castView(view, R.id.service_time_calendar, "field 'mMaterialCalendarView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field stops the fragment from keeping views after its layout is gone; any
        // later use of these fields sees null.
        target.mServiceTimeTV_0 = null;
        target.mServiceTimeTV_1 = null;
        target.mServiceTimeTV_2 = null;
        target.mServiceTimeTV_3 = null;
        target.mServiceTimeTV_4 = null;
        target.mServiceTimeTV_5 = null;
        target.mServiceTimeTV_6 = null;
        target.mServiceTimeTV_7 = null;
        target.mServiceTimeTV_8 = null;
        target.mServiceTimeTV_9 = null;
        target.mServiceTimeTV_10 = null;
        target.mServiceTimeTV_11 = null;
        target.mMaterialCalendarView = null;
    }
}

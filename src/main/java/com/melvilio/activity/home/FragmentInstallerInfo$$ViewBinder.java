/*
 * Butter Knife binder for FragmentInstallerInfo: bind finds the required view
 * installer_info_grade_ll and stores it, cast to LinearLayout, as gradeLinearLayout; unbind nulls
 * that field.
 */
package com.melvilio.activity.home;

import android.view.View;

import com.melvilio.R;

public class FragmentInstallerInfo$$ViewBinder<T extends com.melvilio.activity.home.FragmentInstallerInfo> implements butterknife.ButterKnife.ViewBinder<T> {
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.installer_info_grade_ll, "field 'gradeLinearLayout'");
        target.gradeLinearLayout = finder.castView(view, R.id.installer_info_grade_ll, "field 'gradeLinearLayout'");
    }

    public void unbind(T target) {
        target.gradeLinearLayout = null;
    }
}

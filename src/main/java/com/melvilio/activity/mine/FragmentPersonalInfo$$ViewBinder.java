/*
 * Binds FragmentPersonalInfo's eight view fields to views in its layout, looked up by resource id,
 * and clears them again on unbind. For each field, bind first finds the view with findRequiredView
 * and then has castView convert it to the field's declared type. The quoted string names the
 * field, and ButterKnife uses it in the error it raises when a required view is missing or has the
 * wrong type.
 */
package com.melvilio.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.melvilio.R;

public class FragmentPersonalInfo$$ViewBinder<T extends FragmentPersonalInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup reuses the same local view variable, so each castView must come straight after
   * the findRequiredView for the same id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_info_sex_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.person_info_sex_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.person_info_sex_rb1, "field 'radioButton1'");
    target.radioButton1 = finder.castView(view, R.id.person_info_sex_rb1, "field 'radioButton1'");
    view = finder.findRequiredView(source, R.id.person_info_sex_rb2, "field 'radioButton2'");
    target.radioButton2 = finder.castView(view, R.id.person_info_sex_rb2, "field 'radioButton2'");
    view = finder.findRequiredView(source, R.id.person_info_nick_et, "field 'editNick'");
    target.editNick = finder.castView(view, R.id.person_info_nick_et, "field 'editNick'");
    view = finder.findRequiredView(source, R.id.person_info_age_et, "field 'editAge'");
    target.editAge = finder.castView(view, R.id.person_info_age_et, "field 'editAge'");
    view = finder.findRequiredView(source, R.id.person_info_province_et, "field 'editProvince'");
    target.editProvince = finder.castView(view, R.id.person_info_province_et, "field 'editProvince'");
    view = finder.findRequiredView(source, R.id.person_info_city_et, "field 'editCity'");
    target.editCity = finder.castView(view, R.id.person_info_city_et, "field 'editCity'");
    // The layout id person_info_country_et is bound to the field editCounty; the id and the field
    // name differ, so both have to be changed together.
    view = finder.findRequiredView(source, R.id.person_info_country_et, "field 'editCounty'");
    target.editCounty = finder.castView(view, R.id.person_info_country_et, "field 'editCounty'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views that are being
   * discarded.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.editNick = null;
    target.editAge = null;
    target.editProvince = null;
    target.editCity = null;
    target.editCounty = null;
  }
}

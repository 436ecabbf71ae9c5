/*
 * One tab of a bar, built in code with no layout file: a vertical, centred LinearLayout holding an
 * icon above a 12sp label. setTab fills both children and applies the selection. It switches the
 * label between the selected colour and the theme blue, and sets the view's own selected state so
 * that selector drawables can follow it.
 */
package com.wanglilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wanglilib.R;

/**
 * One tab of the main screen's bar: an icon over a label.
 */
public class HomeTabItem extends LinearLayout {

    private final ImageView iconIv;
    private final TextView labelTv;

    public HomeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconIv = new ImageView(context);
        labelTv = new TextView(context);
        labelTv.setTextSize(12);
        addView(iconIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(labelTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTab(int iconRes, String text, boolean selected) {
        iconIv.setImageResource(iconRes);
        labelTv.setText(text);
        // The colour is chosen again on every call, so calling setTab with false undoes a previous
        // selection.
        labelTv.setTextColor(getResources().getColor(selected ? R.color.color_tab_selected : R.color.color_cb_theme_blue));
        setSelected(selected);
    }
}

package com.wanglilib.utils;

import android.app.Activity;
import android.os.Build;

import com.wanglilib.R;

public class Util {

    /**
     * Paints the system status bar in the title colour.
     */
    public static void initSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.color_title_bg));
        }
    }
}

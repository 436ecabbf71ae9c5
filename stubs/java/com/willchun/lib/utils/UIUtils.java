// Stand-in for the willchun base library's UIUtils: screen width and dip conversion.
package com.willchun.lib.utils;

import android.content.Context;

public class UIUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}

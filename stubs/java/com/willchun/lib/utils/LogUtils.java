// Stand-in for the willchun base library's LogUtils: error logging under a fixed tag.
package com.willchun.lib.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("AndLib", String.valueOf(msg));
    }
}

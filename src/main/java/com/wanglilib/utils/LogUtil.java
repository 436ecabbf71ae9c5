/*
 * Logs error text under one fixed tag; a null message logs as "null".
 */
package com.wanglilib.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "wanglilib";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

package com.wanglilib.constant;

import android.content.Context;
import android.text.TextUtils;

import com.willchun.lib.utils.SharedPreferencesHelper;

public class UserDataUtil {

    /**
     * Logged in while a session ("accessToken") is stored.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(SharedPreferencesHelper.getInstance(context).getString("accessToken"));
    }
}

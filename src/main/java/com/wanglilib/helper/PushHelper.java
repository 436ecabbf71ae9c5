package com.wanglilib.helper;

import com.wanglilib.base.WLApplication;
import com.wanglilib.constant.UserDataUtil;
import com.willchun.lib.utils.SharedPreferencesHelper;

/**
 * Stand-in for the push service: it records which user this device receives messages for.
 */
public class PushHelper {

    private static PushHelper instance;

    private String user;

    public static synchronized PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    /**
     * Registers the logged-in user, if any.
     */
    public void registerUser() {
        WLApplication app = WLApplication.getInstance();
        user = UserDataUtil.isLogin(app) ? SharedPreferencesHelper.getInstance(app).getString("mobile") : null;
    }
}

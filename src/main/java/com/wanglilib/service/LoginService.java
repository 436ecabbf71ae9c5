package com.wanglilib.service;

import android.content.Context;

public interface LoginService {

    /**
     * Opens the login screen.
     */
    void actionLogin(Context mContext);

    /**
     * Called once a login has succeeded.
     */
    void loginSuccessJump(Context mContext);
}

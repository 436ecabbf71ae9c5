package com.wanglilib.service;

import android.content.Context;
import android.content.Intent;

import com.willchun.lib.base.AndActivity;

public interface HappyService {

    /**
     * The intent of the app's main screen.
     */
    Intent getMainService(Context mContext);

    /**
     * Switches the main screen to a tab.
     */
    void setMainPosition(AndActivity andActivity, int position);
}

package com.wanglilib.service;

import android.content.Context;

public interface LoadingService {

    /**
     * Called by the launcher screen to open the app's first screen.
     */
    void actionLoading(Context mContext);
}

package com.wanglilib.service;

import com.wanglilib.base.BaseFragment;

public interface CommonFgService {

    /**
     * The app's page for a CommonActivity type.
     */
    BaseFragment getContainerBaseFg(int type);
}

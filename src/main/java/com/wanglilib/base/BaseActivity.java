package com.wanglilib.base;

import android.os.Bundle;

import com.wanglilib.constant.UserDataUtil;
import com.wanglilib.oldnet.RequestUtil;
import com.willchun.lib.base.AndActivity;

/**
 * Base of the app's screens: the content layout, the login gate and the answers to its requests.
 */
public abstract class BaseActivity extends AndActivity implements RequestUtil.RequestListener {

    public abstract int getContentLayoutId();

    public abstract void initBindView();

    /**
     * A screen that needs a login opens the login screen while nobody is logged in.
     */
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedLogin() && !UserDataUtil.isLogin(this)) {
            WLApplication.getInstance().getWLService().getLoginService().actionLogin(this);
        }
        setContentView(getContentLayoutId());
        initBindView();
    }

    public boolean isNotAvailable() {
        return isFinishing() || isDestroyed();
    }
}

/*
 * Shows the installed app's version name and answers taps on two views with toasts. BaseFragment
 * takes the layout from getContentLayoutId and calls bindView, which reads the version from
 * PackageManager. The action-bar title is set when isDisplayDefaultActionTV is asked. The network
 * callbacks onSuccess and onFail are empty because this page sends no request.
 */
package com.melvilio.activity.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvilio.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;

public class FragmentAboutUs extends BaseFragment {

    @Bind(R.id.about_us_version_tv)
    TextView versionTv;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_about_us;
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            // Flag 0 asks only for the basic package info, which includes versionName.
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pi.versionName;
        versionTv.setText(versionName);

    }

    @Override
    public String getPageName() {
        return FragmentAboutUs.class.getSimpleName();
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        // The title is set as a side effect of this query, and returning true shows the default
        // action text view.
        setActionTVTitle("关于我们");
        return true;
    }

    @OnClick({R.id.about_us_check_btn, R.id.about_us_tv})
    public void doClick(View view) {
        // One handler serves both views bound in the ViewBinder, so the view id selects which
        // toast is shown.
        switch (view.getId()) {
            case R.id.about_us_check_btn:
                showToast("检查更新");
                break;
            case R.id.about_us_tv:
                showToast("爱家平台服务协议");
                break;
        }
    }

    @Override
    public void onSuccess(InterfaceConstant type, String json) {
    }

    @Override
    public void onFail(InterfaceConstant type, String msg) {

    }
}

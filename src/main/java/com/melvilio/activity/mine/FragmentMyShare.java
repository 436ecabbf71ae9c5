/*
 * Shows this user's share link and shares it from the foot button. The link is the SHARE_URL
 * prefix followed by the "mobile" value kept in shared preferences. bindView builds it, and
 * onClickFootBtn passes it to ShareHelper with a fixed text, title and icon.
 */
package com.melvilio.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.melvilio.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.helper.ShareHelper;
import com.willchun.lib.utils.SharedPreferencesHelper;

/**
 * The app's share link for this user, and a button that shares it.
 */
public class FragmentMyShare extends BaseFragment {

    private static final String SHARE_URL = "http://app.example/wx/#/share?mobile=";

    private String shareUrl;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_my_share;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Built when the view is bound, so the link always matches the number stored at that
        // moment.
        shareUrl = SHARE_URL + SharedPreferencesHelper.getInstance(getActivity()).getString("mobile");
        ((TextView) view.findViewById(R.id.my_share_url_tv)).setText(shareUrl);
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("我的分享");
        return true;
    }

    @Override
    public boolean isDisplayDefaultFoot() {
        // BaseFragment calls this after finding the foot button, so its text can be set here; true
        // makes the button visible.
        setFootBtnText("分享给好友");
        return true;
    }

    @Override
    public void onClickFootBtn() {
        ShareHelper.getInstance().openSharePlatform(getAndActivity(), "我正在使用安万家服务APP，方便快捷，你也来试试吧", "安万家服务", shareUrl, R.drawable.icon_share_app);
    }

    @Override
    public String getPageName() {
        return FragmentMyShare.class.getSimpleName();
    }

    @Override
    public void onSuccess(InterfaceConstant type, String json) {
    }

    @Override
    public void onFail(InterfaceConstant type, String msg) {
    }
}

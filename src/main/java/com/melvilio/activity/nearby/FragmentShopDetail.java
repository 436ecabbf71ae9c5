/*
 * Shows a store page in a web view, using a NearServiceBean passed in the arguments under
 * "key_object_service_network". If that bean is missing, the page shows a toast and finishes.
 * Otherwise it loads the bean's store URL, uses the bean's title as the page title, and has the
 * footer button start a common activity with the same bean. The left action view closes the page
 * and the right one shares the store URL. This fragment sends no requests itself, so its request
 * callbacks are empty.
 */
package com.melvilio.activity.nearby;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvilio.R;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.helper.ShareHelper;
import com.wanglilib.utils.LogUtil;

public class FragmentShopDetail extends BaseFragment {
    @Bind(R.id.shop_detail_foot_btn)
    Button btnView;
    @Bind(R.id.shop_detail_webView)
    WebView webView;
    private NearServiceBean mServiceNetworkBean;
    @Override
    public int getContentLayoutId() {
        return R.layout.fg_shop_detail;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Arguments may be absent. The bean then stays null and the method returns before the web
        // view is set up or any listener is attached.
        if (getArguments() != null) {
            mServiceNetworkBean = (NearServiceBean) getArguments().getSerializable("key_object_service_network");
        }
        if (mServiceNetworkBean == null) {
            showToast("数据异常");
            getActivity().finish();
            return;
        }
        // Enables JavaScript and DOM storage. It also turns on a wide viewport together with
        // overview mode, so the page is laid out to fit the screen width.
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        LogUtil.e(mServiceNetworkBean.getStore_url());
        webView.loadUrl(mServiceNetworkBean.getStore_url());
        setActionTVTitle(mServiceNetworkBean.getTitle());
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean on under the same key it arrived with, and uses 48 as the
                // request code.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_object_service_network", mServiceNetworkBean);
                CommonActivity.startCommonActivityForResult(getActivity(), 48, bundle);

            }
        });
    }

    @Override
    public String getPageName() {
        return FragmentShopDetail.class.getSimpleName();
    }



    @Override
    public boolean isDisplayFrame() {
        return false;
    }


    @OnClick({R.id.shop_detail_action_left_tv, R.id.shop_detail_action_right_tv})
    public void doClick(View view) {
        // Only the two action view ids do anything; any other view is ignored.
        switch (view.getId()) {
            case R.id.shop_detail_action_left_tv:
                getActivity().finish();
                break;
            case R.id.shop_detail_action_right_tv:
                // Shares the store URL with a fixed text, a fixed title and the app's share icon.
                ShareHelper.getInstance().openSharePlatform(getAndActivity(), "我正在使用安万家服务APP，方便快捷，你也来试试吧", "安万家服务", mServiceNetworkBean.getStore_url(),R.drawable.icon_share_app);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false so that no default footer is shown; the footer for this page is btnView from
     * its own layout.
     */
    @Override
    public boolean isDisplayDefaultFoot() {
        return false;
    }

    @Override
    public void onClickFootBtn() {

    }
    @Override
    public void onSuccess(InterfaceConstant requestType, String result) {

    }

    @Override
    public void onFail(InterfaceConstant requestType, String errorInfo) {

    }
}

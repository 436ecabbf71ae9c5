/*
 * Fetches the NearStore list for the location that WLLocationHelper holds and hands it to a
 * LocationOnlineStoreView. requestOnlineStore reports the city, shows the loading state and sends
 * the request with itself as listener. onSuccess or onFail then hides the loading state, and
 * onSuccess passes on the parsed stores and counts. After onDestroy the view is null, and each
 * request and callback returns without touching it.
 */
package com.melvilio.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.helper.WLLocationHelper;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;

import java.util.List;

/**
 * Loads the service stores of the current city, nearest to the current position first.
 */
public class PresenterOnlineStore implements RequestUtil.RequestListener {

    public interface LocationOnlineStoreView {

        void locationCity(String city);

        void refreshOnlineStore(List<NearServiceBean> list, int total, int page);

        void showLoadingDialog();

        void dismissLoadingDialog();
    }

    /**
     * Null after onDestroy; every method that uses it checks it first.
     */
    private LocationOnlineStoreView mView;

    public PresenterOnlineStore(LocationOnlineStoreView view) {
        this.mView = view;
    }

    /**
     * @param from the page that asks, "home" or "near"
     */
    public void requestOnlineStore(Activity activity, String from) {
        if (mView == null) {
            return;
        }
        WLLocationHelper location = WLLocationHelper.getInstance();
        mView.locationCity(location.getCity());
        mView.showLoadingDialog();
        RequestMap requestMap = new RequestMap(InterfaceConstant.NearStore);
        requestMap.addBody("city", location.getCity());
        requestMap.addBody("latitude", location.getLatitude());
        requestMap.addBody("longitude", location.getLongitude());
        // Always asks for page 0.
        requestMap.addPage(0);
        RequestUtil.callMethod(InterfaceConstant.NearStore, activity, requestMap, this);
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
        if (mView == null) {
            return;
        }
        mView.dismissLoadingDialog();
        String data = JsonHelper.getData(json);
        // "content", "total" and "page" are read from the answer's data, and total and page are
        // parsed as ints, so "12" and "0" become 12 and 0.
        List<NearServiceBean> list = JSON.parseArray(JsonHelper.getJSONValueByKey(data, "content"), NearServiceBean.class);
        String total = JsonHelper.getJSONValueByKey(data, "total");
        String page = JsonHelper.getJSONValueByKey(data, "page");
        mView.refreshOnlineStore(list, Integer.parseInt(total), Integer.parseInt(page));
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
        if (mView != null) {
            mView.dismissLoadingDialog();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops the view: answers that arrive later are not shown.
     */
    public void onDestroy() {
        mView = null;
    }
}

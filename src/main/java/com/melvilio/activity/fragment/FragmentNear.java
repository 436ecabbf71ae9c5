/*
 * Runs the near tab: an ad list and a list of nearby shops inside a pull-to-refresh scroll view.
 * bindView builds both adapters first and wires the item clicks. It then asks for the ads of one
 * fixed ad id and has a PresenterOnlineStore request the online stores with the tag near. Ad
 * answers reach onSuccess and are applied by onRequestGetAdv only when their adv_id matches that
 * same id, while shop lists arrive through refreshOnlineStore. Pulling down re-requests only the
 * ads, and resume, pause and destroy are passed on to the presenter.
 */
package com.melvilio.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.melvilio.R;
import com.melvilio.activity.base.NearMapActivity;
import com.melvilio.presenter.PresenterOnlineStore;
import com.wanglilib.api.entity.AdvBean;
import com.wanglilib.api.entity.AdvData;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.helper.WLLocationHelper;
import com.wanglilib.model.BusinessSimpleModel;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.wanglilib.utils.LogUtil;
import com.wanglilib.utils.UPaiUtils;
import com.wanglilib.view.MyListView;
import com.willchun.lib.base.AndAdapter;
import com.willchun.lib.view.library.PullToRefreshBase;
import com.willchun.lib.view.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  附近页
 *
 */
public class FragmentNear extends BaseFragment
    implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
    AMap.OnInfoWindowClickListener, PresenterOnlineStore.LocationOnlineStoreView, PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.ad_list_view)
    MyListView adListView;
    @Bind(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.shop_list_view)
    MyListView shopListView;
    /**
     * Both adapters are built in initData and must exist before bindView attaches them to the
     * lists; shopAdapter comes ready-made from BusinessSimpleModel.
     */
    AndAdapter<AdvData> adAdapter;
    AndAdapter<NearServiceBean> shopAdapter;
    /**
     * Holds the last parsed ad list; onRequestGetAdv swaps in the parsed list rather than adding
     * to it.
     */
    List<AdvData> advDataList;
    /**
     * Created in bindView and cleared in onDestroy, so it is null before binding and after
     * destruction.
     */
    private PresenterOnlineStore mPresenterOnlineStore;


    /**
     * 网络请求获取广告信息
     *
     * @param adv_id 广告Id
     */
    public void requestGetAdv(String adv_id) {
        // The request is keyed by InterfaceConstant.Adv, the same tag onSuccess checks before
        // parsing ads, and carries the sort clause order asc.
        RequestMap requestMap = new RequestMap(InterfaceConstant.Adv);
        requestMap.addBody("adv_id", adv_id);
        requestMap.addBody("order_by", "order asc");
        RequestUtil.callMethod(InterfaceConstant.Adv, getActivity(), requestMap);
    }

    /**
     * 打开附近广告地址链接
     *
     * @param ad 被点击的广告
     */
    public void loadAdUrl(AdvData ad) {

        Bundle bundle = new Bundle();
        // The ad travels as a Serializable under the key adBean, so the page that opens must read
        // that key.
        bundle.putSerializable("adBean", ad);
        CommonActivity.startCommonActivityForResult(getActivity(), 86, bundle);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fg_near;
    }



    @Override
    public void bindView(View view) {
        super.bindView(view);
        // initData must run first, or the setAdapter calls below would receive null adapters.
        initData();
        adListView.setAdapter(adAdapter);
        adListView.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // No header offset is applied here, so the row position is used directly as
                    // the adapter index.
                    loadAdUrl(adAdapter.getItem(position));
                }
            }
        );
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 列表头部不计入数据位置
                    int startPos = position - shopListView.getHeaderViewsCount();
                    // Example: with one header view, tapping position 1 gives startPos 0, the
                    // first shop.
                    NearServiceBean bean = shopAdapter.getItem(startPos);
                    Bundle bundle = new Bundle();
                    // The shop is passed as a Serializable under key_object_service_network to the
                    // CommonActivity launched with the number 64.
                    bundle.putSerializable("key_object_service_network", bean);
                    startActivity(CommonActivity.getLaunchIntent(getActivity(), 64,
                        bundle));
                }
            }
        );

        scrollView.setOnRefreshListener(this);
        // Ads are requested once at bind; later loads come from pull-down or refreshAdv.
        requestGetAdv("57bfe3d0df46c60e5f929f82");

        // The presenter is created only after shopAdapter exists, because refreshOnlineStore
        // writes its results into shopAdapter.
        mPresenterOnlineStore = new PresenterOnlineStore(this);
        mPresenterOnlineStore.requestOnlineStore(getAndActivity(), "near");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void initData() {

        advDataList = new ArrayList<>();

        // Each ad row shows the image, subject and title of its AdvData.
        adAdapter = new AndAdapter<AdvData>(getActivity(), R.layout.item_near_ad_list) {
            @Override
            protected void update(AdvData item, View itemView, int position) {

                // When checkUrl is false the URL is used unchanged; otherwise the suffix is
                // appended, e.g. "a.jpg" becomes "a.jpg!app.android.adv".
                if (!UPaiUtils.checkUrl(item.getAd_img_url())) {

                    image(item.getAd_img_url(), (ImageView) itemView.findViewById(R.id.near_ad_img));
                } else {

                    image(item.getAd_img_url() + "!app.android.adv", (ImageView) itemView.findViewById(R.id
                        .near_ad_img));
                }
                ((TextView) itemView.findViewById(R.id.near_ad_activity)).setText(item.getAd_subject());
                ((TextView) itemView.findViewById(R.id.near_ad_name)).setText(item.getAd_title());
            }
        };
        // One blank AdvData keeps a single row in the ad list until a matching ad answer replaces
        // it.
        adAdapter.setAll(new AdvData[]{new AdvData()});
        shopAdapter = BusinessSimpleModel.getNearServiceAdapter(getAndActivity());

    }

    private void getLocation() {
    }

    @Override
    public String getPageName() {
        return FragmentNear.class.getSimpleName();
    }

    @Override
    public boolean isDisplayFrame() {
        return true;
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("附近");
        setActionRightTVIcon(R.drawable.icon_location_pin);

        // The left title shows, without an icon, whatever city the location helper holds at the
        // moment this is called.
        setActionLeftTitleHideIcon(WLLocationHelper.getInstance().getCity());
        return true;
    }

    @Override
    public void onClickActionLeft() {

    }

    @Override
    public void onClickActionRight() {
        // The right action opens the nearby map screen.
        startActivity(new Intent(getActivity(), NearMapActivity.class));

    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
        // When isNotAvailable is true, the method stops before touching scrollView.
        if (isNotAvailable()) {
            return;
        }
        // Any response ends the refresh, even an empty one or one whose result_data is empty.
        scrollView.onRefreshComplete();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The main screen hands every answer to every tab: only ad answers are parsed as ad data.
        String result = JsonHelper.getJSONValueByKey(json, "result_data");
        if (!TextUtils.isEmpty(result) && interfaceConstant == InterfaceConstant.Adv) {
            onRequestGetAdv(result);
        }
    }

    /**
     * 解析广告数据并刷新广告列表
     *
     * @param result 广告数据json
     */
    public void onRequestGetAdv(String result) {
        // A null parse, or another page's ad group, leaves the current ads, placeholder included,
        // unchanged.
        AdvBean advBean = JsonHelper.parserJson2Object(result, AdvBean.class);
        if (advBean != null && "57bfe3d0df46c60e5f929f82".equals(advBean.getAdv_id())) {

            // The parsed list replaces advDataList as a whole.
            advDataList = advBean.getAd_list();
            for (AdvData advData : advDataList) {
                // An ad whose ad_img_url is empty takes the group's adv_img, which then goes
                // through the same checkUrl rule when its row is drawn.
                if (TextUtils.isEmpty(advData.getAd_img_url())) {
                    advData.setAd_img_url(advBean.getAdv_img());

                }

            }
            adAdapter.setAll(advDataList);
        }

    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String text) {
        // Failures are logged and end the refresh.
        scrollView.onRefreshComplete();
        LogUtil.e(text);

    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both info-window methods leaves AMap to draw its default window.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the marker click unconsumed, so the map's default handling still
        // runs.
        return false;
    }

    @Override
    public void locationCity(String city) {
    }

    @Override
    public void refreshOnlineStore(List<NearServiceBean> list, int total, int page) {
        // This replaces the whole shop list; total and page are ignored.
        shopAdapter.setAll(list);
        // setAll is followed by an explicit notifyDataSetChanged to redraw the rows.
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter exists only after bindView, hence the null checks here and in onPause and
        // onDestroy.
        if (mPresenterOnlineStore != null) {
            mPresenterOnlineStore.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenterOnlineStore != null) {
            mPresenterOnlineStore.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenterOnlineStore != null) {
            // The presenter is destroyed and dropped before super.onDestroy, so any later
            // lifecycle call skips it.
            mPresenterOnlineStore.onDestroy();
            mPresenterOnlineStore = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean canCacheFgRootView() {
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Only the ads are reloaded on pull-down; the shop list is not requested again, and the
        // refresh indicator closes in onSuccess or onFail.
        requestGetAdv("57bfe3d0df46c60e5f929f82");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Lets other code reload the ads of the same fixed ad id without a pull gesture.
     */
    public void refreshAdv(){
        requestGetAdv("57bfe3d0df46c60e5f929f82");
    }
}

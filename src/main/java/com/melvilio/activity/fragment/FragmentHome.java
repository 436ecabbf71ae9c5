/*
 * Drives the home screen. bindView wires the views, starts the online-store presenter, takes a
 * one-shot location fix and sends requests for ads, service areas, recommended comments and the
 * version. Replies come back through onSuccess or onFail, tagged with an InterfaceConstant, and
 * are routed to parsers that fill the banner, the single ad image, the area list, up to six
 * comments and an update dialog. A successful location fix asks WLServerInfoHelper for service
 * types, and its ServiceList reply refills the four-column grid adapter. Fields such as advList,
 * areas, shopList and mServiceListBeen carry the async results into the click handlers, and
 * pull-down refresh repeats most of the requests.
 */
package com.melvilio.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dorvivia.Activity01;
import com.google.gson.reflect.TypeToken;
import com.melvilio.R;
import com.melvilio.presenter.PresenterOnlineStore;
import com.wanglilib.api.entity.AdvBean;
import com.wanglilib.api.entity.AdvData;
import com.wanglilib.api.entity.CommentBean;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.api.entity.ServiceAreaBean;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.helper.PayHelper;
import com.wanglilib.helper.WLLocationHelper;
import com.wanglilib.helper.WLServerInfoHelper;
import com.wanglilib.model.BusinessSimpleModel;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.wanglilib.utils.UPaiUtils;
import com.wanglilib.utils.UpdateManager;
import com.wanglilib.view.MyListView;
import com.willchun.lib.base.AndAdapter;
import com.willchun.lib.utils.NetworkUtil;
import com.willchun.lib.utils.SharedPreferencesHelper;
import com.willchun.lib.utils.UIUtils;
import com.willchun.lib.view.library.PullToRefreshBase;
import com.willchun.lib.view.library.PullToRefreshScrollView;
import com.zxingqr.MipcaActivityCapture;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as listener for three sources: the pull-to-refresh scroll view, the online-store
 * presenter's view callbacks and the location client's fixes.
 */
public class FragmentHome extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, PresenterOnlineStore.LocationOnlineStoreView, AMapLocationListener {
    /**
     * This code identifies the camera permission request in onRequestPermissionsResult.
     * FLAG_REQUEST_CAPTURE (1) and 2001 separate the scanner result from the city-picker result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 101;
    static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    private PresenterOnlineStore mPresenterOnlineStore;
    @Bind(R.id.home_title_layout)
    View titleLayout;
    @Bind(R.id.home_action_left_tv)
    TextView cityTv;
    @Bind(R.id.home_action_title_tv)
    TextView titleTv;
    @Bind(R.id.home_ad_banner)
    ConvenientBanner adBanner;
    @Bind(R.id.home_scrollView)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.home_ad_img)
    ImageView adImage;
    /**
     * The ad opened when adImage is tapped. The second ad branch in onRequestGetAdv rebuilds it on
     * each reply, and the first branch also writes it when its ad list is empty.
     */
    private AdvData mAdvData;
    /**
     * Measured once after layout. The scroll listener divides the scroll offset by it to get the
     * title fade ratio.
     */
    private float titleHeight;
    private List<NearServiceBean> shopList;
    private AndAdapter<NearServiceBean> shopAdapter;
    private List<ServiceAreaBean> areas;
    private AndAdapter<ServiceAreaBean> serviceAreaAdapter;

    /**
     * bannerImages backs the banner pages. advList holds the ad entries, in the same order, so a
     * tapped banner position can be looked up in it.
     */
    private List<String> bannerImages;
    private List<AdvData> advList;
    private ColorDrawable drawable;
    @Bind(R.id.home_list_view)
    MyListView listView;
    @Bind(R.id.home_commend_listview)
    MyListView commendlistView;
    @Bind(R.id.home_recycler_view)
    RecyclerView recyclerView;
    private AdvBean advBean;
    PopupWindow popupWindow;
    private int viewPageCount;

    private ArrayList<Integer> localImages = new ArrayList<>();
    /**
     * Default banner URLs, shown until the first ad reply replaces this array and initView
     * rebuilds the banner.
     */
    private String[] images = {
            "http://img2.imgtn.bdimg.com/it/u=3093785514,1341050958&fm=21&gp=0.jpg",
            "http://img2.3lian.com/2014/f2/37/d/40.jpg",
            "http://f.hiphotos.baidu.com/image/h%3D200/sign=1478eb74d5a20cf45990f9df460b4b0c/d058ccbf6c81800a5422e5fdb43533fa838b4779.jpg",
            "http://img2.3lian.com/2014/f2/37/d/39.jpg",
            "http://www.8kmm.com/UploadFiles/2012/8/201208140920132659.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492517911392&di=50ff76db551aeb5e03be5a7ca445c046&imgtype=0&src=http%3A%2F%2Fpic.qiantucdn.com%2F58pic%2F19%2F00%2F23%2F91E58PICMZt_1024.jpg",
            "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg"};
    private List<CommentBean> commendList = new ArrayList<>();
    private AndAdapter<CommentBean> commendAdapter;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The grid adapter reads this list directly, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<ServiceTypeBean> mServiceListBeen = new ArrayList<>();
    private ServiceTypeRAdapter mServiceTypeRAdapter;
    /**
     * The last result of NetworkUtil.getNetIsWifiOr3G; the value "none" means there is no
     * connection.
     */
    private String netWork;
    private Button mPreSelectedBt;
    private final int FLAG_REQUEST_CAPTURE = 1;
    /**
     * True between onPause and onResume. The scroll listener skips its title fade while it is set.
     */
    private boolean isPause = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_home;
    }


    /**
     * initView runs first so the banner shows the default images. initData must run before
     * listView and commendlistView receive shopAdapter and commendAdapter below.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        initView();
        netWork = NetworkUtil.getNetIsWifiOr3G(getActivity());
        // Having no network only raises a toast; the presenter and the other requests below are
        // still sent.
        if (netWork.equals("none")) {
            showToast("当前无网络，请连接网络！");
        }
        mPresenterOnlineStore = new PresenterOnlineStore(this);
        if (mPresenterOnlineStore != null) {
            mPresenterOnlineStore.requestOnlineStore(getAndActivity(), "home");
        }

        initData();
        ViewTreeObserver vto = titleLayout.getViewTreeObserver();
        drawable = new ColorDrawable(getResources().getColor(R.color.color_title_bg));
        // getHeight returns 0 until the title bar has been laid out, so the height is read in a
        // global-layout callback that removes itself and runs only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = titleLayout.getHeight();

                ((PullToRefreshScrollView.InternalScrollViewSDK9) scrollView.getRefreshableView()).setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy) {
                        if (!isPause) {
                            // fade the title bar in as the content scrolls under it
                            float scale = (float) y / titleHeight;
                            titleTv.setAlpha(scale);
                            if (scale > 0 && scale <= 1) {
                                // Example with titleHeight 100: y 60 gives scale 0.6 and alp 153,
                                // which becomes the background alpha. y 90 gives 229, which is
                                // above 200, so alpha is 255. y 15 gives 38, which is below 50, so
                                // alpha is 0. Once the scale exceeds 1, the last alpha set is
                                // kept.
                                int alp = (int) (255 * scale);
                                if (alp > 200) {
                                    drawable.setAlpha(255);
                                } else if (alp < 50) {
                                    drawable.setAlpha(0);
                                } else {

                                    drawable.setAlpha(alp);
                                }
                            }
                            // The drawable is reapplied on every scroll event, even when its alpha
                            // did not change.
                            titleLayout.setBackgroundDrawable(drawable);
                        }
                    }
                });
            }
        });
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes shopList, the same list refreshOnlineStore handed to
                // shopAdapter. The network is passed on to CommonActivity with page code 64.
                bundle.putSerializable("key_object_service_network", shopList.get(position));
                startActivity(CommonActivity.getLaunchIntent(getActivity(), 64, bundle));
            }
        });

        commendlistView.setAdapter(commendAdapter);
        commendlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);

        mServiceTypeRAdapter = new ServiceTypeRAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mServiceTypeRAdapter);
        // The four columns match the item width computed in onBindViewHolder, which is the screen
        // width less 20dp, divided by 4.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        scrollView.scrollTo(0, 0);
        scrollView.getRefreshableView().smoothScrollBy(0, 0);
        // The stored city is shown only if the user has chosen one and the stored name is
        // non-empty. Otherwise onLocationChanged fills the city text from the location fix.
        if (SharedPreferencesHelper.getInstance(getAndActivity()).getBoolean("key_is_choose_city", false) && !TextUtils.isEmpty(SharedPreferencesHelper.getInstance(getAndActivity()).getString("key_loc_city"))) {
            cityTv.setText(SharedPreferencesHelper.getInstance(getAndActivity()).getString("key_loc_city"));
        }
        // requestOnline sends the location, ad, area and comment requests; checkVersion adds the
        // version request.
        requestOnline();
        checkVersion();
    }


    public NearServiceBean getNearest() {
        // Returns the first shop from the presenter's list, or null when no list has arrived yet
        // or the list is empty.
        return shopList != null && !shopList.isEmpty() ? shopList.get(0) : null;
    }

    @Override
    public boolean isDisplayFrame() {
        return false;
    }

    @Override
    public String getPageName() {
        return FragmentHome.class.getSimpleName();
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String result) {
        if (isNotAvailable()) {
            return;
        }

        // An empty reply, or one without result_data, returns before onRefreshComplete is called.
        if (!TextUtils.isEmpty(result)) {
            String result_data = JsonHelper.getJSONValueByKey(result, "result_data");
            if (TextUtils.isEmpty(result_data)) {
                return;
            }
            scrollView.onRefreshComplete();
            if (interfaceConstant.equals(InterfaceConstant.Adv)) {
                onRequestGetAdv(result_data);
            } else if (interfaceConstant.equals(InterfaceConstant.Assess)) {
                onRequestGetAssess(result_data);
            } else if (interfaceConstant == InterfaceConstant.ServiceList) {
                onRequestServerInfo();
            } else if (interfaceConstant == InterfaceConstant.ServiceArea) {
                onRequestServiceArea(result_data);
            }
            // VersionNews is checked outside the else-if chain, after the other tags.
            if (interfaceConstant == InterfaceConstant.VersionNews) {
                onRequestCheckVersion(result_data);
            }

        }
    }

    private CheckVersionBean checkVersionBean;

    /**
     * The dialog appears only when the server's version_num is above the installed versionCode.
     * For example, server 12 against installed 11 prompts, and 11 against 11 does nothing. Because
     * getVersionCode falls back to 0, any positive server version prompts when the lookup fails.
     */
    private void onRequestCheckVersion(String result_data) {
        checkVersionBean = JsonHelper.parserJson2Object(result_data, CheckVersionBean.class);
        if (checkVersionBean == null) {
            return;
        }
        int code = getVersionCode(getActivity());
        final String url = checkVersionBean.getApp_url();
        Log.e("tag", code + "=======");
        if (checkVersionBean.getVersion_num() > code) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("版本更新！");
            builder.setMessage("有新版本啦！快更新吧！");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showToast("您取消了更新！");
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The download uses app_url, which is captured before the dialog is built.
                    UpdateManager manager = new UpdateManager(getActivity(), url);
                    manager.startDownload();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * The parsed areas, or an empty list if parsing fails, get a placeholder entry appended at the
     * end. The list sent to the city picker therefore always ends with that entry. The adapter is
     * refreshed only if one has been set.
     */
    private void onRequestServiceArea(String result_data) {
        Type listType = new TypeToken<ArrayList<ServiceAreaBean>>() {
        }.getType();
        areas = JsonHelper.parserJson2List(result_data, listType);
        if (areas == null) {
            areas = new ArrayList<>();
        }
        areas.add(new ServiceAreaBean("敬请期待"));
        if (serviceAreaAdapter != null) {
            serviceAreaAdapter.setAll(areas);
        }
    }


    /**
     * Reads the versionCode of the package named com.melvilio. If that package is not found, the
     * stack trace is printed and 0 is returned.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo("com.melvilio", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * The two ad ids requested in requestOnline go to separate branches: the first fills the
     * rotating banner and the second fills the single adImage. A reply with any other id changes
     * nothing.
     */
    public void onRequestGetAdv(String result_data) {
        advBean = JsonHelper.parserJson2Object(result_data, AdvBean.class);
        if (advBean != null) {
            if (advBean.getAdv_id().equals("57e37f12df46c61959f8838f")) {
                if (advBean.getAd_list() != null && advBean.getAd_list().size() > 0) {
                    advList = advBean.getAd_list();
                    // An entry is kept only if its image URL is non-null, is not the text "null",
                    // and its status is "2". After a removal, i-- rechecks the same index, which
                    // now holds the next entry. For example, with [ok, bad, ok], removing index 1
                    // makes the third entry index 1, and it is checked next.
                    for (int i = 0; i < advList.size(); i++) {
                        boolean ad_img_url = advList.get(i).getAd_img_url() != null;
                        boolean ad_img = ad_img_url && !advList.get(i).getAd_img_url().equals("null");
                        boolean ad_status = advList.get(i).getAd_status().equals("2");


                        if (!ad_img_url || !ad_img || !ad_status) {
                            advList.remove(i);
                            i--;
                        }
                    }
                } else {
                    // When the ad has no list, one entry is built from the ad's own top-level
                    // fields. If advList already holds entries from an earlier reply, only index 0
                    // is replaced and the rest are kept.
                    mAdvData = new AdvData();
                    mAdvData.setAdv_id(advBean.getAdv_id());
                    mAdvData.setAd_img_url(advBean.getAdv_img());
                    mAdvData.setAd_id(advBean.getAdv_id());
                    mAdvData.setAd_status(advBean.getAdv_type());
                    mAdvData.setAd_title(advBean.getAdv_name());
                    mAdvData.setAd_url(advBean.getAdv_url());
                    if (advList == null || advList.isEmpty()) {
                        advList = new ArrayList<>();
                        advList.add(mAdvData);
                    } else {
                        advList.set(0, mAdvData);
                    }
                }
                // URLs are copied in advList order, so banner page i opens advList entry i in the
                // banner click handler.
                List<String> listURL = new ArrayList<>();
                int size = advList.size();
                for (int i = 0; i < size; i++) {
                    listURL.add(i, advList.get(i).getAd_img_url());
                }
                images = listURL.toArray(new String[size]);
                initView();
            } else if (advBean.getAdv_id().equals("57bd0f7f3695c5182c03a878")) {
                mAdvData = new AdvData();
                int ads = advBean.getAd_list().size();
                if (ads > 0) {
                    // Every qualifying entry overwrites the image and mAdvData, so the last
                    // qualifying entry wins. For example, if entries 0 and 2 qualify, entry 2 is
                    // shown and opened.
                    for (int i = 0; i < ads; i++) {
                        if (advBean.getAd_list().get(i).getAd_img_url() != null && !advBean.getAd_list().get(i).getAd_img_url().equals("null") && advBean.getAd_list().get(i).getAd_status().equals("2")) {

                            // When UPaiUtils.checkUrl accepts the URL, the "!app.android.banner"
                            // suffix is appended before loading; otherwise the URL is loaded as
                            // is.
                            if (UPaiUtils.checkUrl(advBean.getAd_list().get(i).getAd_img_url())) {
                                image(advBean.getAd_list().get(i).getAd_img_url() + "!app.android.banner", adImage);
                            } else {
                                image(advBean.getAd_list().get(i).getAd_img_url(), adImage);
                            }

                            mAdvData.setAdv_id(advBean.getAd_list().get(i).getAdv_id());
                            mAdvData.setAd_img_url(advBean.getAd_list().get(i).getAd_img_url());
                            mAdvData.setAd_id(advBean.getAd_list().get(i).getAdv_id());
                            mAdvData.setAd_status(advBean.getAd_list().get(i).getAd_status());
                            mAdvData.setAd_title(advBean.getAd_list().get(i).getAd_title());
                            mAdvData.setAd_url(advBean.getAd_list().get(i).getAd_url());
                        }
                    }

                } else {
                    if (UPaiUtils.checkUrl(advBean.getAdv_img())) {
                        image(advBean.getAdv_img() + "!app.android.banner", adImage);
                    } else {
                        image(advBean.getAdv_img(), adImage);
                    }

                    mAdvData.setAdv_id(advBean.getAdv_id());
                    mAdvData.setAd_img_url(advBean.getAdv_img());
                    mAdvData.setAd_id(advBean.getAdv_id());
                    mAdvData.setAd_status(advBean.getAdv_type());
                    mAdvData.setAd_title(advBean.getAdv_name());
                    mAdvData.setAd_url(advBean.getAdv_url());

                }
                // The listener reads mAdvData at tap time, so a tap opens whatever the latest
                // reply stored.
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdvData != null) {
                            loadAdUrl(mAdvData);
                        }
                    }
                });

            }
        }
    }


    public void onRequestGetAssess(String result_data) {
        String content = JsonHelper.getJSONValueByKey(result_data, "content");
        if (!TextUtils.isEmpty(content)) {
            // A null or empty parse returns without touching the adapter, so the comments already
            // shown stay.
            List<CommentBean> comments = JSONArray.parseArray(content, CommentBean.class);
            if (comments == null || comments.size() == 0) {
                return;
            }
            commendList = comments;
            commendAdapter.clear();
            // At most the first six comments are shown. For example, 10 parsed comments show the
            // first 6, and 3 show all 3.
            for (int i = 0; i < 6 && i < commendList.size(); i++) {
                commendAdapter.add(commendList.get(i));
            }
            commendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String result) {
        if (isNotAvailable()) {
            return;
        }
        // On a failed ServiceList request, the grid is still rebuilt from whatever list
        // WLServerInfoHelper currently holds.
        scrollView.onRefreshComplete();
        if (interfaceConstant == InterfaceConstant.ServiceList) {
            onRequestServerInfo();
        }
    }


    public void loadAdUrl(AdvData ad) {
        Bundle bundle = new Bundle();
        // The ad travels under the key "adBean" to CommonActivity, started with page code 86.
        bundle.putSerializable("adBean", ad);
        CommonActivity.startCommonActivityForResult(getActivity(), 86, bundle);
    }


    /**
     * Sends the location, both ad, area and comment requests without waiting for replies, which
     * arrive later in onSuccess, onFail or onLocationChanged. The refresh indicator therefore
     * closes immediately.
     */
    public void requestOnline() {

        requestLocation();
        requestGetAdv("57e37f12df46c61959f8838f");
        requestGetAdv("57bd0f7f3695c5182c03a878");
        requestServiceArea();
        requestPostAssess();
        scrollView.onRefreshComplete();
    }

    private void checkVersion() {

        RequestMap requestMap = new RequestMap(InterfaceConstant.VersionNews);
        RequestUtil.callMethod(InterfaceConstant.VersionNews, getActivity(), requestMap);
    }


    private void requestServiceArea() {
        RequestMap requestMap = new RequestMap(InterfaceConstant.ServiceArea);
        RequestUtil.callMethod(InterfaceConstant.ServiceArea, getActivity(), requestMap);
    }

    private void requestLocation() {
        // Any earlier client is destroyed first, so repeated refreshes keep only one client. The
        // new client takes a single high-accuracy fix with an address, rejects mock locations and
        // reports to onLocationChanged.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    public void requestGetAdv(String advId) {
        RequestMap requestMap = new RequestMap(InterfaceConstant.Adv);
        requestMap.addBody("adv_id", advId);
        // Ads are asked for sorted by ascending order, which is the page order the banner uses.
        requestMap.addBody("order_by", "order asc");
        RequestUtil.callMethod(InterfaceConstant.Adv, getActivity(), requestMap);
    }

    public void requestPostAssess() {
        RequestMap requestMap = new RequestMap(InterfaceConstant.Assess);
        requestMap.addBody("order_by", "evaluate_id desc");
        // Asks for page 0 of recommended comments, newest evaluate_id first.
        requestMap.addPage(0);
        requestMap.addBody("recommend_flag", true);
        RequestUtil.callMethod(InterfaceConstant.Assess, getActivity(), requestMap);
    }


    public void test_pay_ali() {
        // Sends a fixed, prebuilt order string into PayHelper's Alipay flow. The success or
        // failure text is toasted only while the fragment is still usable.
        PayHelper.getInstance().payAliOrder(getAndActivity(), "app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22timeout_express%22%3A%2230m%22%2C%22seller_id%22%3A%22%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22total_amount%22%3A%220.02%22%2C%22subject%22%3A%221%22%2C%22body%22%3A%22%E6%88%91%E6%98%AF%E6%B5%8B%E8%AF%95%E6%95%B0%E6%8D%AE%22%2C%22out_trade_no%22%3A%22314VYGIAGG7ZOYY%22%7D&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA&timestamp=2016-08-15%2012%3A12%3A15&version=1.0&sign=YOUR_ORDER_SIGNATURE", new PayHelper.MyPayListener() {
            @Override
            public void paySuccess(String result) {
                if (isNotAvailable()) {
                    return;
                }
                showToast(result);
            }

            @Override
            public void payFail(String result) {
                if (isNotAvailable()) {
                    return;
                }
                showToast(result);
            }
        });
    }


    @OnClick({R.id.layout_pupowindow, R.id.home_title_layout, R.id.home_action_right_tv})
    public void doClick(View view) {
        // R.id.home_title_layout matches no case, so a tap on the title layout does nothing.
        switch (view.getId()) {
            case R.id.layout_pupowindow:
                // The city picker gets every area name, the stored history cities and the current
                // city text. Its choice comes back in onActivityResult under request code 2001.
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < areas.size(); i++) {
                    arrayList.add(i, areas.get(i).getSetting_value());
                }
                ArrayList<String> hisCity = SharedPreferencesHelper.getInstance(getActivity()).getArrayList("hisCity");

                Intent intent = new Intent(getActivity(), Activity01.class);
                intent.putExtra("city", cityTv.getText());
                intent.putStringArrayListExtra("arr", arrayList);
                intent.putStringArrayListExtra("hisCity", hisCity);
                startActivityForResult(intent, 2001);
                break;
            case R.id.home_action_right_tv:

                // Below Android M the camera permission needs no runtime request. From M on, a
                // missing grant triggers a request, and the scanner is then started from
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkSelfPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(PERMISSIONS, REQUEST_CODE);
                    } else {
                        startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class), FLAG_REQUEST_CAPTURE);
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class), FLAG_REQUEST_CAPTURE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("您已拒绝拍照权限的获取");
                } else {
                    startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class), FLAG_REQUEST_CAPTURE);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private void initData() {
        // areas starts empty so the city picker has a list before the ServiceArea reply arrives.
        areas = new ArrayList<>();
        shopAdapter = BusinessSimpleModel.getNearServiceAdapter(getAndActivity());
        commendAdapter = BusinessSimpleModel.getCommentAdapter(getAndActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned result_url is opened as an H5 page. The city-picker result is accepted
        // whenever data is present, whatever the resultCode.
        if (resultCode == Activity.RESULT_OK && requestCode == FLAG_REQUEST_CAPTURE) {
            if (data != null) {
                String result = data.getStringExtra("result_url");
                if (!TextUtils.isEmpty(result)) {
                    CommonActivity.jumpCommonH5(getActivity(), "认证信息", result);
                }
            }
        } else if (requestCode == 2001 && data != null) {
            // The picked city is stored in WLLocationHelper, shown, and used to reload the shop
            // list. It is then added to the history only if it is not already there, and the
            // history key is cleared and written back.
            String ct = data.getStringExtra("ct");
            WLLocationHelper.getInstance().setChooseCity(ct);
            cityTv.setText(ct);
            if (mPresenterOnlineStore != null) {
                mPresenterOnlineStore.requestOnlineStore(getAndActivity(), "home");
            }

            ArrayList<String> hisCity = SharedPreferencesHelper.getInstance(getActivity()).getArrayList("hisCity");
            if (!hisCity.contains(ct)){
                hisCity.add(ct);
            }

            SharedPreferencesHelper.getInstance(getActivity()).removeByKey("hisCity");
            SharedPreferencesHelper.getInstance(getActivity()).putArrayList("hisCity", hisCity);
        }
    }

    @Override
    public void locationCity(String city) {
    }

    @Override
    public void refreshOnlineStore(List<NearServiceBean> category_datas, int total, int page) {
        if (isNotAvailable()) {
            return;
        }
        // Only the list is used; total and page are not read.
        shopList = category_datas;
        shopAdapter.setAll(shopList);
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
        if (isNotAvailable()) {
            return;
        }
        showProgress();
    }


    @Override
    public void dismissLoadingDialog() {
        if (isNotAvailable()) {
            return;
        }
        dismissProgress();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only successful fixes, with error code 0, are used. The located city replaces the
            // shown city only while the user has not chosen one, but the service-type list is
            // requested on every successful fix.
            if (aMapLocation.getErrorCode() == 0) {
                if (!SharedPreferencesHelper.getInstance(getAndActivity()).getBoolean("key_is_choose_city", false)) {
                    cityTv.setText(aMapLocation.getCity());
                    WLLocationHelper.getInstance().setChooseCity(aMapLocation.getCity());
                    // Latitude and longitude are stored as strings by concatenating each with an
                    // empty string.
                    WLLocationHelper.getInstance().setChooseCityLatAndLng(aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                    if (mPresenterOnlineStore != null) {
                        mPresenterOnlineStore.requestOnlineStore(getAndActivity(), "home");
                    }
                }

                WLServerInfoHelper.requestPostServerList(getAndActivity());
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        netWork = NetworkUtil.getNetIsWifiOr3G(getActivity());
        // With no network, the indicator is closed and nothing else is requested, except that the
        // presenter reload below still runs in both cases.
        if (netWork.equals("none")) {
            showToast("当前无网络，请连接网络！");
            scrollView.onRefreshComplete();
        } else {
            requestOnline();
        }
        mPresenterOnlineStore.requestOnlineStore(getAndActivity(), "home");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up only reloads the recommended comments.
        requestPostAssess();

    }


    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (mPresenterOnlineStore != null) {
            mPresenterOnlineStore.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the title fade in the scroll listener while the fragment is paused, and passes the
        // pause on to the presenter.
        isPause = true;
        if (mPresenterOnlineStore != null) {
            mPresenterOnlineStore.onPause();
        }
    }


    @Override
    public void onDestroyView() {
        // The presenter is released along with the view. The location client lives until
        // onDestroy, so a refresh after a view rebuild still finds it.
        if (mPresenterOnlineStore != null) {
            mPresenterOnlineStore.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    public void onRequestServerInfo() {
        // Copies the helper's current service types into the list the adapter reads. A null or
        // empty list clears the grid.
        List<ServiceTypeBean> list = WLServerInfoHelper.getServerListBean();
        if (mServiceListBeen == null) {
            mServiceListBeen = new ArrayList<>();
        }
        if (list == null || list.size() == 0) {
            mServiceListBeen.clear();
            mServiceTypeRAdapter.notifyDataSetChanged();
            return;
        }

        mServiceListBeen.clear();
        mServiceListBeen.addAll(list);
        mServiceTypeRAdapter.notifyDataSetChanged();
    }

    class ServiceTypeRAdapter extends RecyclerView.Adapter<ServiceTypeRAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gridview, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
            // Example on a 1080 px wide screen at density 3: 20dp is 60 px, so the width is (1080
            // - 60) / 4 = 255 px. 160dp is 480 px, so the height is (1080 - 480) / 2 = 300 px.
            lp.width = (UIUtils.getWidth(getActivity()) - UIUtils.dip2Px(getActivity(), 20)) / 4;
            lp.height = (UIUtils.getWidth(getActivity()) - UIUtils.dip2Px(getActivity(), 160)) / 2;

            if (UPaiUtils.checkUrl(mServiceListBeen.get(position).getService_img_url())) {
                image(mServiceListBeen.get(position).getService_img_url() + "!app.android.zoom", holder.image);
            } else {
                image(mServiceListBeen.get(position).getService_img_url(), holder.image);
            }
            holder.text.setText(mServiceListBeen.get(position).getService_name());

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap passes the service type and, once shops have loaded, the first shop to
                    // CommonActivity with page code 82.
                    ServiceTypeBean service_type = mServiceListBeen.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_object_service_type", service_type);

                    if (shopList != null && shopAdapter.getCount() > 0) {
                        bundle.putSerializable("key_object_service_network", shopAdapter.getItem(0));
                    }
                    CommonActivity.startCommonActivityForResult(getActivity(), 82, bundle);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 items when the list is null, so the grid shows nothing before service
            // types arrive.
            return mServiceListBeen == null ? 0 : mServiceListBeen.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView text;
            public LinearLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                text = (TextView) itemView.findViewById(R.id.text);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
            }
        }
    }

    @Override
    public boolean canCacheFgRootView() {
        return true;
    }

    private int mIndex = 0;

    /**
     * Rebuilds the banner from the current images array. It turns pages every 2000 ms, shows
     * centred indicator dots and allows manual swiping. It runs once in bindView with the defaults
     * and again after each first-ad reply.
     */
    private void initView() {
        bannerImages = Arrays.asList(images);
        adBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerImages)
                .setPointViewVisible(true)
                .startTurning(2000)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The default images shown before the ads arrive open nothing.
                if (advList != null) {
                    // position indexes advList, whose order matches the image URLs the banner was
                    // built from in onRequestGetAdv.
                    loadAdUrl(advList.get(position));
                }
            }
        }).setManualPageable(true);

    }


    private static final int FLAG_ADV_TIME = 1;

}

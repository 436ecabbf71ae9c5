/*
 * Shows the stores that PresenterOnlineStore loads as markers on a 2D map. Each marker carries its
 * NearServiceBean, so a tap on its info window can open that store's page. mapView is found in
 * initBindView, which BaseActivity runs inside super.onCreate, and the map's lifecycle calls are
 * forwarded from the activity's own. The other callbacks of the presenter's view interface are
 * left empty.
 */
package com.melvilio.activity.base;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melvilio.R;
import com.melvilio.presenter.PresenterOnlineStore;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.base.BaseActivity;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;

import java.util.List;

/**
 * The nearby stores on a map; a marker's info window opens the store's page.
 */
public class NearMapActivity extends BaseActivity implements PresenterOnlineStore.LocationOnlineStoreView,
        AMap.OnInfoWindowClickListener {

    private MapView mapView;
    private AMap aMap;
    private PresenterOnlineStore mPresenterOnlineStore;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_near_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: it sets the layout and runs initBindView, which assigns mapView used on
        // the next line.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnInfoWindowClickListener(this);
        mPresenterOnlineStore = new PresenterOnlineStore(this);
        // Sent once, on creation; the answer arrives in refreshOnlineStore.
        mPresenterOnlineStore.requestOnlineStore(this, "map");
    }

    @Override
    public void initBindView() {
        mapView = (MapView) findViewById(R.id.near_map_view);
        findViewById(R.id.near_map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    public void refreshOnlineStore(List<NearServiceBean> list, int total, int page) {
        // An answer arriving while the activity is finishing or destroyed is dropped.
        if (isNotAvailable()) {
            return;
        }
        // Removes earlier markers, so a later answer replaces the map's contents instead of adding
        // to them.
        aMap.clear();
        for (NearServiceBean bean : list) {
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            // The bean is stored on its marker and onInfoWindowClick casts it back, so every
            // marker added here must carry a NearServiceBean.
            aMap.addMarker(new MarkerOptions().position(latLng).title(bean.getTitle()).snippet(bean.getAddress()))
                    .setObject(bean);
        }
        // Centres on the first store at zoom 11; an empty list leaves the camera where it was.
        if (!list.isEmpty()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude()), 11));
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_object_service_network", (NearServiceBean) marker.getObject());
        startActivity(CommonActivity.getLaunchIntent(this, 64, bundle));
    }

    @Override
    public void locationCity(String city) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view before the map is destroyed, so an answer arriving later no
        // longer reaches refreshOnlineStore.
        mPresenterOnlineStore.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}

/*
 * Keeps one AMap location client that, once started, reports a high-accuracy position every 60
 * seconds to onLocationChanged. That callback saves latitude and longitude as strings in shared
 * preferences, and the user's chosen city is saved there too. The getters read these preferences
 * rather than the client, so they return the last saved values even after stopLocation or
 * onDestroy.
 */
package com.wanglilib.helper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.wanglilib.base.WLApplication;
import com.willchun.lib.utils.SharedPreferencesHelper;

/**
 * The user's position from the AMap location service, and the city the stores are shown for.
 */
public class WLLocationHelper implements AMapLocationListener {

    private static WLLocationHelper instance;

    private AMapLocationClient mLocationClient;

    public static synchronized WLLocationHelper getInstance() {
        if (instance == null) {
            instance = new WLLocationHelper();
        }
        return instance;
    }

    public void startLocation() {
        // The client is built on the first start and reused after stopLocation; onDestroy clears
        // it, so the next start builds and configures a new one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(WLApplication.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 60000 ms gives one position per minute.
            option.setInterval(60000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Results with a non-zero error code are ignored, and the previously saved position stays.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // Appending "" turns the doubles into text; for example, 31.23 is stored as "31.23".
            setChooseCityLatAndLng(aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
        }
    }

    private SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getInstance(WLApplication.getInstance());
    }

    /**
     * The city the stores are shown for; it is kept as the user's choice.
     */
    public void setChooseCity(String city) {
        prefs().putString("key_loc_city", city);
        // The flag records that a city has been chosen.
        prefs().putBoolean("key_is_choose_city", true);
    }

    /**
     * The position the nearest stores are reckoned from.
     */
    public void setChooseCityLatAndLng(String latitude, String longitude) {
        prefs().putString("key_loc_lat", latitude);
        prefs().putString("key_loc_lng", longitude);
    }

    /**
     * The chosen city, or "" before there is one.
     */
    public String getCity() {
        return prefs().getString("key_loc_city");
    }

    public String getLatitude() {
        return prefs().getString("key_loc_lat");
    }

    public String getLongitude() {
        return prefs().getString("key_loc_lng");
    }
}

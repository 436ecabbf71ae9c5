/*
 * Application class that gives the shared base library its app-specific service hooks and sets up
 * multidex and social sharing at startup. getWLService returns an IService whose getters each
 * build a new anonymous implementation with no fields, so callers can fetch them repeatedly
 * without sharing state. The navigation hooks lead into MainActivity, and the container-fragment
 * factory maps integer type codes to concrete fragments. attachBaseContext installs multidex
 * before onCreate runs, and onCreate then configures the share platforms.
 */
package com.melvilio;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.melvilio.activity.base.ChangeFragmentListener;
import com.melvilio.activity.base.MainActivity;
import com.melvilio.activity.fragment.FragmentTest;
import com.melvilio.activity.home.FragmentCommonAd;
import com.melvilio.activity.home.FragmentExchangeDoor;
import com.melvilio.activity.home.FragmentInstallerInfo;
import com.melvilio.activity.home.FragmentServiceNetwork;
import com.melvilio.activity.home.FragmentServiceTime;
import com.melvilio.activity.home.FragmentServiceType;
import com.melvilio.activity.mine.FragmentAboutUs;
import com.melvilio.activity.mine.FragmentMyPoint;
import com.melvilio.activity.mine.FragmentMyRecommend;
import com.melvilio.activity.mine.FragmentMyShare;
import com.melvilio.activity.mine.FragmentPersonalInfo;
import com.melvilio.activity.nearby.FragmentShopDetail;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.base.WLApplication;
import com.wanglilib.service.AppKeyService;
import com.wanglilib.service.ClientTypeService;
import com.wanglilib.service.CommonFgService;
import com.wanglilib.service.HappyService;
import com.wanglilib.service.IService;
import com.wanglilib.service.LoadingService;
import com.wanglilib.service.LoginService;
import com.willchun.lib.base.AndActivity;

public class MyApplication extends WLApplication {

    /**
     * A new IService and new nested implementations are built on every call, and none of them
     * keeps fields, so it does not matter whether two calls return the same object.
     */
    @Override
    public IService getWLService() {
        return new IService() {
            @Override
            public AppKeyService getAppKeyService() {
                return new AppKeyService() {
                    @Override
                    public String getAppKey() {
                        // Constant key; the library receives the same literal every time it asks.
                        return "WL_ANDROID_USER";
                    }
                };
            }

            @Override
            public ClientTypeService getClientTypeService() {
                return new ClientTypeService() {
                    @Override
                    public boolean isPersonal() {
                        // Always reports a personal client, so library code that branches on
                        // client type takes the personal path.
                        return true;
                    }
                };
            }

            @Override
            public LoginService getLoginService() {
                return new LoginService() {
                    @Override
                    public void actionLogin(Context mContext) {
                        // Login is handed to the library's CommonActivity, started for a result
                        // with the value 2.
                        CommonActivity.startCommonActivityForResult(mContext, 2);
                    }

                    @Override
                    public void loginSuccessJump(Context mContext) {
                    }
                };
            }

            @Override
            public LoadingService getLoadingService() {
                return new LoadingService() {
                    @Override
                    public void actionLoading(Context mContext) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // The flag lets the launch succeed from a non-activity context, because
                        // Android rejects an activity started from the Application context without
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                };
            }

            @Override
            public CommonFgService getCommonFgService() {
                return new CommonFgService() {
                    @Override
                    public BaseFragment getContainerBaseFg(int type) {

                        // Each supported code gets a new fragment instance: 83 yields a
                        // FragmentServiceType and 64 a FragmentShopDetail. Codes not listed, such
                        // as 0 or 19, leave mCurFragment null.
                        BaseFragment mCurFragment = null;
                        switch (type) {
                            case 1:
                                mCurFragment = new FragmentTest();
                                break;

                            case 16:
                                mCurFragment = new FragmentPersonalInfo();
                                break;
                            case 17:
                                mCurFragment = new FragmentMyPoint();
                                break;

                            case 18:
                                mCurFragment = new FragmentAboutUs();
                                break;

                            case 20:
                                mCurFragment = new FragmentMyRecommend();
                                break;

                            case 22:
                                mCurFragment = new FragmentMyShare();
                                break;

                            case 64:
                                mCurFragment = new FragmentShopDetail();
                                break;

                            //基本信息
                            case 81:
                                mCurFragment = new FragmentInstallerInfo();
                                break;

                            case 82:
                                mCurFragment = new FragmentExchangeDoor();
                                break;

                            case 83:
                                mCurFragment = new FragmentServiceType();
                                break;

                            case 84:
                                mCurFragment = new FragmentServiceNetwork();
                                break;

                            case 85:
                                mCurFragment = new FragmentServiceTime();
                                break;

                            case 86:
                                mCurFragment = new FragmentCommonAd();
                                break;

                        }

                        // An unknown code fails at once with a RuntimeException instead of
                        // returning null, so callers never receive a null fragment.
                        if (mCurFragment == null) {
                            throw new RuntimeException("type no find exception, fragment is null");
                        } else {
                            return mCurFragment;
                        }
                    }

                };
            }


            @Override
            public HappyService getHappyService() {
                return new HappyService() {
                    @Override
                    public Intent getMainService(Context mContext) {
                        // Returns an explicit Intent for MainActivity with no flags, leaving it to
                        // the caller to decide how to start it.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        return intent;
                    }

                    // The activity passed in must implement ChangeFragmentListener or the cast
                    // throws ClassCastException; position goes to changeFragment unchanged.
                    @Override
                    public void setMainPosition(AndActivity andActivity, int position) {
                        ((ChangeFragmentListener) andActivity).changeFragment(position);
                    }
                };
            }

        };
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, so the base application is set up before sharing is
        // configured.
        super.onCreate();
        initShare();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate, makes classes in secondary dex files loadable
        // before any application code needs them.
        MultiDex.install(this);
    }

    /**
     * Registers credentials for the three share platforms and then initializes the share API with
     * this application as context; it is called once, from onCreate.
     */
    public void initShare() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        Config.REDIRECT_URL = "";
        UMShareAPI.get(this);
    }

}

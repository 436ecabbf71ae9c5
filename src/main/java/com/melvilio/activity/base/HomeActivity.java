/*
 * Main tabbed screen: a FragmentTabHost holds four fragments whose tab ids are the localized tab
 * labels. A change listener restyles every tab indicator by comparing that id with each stored
 * TabProperty. Network replies are checked for a service list and then forwarded to the fragment
 * in the content container. Location starts on resume and stops on pause, onNewIntent and
 * changeFragment select a tab by index, and the back key needs two presses within two seconds to
 * finish.
 */
package com.melvilio.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvilio.R;
import com.melvilio.activity.fragment.FragmentHome;
import com.melvilio.activity.fragment.FragmentNear;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.base.BaseActivity;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.helper.ShareHelper;
import com.wanglilib.helper.WLLocationHelper;
import com.wanglilib.helper.WLServerInfoHelper;
import com.wanglilib.model.BusinessSimpleModel;
import com.wanglilib.my.FragmentMine;
import com.wanglilib.order.FragmentOrder;
import com.wanglilib.utils.JsonHelper;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements ChangeFragmentListener {

    private FragmentTabHost mTabHost;
    /**
     * Main-looper handler whose only use is clearing the back-press flag after the delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tab labels by position 0 to 3. The same index selects the icon row in IMAGE_TABS, so both
     * arrays must keep the same length and order.
     */
    private static final int[] NAME_TABS = new int[]{
            R.string.fg_home, R.string.fg_near, R.string.fg_order, R.string.fg_mine};
    private static final int[][] IMAGE_TABS = new int[][]{
            {R.drawable.tab_circle_normal, R.drawable.tab_circle_pressed},
            {R.drawable.tab_chat_normal, R.drawable.tab_chat_pressed},
            {R.drawable.tab_shop_cart_normal, R.drawable.tab_shop_cart_pressed},
            {R.drawable.tab_my_normal, R.drawable.tab_my_pressed},};
    /**
     * generateTab fills this list in the order the tabs are added, so the listener walks the tabs
     * in display order.
     */
    private ArrayList<TabProperty> mTabLabels = new ArrayList<>();
    static class TabProperty {
        String title;
        TextView indicator;
        TextView unRead;
        int normalIcon;
        int pressIcon;
    }

    /**
     * 标签赋值: 0~3
     */
    private String getTabSpecId(int position) {
        // The tab id is the localized label, so listener matching depends on the labels being
        // distinct. A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return getString(NAME_TABS[position]);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initBindView() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab. realtabcontent is the container that onSuccess and
        // onFail later search for the current fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.addTab(mTabHost.newTabSpec(getTabSpecId(0)).setIndicator(generateTab(0)), FragmentHome.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getTabSpecId(1)).setIndicator(generateTab(1)), FragmentNear.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getTabSpecId(2)).setIndicator(generateTab(2)), FragmentOrder.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getTabSpecId(3)).setIndicator(generateTab(3)), FragmentMine.class, null);
        mTabHost.setOnTabChangedListener(listener);
        // generateTab draws every tab in its normal style, so the listener is run once by hand to
        // give tab 0 its selected colour and pressed icon.
        listener.onTabChanged(getTabSpecId(0));
    }

    private boolean isExitApp;

    @Override
    public void onSuccess(InterfaceConstant type, String json) {
        // Nothing is parsed or forwarded once the activity is unavailable or the response is
        // empty.
        if (isNotAvailable() || TextUtils.isEmpty(json)) return;
        // Only a non-empty result_data from a ServiceList reply updates the server list. The
        // fragment receives the full json, not data.
        String data = JsonHelper.getJSONValueByKey(json, "result_data");
        if (!TextUtils.isEmpty(data) && type == InterfaceConstant.ServiceList) {
            WLServerInfoHelper.onRequestPostServerList(data);
        }
        // 将结果转发给当前显示的 Fragment
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onSuccess(type, json);
        }

    }

    @Override
    public void onFail(InterfaceConstant type, String msg) {
        if (isNotAvailable()) return;

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onFail(type, msg);
        }
    }

    @Override
    public void changeFragment(int type) {
        // Runs the listener for the label at that index. For example, type 1 restyles the
        // indicators so the second tab looks selected. An index outside 0 to 3 throws.
        listener.onTabChanged(getTabSpecId(type));
    }

    TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            for (TabProperty tab : mTabLabels) {
                Drawable drawable;
                // The tab whose title equals tabId gets red text and its pressed icon; all other
                // tabs go back to theme blue and their normal icon.
                if (tabId.equals(tab.title)) {
                    tab.indicator.setTextColor(Color.parseColor("#EF4836"));
                    drawable = getResources().getDrawable(tab.pressIcon);
                } else {
                    tab.indicator.setTextColor(getResources().getColor(R.color.color_cb_theme_blue));
                    drawable = getResources().getDrawable(tab.normalIcon);
                }
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tab.indicator.setCompoundDrawables(null, drawable, null, null);
            }
        }
    };

    private View generateTab(int position) {
        View tabView = View.inflate(this, R.layout.item_tab, null);
        TabProperty tab = new TabProperty();
        tab.title = getTabSpecId(position);
        tab.normalIcon = IMAGE_TABS[position][0];
        tab.pressIcon = IMAGE_TABS[position][1];
        tab.indicator = (TextView) tabView.findViewById(R.id.tab_text);
        tab.unRead = (TextView) tabView.findViewById(R.id.unread);
        tab.indicator.setText(NAME_TABS[position]);
        Drawable drawable = getResources().getDrawable(IMAGE_TABS[position][0]);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tab.indicator.setCompoundDrawables(null, drawable, null, null);
        mTabLabels.add(tab);
        return tabView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. A first press at 0 ms shows a toast and a second
        // at 1500 ms finishes the activity, but a second press at 2500 ms only shows the toast
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExitApp) {
                finish();

            } else {
                showToast("再按一次退出应用！");
                isExitApp = true;
                // Clears the flag 2000 ms later on the main looper, so a slow second press counts
                // as a new first press.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExitApp = false;
                    }
                }, 2000L);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to ShareHelper so it can handle the share results that belong to
        // it.
        ShareHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }


    @Override
    protected void onDestroy() {
        WLLocationHelper.getInstance().onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("key_home_position")) {
            int position = intent.getIntExtra("key_home_position", 0);
            // Positions of 4 or more get no highlight. Position 2 also opens payment when an
            // indent is attached.
            if (position < NAME_TABS.length) {
                listener.onTabChanged(getTabSpecId(position));
            }
            if (position == 2) {
                Indent indent = (Indent) intent.getSerializableExtra("key_object_indent");
                if (indent != null) {
                    BusinessSimpleModel.goPayOrder(this,indent);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location stops while the activity is paused and starts again in onResume, so it runs
        // only while the screen is in the foreground.
        WLLocationHelper.getInstance().stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        WLLocationHelper.getInstance().startLocation();
        // The server list is requested again on each resume, and onSuccess stores a ServiceList
        // result through WLServerInfoHelper.
        WLServerInfoHelper.requestPostServerList(this);
    }

}

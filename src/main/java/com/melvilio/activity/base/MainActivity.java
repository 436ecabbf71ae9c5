/*
 * Hosts four tab screens (home, near, order, mine) in the main_frame container and switches
 * between them with changeFragment, which creates a tab's fragment on first use, hands it to
 * addOrShowFragment to add or show it while hiding the one in currentFragment, and then redraws
 * the tab bar through setTab. Network callbacks arriving in onSuccess and onFail are passed on to
 * whichever tab fragments the fragment manager holds under their tags. Location tracking runs
 * between onResume and onPause, and each resume also requests the server list and registers the
 * push user. Intents delivered to the running activity and activity results can also select a tab
 * or move the order tab to a sub-page.
 */
package com.melvilio.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.melvilio.R;
import com.melvilio.activity.fragment.FragmentHome;
import com.melvilio.activity.fragment.FragmentNear;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.base.BaseActivity;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.constant.UserDataUtil;
import com.wanglilib.helper.PushHelper;
import com.wanglilib.helper.ShareHelper;
import com.wanglilib.helper.WLLocationHelper;
import com.wanglilib.helper.WLServerInfoHelper;
import com.wanglilib.model.BusinessSimpleModel;
import com.wanglilib.my.FragmentMine;
import com.wanglilib.order.FragmentOrder;
import com.wanglilib.utils.JsonHelper;
import com.wanglilib.utils.Util;
import com.wanglilib.view.HomeTabItem;
import com.willchun.lib.utils.SharedPreferencesHelper;

/**
 * Serves as the tab bar's click listener and as the ChangeFragmentListener through which other
 * code can switch tabs.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener, ChangeFragmentListener {

    private HomeTabItem homeTabItem;
    private HomeTabItem nearTabItem;
    private HomeTabItem orderTabItem;
    private HomeTabItem mineTabItem;
    private ImageView addNew;

    /**
     * Fragment last passed to addOrShowFragment; it is the one hidden on the next switch and is
     * null until the first switch.
     */
    Fragment currentFragment;
    /**
     * Set by the first back press and cleared by the handler 2000 ms later, so only a second press
     * inside that window exits.
     */
    private boolean isExitApp = false;
    /**
     * Created with no Looper argument, so it posts to the thread that built the activity, which is
     * where the reset of isExitApp runs.
     */
    private Handler handler = new Handler();

    private static final String SHARE_TAG = "tag";
    private static final int NAME_TABS[] = {R.string.fg_home,
            R.string.fg_near, R.string.fg_order, R.string.fg_mine};


    /**
     * One row per tab, in the order home, near, order, mine; column 0 is the normal icon and
     * column 1 the pressed one, and setTab uses column 1 for the selected tab only.
     */
    private static final int IMAGE_TABS[][] = {
            {R.drawable.tab_circle_normal,
                    R.drawable.tab_circle_pressed},
            {R.drawable.tab_chat_normal,
                    R.drawable.tab_chat_pressed},
            {R.drawable.tab_shop_cart_normal,
                    R.drawable.tab_shop_cart_pressed},
            {R.drawable.tab_my_normal,
                    R.drawable.tab_my_pressed}
    };

    /**
     * Only its length is used here: it is the upper bound for tab positions in changeFragment and
     * onNewIntent.
     */
    private static final String IDS[] = {"home", "near", "order", "my"};
    /**
     * These references can point to stale instances after a recreation; findTabFragments reloads
     * all four from the fragment manager by tag.
     */
    FragmentHome fragmentHome;
    FragmentNear fragmentNear;
    FragmentOrder fragmentOrder;
    FragmentMine fragmentMine;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initBindView() {
        // Tabs the manager restored after a recreation are reused, and the one left shown is
        // current; changeFragment creates the missing ones.
        findTabFragments();
        // If more than one restored fragment is not hidden, the last one in this array order
        // becomes current.
        for (Fragment restored : new Fragment[]{fragmentHome, fragmentNear, fragmentOrder, fragmentMine}) {
            if (restored != null && !restored.isHidden()) {
                currentFragment = restored;
            }
        }
        Util.initSystemBar(this);
        final ImageView imGuide = (ImageView) findViewById(R.id.im_guide);
        final int[] IM_GUIDE = new int[]{R.drawable.icon_guide, R.drawable.icon_guide2};
        // The guide overlay is only shown on the first launch
        int isFirst = SharedPreferencesHelper.getInstance(getApplicationContext()).getInteger("firstLoad", 1);
        if (isFirst == 1) {
            imGuide.setVisibility(View.VISIBLE);
            SharedPreferencesHelper.getInstance(getApplicationContext()).putInteger("firstLoad", 2);
        } else {
            imGuide.setVisibility(View.GONE);
        }
        // The first tap swaps in the second guide image and raises count to 1; the second tap
        // raises count to 2 and hides the overlay, and later taps change nothing visible.
        imGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGuide.setImageResource(IM_GUIDE[1]);
                count++;
                if (count == 2) {
                    imGuide.setVisibility(View.GONE);
                }
            }
        });

        homeTabItem = (HomeTabItem) findViewById(R.id.main_home_layout);
        nearTabItem = (HomeTabItem) findViewById(R.id.main_near_layout);
        orderTabItem = (HomeTabItem) findViewById(R.id.main_order_layout);
        mineTabItem = (HomeTabItem) findViewById(R.id.main_mine_layout);
        addNew = (ImageView) findViewById(R.id.main_add_view);
        homeTabItem.setOnClickListener(this);
        nearTabItem.setOnClickListener(this);
        orderTabItem.setOnClickListener(this);
        mineTabItem.setOnClickListener(this);
        addNew.setOnClickListener(this);
        // Home is always the tab selected at startup; if the restored current fragment is already
        // home, addOrShowFragment does nothing and only the tab bar is redrawn.
        changeFragment(0);
    }

    private void initFragment() {
        if (fragmentHome == null) {
            fragmentHome = new FragmentHome();
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragmentHome, "home");
        setTab(0);
    }

    /**
     * Positions 0 to 3 mark that tab as selected with its pressed icon and the true flag, and draw
     * the other three as normal; any other value leaves the bar unchanged.
     */
    public void setTab(int position) {

        switch (position) {
            case 0:
                homeTabItem.setTab(IMAGE_TABS[0][1], "首页", true);
                nearTabItem.setTab(IMAGE_TABS[1][0], "附近", false);
                orderTabItem.setTab(IMAGE_TABS[2][0], "订单", false);
                mineTabItem.setTab(IMAGE_TABS[3][0], "我的", false);
                break;
            case 1:
                homeTabItem.setTab(IMAGE_TABS[0][0], "首页", false);
                nearTabItem.setTab(IMAGE_TABS[1][1], "附近", true);
                orderTabItem.setTab(IMAGE_TABS[2][0], "订单", false);
                mineTabItem.setTab(IMAGE_TABS[3][0], "我的", false);

                break;
            case 2:
                homeTabItem.setTab(IMAGE_TABS[0][0], "首页", false);
                nearTabItem.setTab(IMAGE_TABS[1][0], "附近", false);
                orderTabItem.setTab(IMAGE_TABS[2][1], "订单", true);
                mineTabItem.setTab(IMAGE_TABS[3][0], "我的", false);

                break;
            case 3:

                homeTabItem.setTab(IMAGE_TABS[0][0], "首页", false);
                nearTabItem.setTab(IMAGE_TABS[1][0], "附近", false);
                orderTabItem.setTab(IMAGE_TABS[2][0], "订单", false);
                mineTabItem.setTab(IMAGE_TABS[3][1], "我的", true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The order and mine tabs require a login: without one, the screen with request code 2 is
        // started and the bar falls back to home instead of switching.
        switch (v.getId()) {
            case R.id.main_home_layout:
                changeFragment(0);
                break;
            case R.id.main_near_layout:
                changeFragment(1);
                break;
            case R.id.main_add_view:
                NearServiceBean nearBean = new NearServiceBean();
                // If getNearest returns null, the bundle goes out without a service network, and the
                // screen is opened with request code 48.
                if (fragmentHome != null) {
                    nearBean = fragmentHome.getNearest();
                }
                Bundle bundle = new Bundle();
                if (nearBean != null) {
                    bundle.putSerializable("key_object_service_network", nearBean);
                }
                CommonActivity.startCommonActivityForResult(this, 48, bundle);

                break;
            case R.id.main_order_layout:
                if (!UserDataUtil.isLogin(this)) {
                    CommonActivity.startCommonActivityForResult(this, 2);
                    changeFragment(0);
                } else {
                    changeFragment(2);
                }

                break;
            case R.id.main_mine_layout:
                if (!UserDataUtil.isLogin(this)) {
                    CommonActivity.startCommonActivityForResult(this, 2);
                    changeFragment(0);
                } else {
                    changeFragment(3);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press arms isExitApp for 2000 ms; a second press inside that window
        // finishes the activity. Other keys go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExitApp) {
                finish();
            } else {
                showToast("再按一次退出应用！");
                isExitApp = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExitApp = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String result) {
        // Nothing is done while isNotAvailable returns true, and an empty result is dropped before
        // any parsing.
        if (!isNotAvailable()) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String data = JsonHelper.getJSONValueByKey(result, "result_data");
            // Server list data is handed to WLServerInfoHelper before the fragments see the
            // result, so tabs that read server info afterwards get the new list.
            if (!TextUtils.isEmpty(data) && interfaceConstant == InterfaceConstant.ServiceList) {
                WLServerInfoHelper.onRequestPostServerList(data);
            }
            // Reloading by tag means every fragment added to the manager receives the callback, in
            // the order order, mine, near, home; tabs not yet added are set to null here and
            // skipped.
            findTabFragments();
            if (fragmentOrder != null){
                fragmentOrder.onSuccess(interfaceConstant, result);
            }
            if (fragmentMine != null) {
                fragmentMine.onSuccess(interfaceConstant, result);
            }
            if (fragmentNear != null) {
                fragmentNear.onSuccess(interfaceConstant, result);
            }
            if (fragmentHome != null) {
                fragmentHome.onSuccess(interfaceConstant, result);
            }

        }
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String result) {
        if (!isNotAvailable()) {
            // findFragmentById on main_frame gives one of the fragments added there, not
            // necessarily the visible one. An order fragment found this way hears of failures
            // through onSuccess; the near tab, once added, hears of them to end its refresh.
            Fragment frameFragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
            if (frameFragment instanceof FragmentOrder) {
                ((FragmentOrder) frameFragment).onSuccess(interfaceConstant, result);
            }
            // This also replaces the fragmentNear field, which becomes null if no fragment is
            // registered under "near".
            fragmentNear = (FragmentNear) getSupportFragmentManager().findFragmentByTag("near");
            if (fragmentNear != null) {
                fragmentNear.onFail(interfaceConstant, result);
            }
        }
    }

    @Override
    public void changeFragment(int position) {
        // Negative positions pass this check but fall through to the default case, and setTab
        // ignores them, so they change nothing.
        if (position < IDS.length) {
            //显示Tab
            switch (position) {
                case 0:
                    if (fragmentHome == null) {
                        fragmentHome = new FragmentHome();
                    }
                    // Each case starts its own transaction, and addOrShowFragment commits it only
                    // when the tab actually changes.
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragmentHome, "home");
                    break;
                case 1:
                    // An existing near fragment refreshes its ads every time the tab is selected
                    // again; a new one is only created and added.
                    if (fragmentNear == null) {
                        fragmentNear = new FragmentNear();
                    } else {
                        fragmentNear.refreshAdv();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragmentNear, "near");
                    break;
                case 2:
                    if (fragmentOrder == null) {
                        fragmentOrder = new FragmentOrder();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragmentOrder, "order");
                    break;
                case 3:
                    if (fragmentMine == null) {
                        fragmentMine = new FragmentMine();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), fragmentMine, "mine");
                    break;
                default:
                    break;
            }
            setTab(position);
        }
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    public void onResume() {
        // Location starts here and stops in onPause, so it runs only while the activity is in the
        // foreground; the server list request passes this activity as its callback target, and
        // onSuccess forwards ServiceList data back to WLServerInfoHelper.
        super.onResume();
        WLLocationHelper.getInstance().startLocation();
        WLServerInfoHelper.requestPostServerList(this);
        PushHelper.getInstance().registerUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WLLocationHelper.getInstance().stopLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without key_home_position are ignored; position and order both default to 0.
        if (intent != null && intent.hasExtra("key_home_position")) {
            int position = intent.getIntExtra("key_home_position", 0);
            int order = intent.getIntExtra("key_home_position_order", 0);
            if (position < IDS.length) {
                changeFragment(position);
                // Order sub-pages 1 to 3 are opened only when the order fragment exists and can
                // already be found under the tag "order"; for example position 2 with order 3
                // shows the order tab and then calls jumpOrder(3).
                if (order > 0 && order < 4 && fragmentOrder != null && getSupportFragmentManager().findFragmentByTag("order") != null) {
                    fragmentOrder.jumpOrder(order);
                }
            }
            // For the order tab, an Indent carried in key_object_indent goes straight to the
            // payment flow after the tab switch.
            if (position == 2) {
                Indent indent = (Indent) intent.getSerializableExtra("key_object_indent");
                if(indent != null){
                    BusinessSimpleModel.goPayOrder(this,indent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The location helper is released before the activity's own teardown runs.
        WLLocationHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to ShareHelper first, whatever its request code.
        ShareHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // For request 51 the order tab moves to the page named by jumpStatus, or to page 1 when
        // there is no data or no extra; this expects fragmentOrder to be non-null.
        if (requestCode == 51) {
            if (data != null) {
                int jump = data.getIntExtra("jumpStatus", 1);
                fragmentOrder.jumpOrder(jump);
            } else {
                fragmentOrder.jumpOrder(1);
            }
        }
    }

    /**
     * Looks the tab fragments up by the tags addOrShowFragment gives them; a tab never added is null.
     */
    private void findTabFragments() {
        fragmentHome = (FragmentHome) getSupportFragmentManager().findFragmentByTag("home");
        fragmentNear = (FragmentNear) getSupportFragmentManager().findFragmentByTag("near");
        fragmentOrder = (FragmentOrder) getSupportFragmentManager().findFragmentByTag("order");
        fragmentMine = (FragmentMine) getSupportFragmentManager().findFragmentByTag("mine");
    }

    /**
     * Selecting the tab that is already current does nothing and leaves the transaction
     * uncommitted. Otherwise, for example switching from home to order the first time, order is
     * added to main_frame under the tag "order" and home is hidden in the same commit.
     * currentFragment is updated at once, even though commit only schedules the transaction.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                // 如果当前fragment未被添加，则添加到Fragment管理器中
                if (currentFragment == null) {
                    transaction.add(R.id.main_frame, fragment, tag).commit();
                } else {
                    transaction.add(R.id.main_frame, fragment, tag).hide(currentFragment).commit();
                }
            } else {
                if (currentFragment == null) {
                    transaction.show(fragment).commit();
                } else {
                    transaction.show(fragment).hide(currentFragment).commit();
                }
            }
            currentFragment = fragment;
        }
    }


    /**
     * Number of taps on the guide overlay; it is read only by the guide's click listener in
     * initBindView.
     */
    int count = 0;
}

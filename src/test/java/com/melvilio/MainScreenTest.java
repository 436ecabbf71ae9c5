/*
 * Robolectric tests of the main screen: its guide overlay, tab switching behind a login check, the
 * back-key exit, recreation, and the intents that pick a tab or start a payment, plus the same tab
 * and payment behaviour on HomeActivity. Each test builds the screen through the shared base class
 * and drives it with clicks, key events, activity results and new intents. It then idles or waits
 * on the main looper so that server replies and posted work have landed before it asserts. Tests
 * that need the order or mine tab call login() first, because without a session the order tab
 * starts the login page instead of showing.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvilio.activity.base.HomeActivity;
import com.melvilio.activity.base.MainActivity;
import com.melvilio.activity.fragment.FragmentHome;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.order.FragmentOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


public class MainScreenTest extends AppTestBase {

    @Test
    public void guideShowsOnceAndTwoTapsHideIt() {
        MainActivity activity = mainScreen().get();
        View guide = activity.findViewById(R.id.im_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The first tap does not hide the guide; it swaps in the second guide image.
        guide.performClick();
        assertEquals(R.drawable.icon_guide2, shadowOf(((android.widget.ImageView) guide).getDrawable()).getCreatedFromResId());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The second mainScreen() builds a fresh activity, so the guide staying GONE there shows
        // that the dismissal outlives the first instance.
        assertEquals(View.GONE, mainScreen().get().findViewById(R.id.im_guide).getVisibility());
    }

    @Test
    public void orderAndMineAskForLoginUntilLoggedIn() throws Exception {
        MainActivity activity = mainScreen().get();
        click(activity, R.id.main_near_layout);
        assertTrue(fragment(activity, "near").isVisible());
        click(activity, R.id.main_order_layout);
        // Without a session, tapping the order tab starts page type 2 for a result, the same type
        // MineTest opens as its login page, and passes request 2 as an extra. The home tab stays
        // visible and the order fragment is never added.
        Intent login = nextForResult(activity);
        assertEquals(2, pageType(login));
        assertEquals(2, login.getIntExtra("request", 0));
        assertTrue(fragment(activity, "home").isVisible());
        assertNull(fragment(activity, "order"));
        login();
        click(activity, R.id.main_mine_layout);
        assertTrue(fragment(activity, "mine").isVisible());
        // After login() the order tab opens directly, and the last check proves that no login page
        // was started this time.
        click(activity, R.id.main_order_layout);
        assertTrue(fragment(activity, "order").isVisible());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndOtherKeysPassOn() {
        MainActivity activity = mainScreen().get();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The back key is sent with a null event, so the test relies on onKeyDown handling
        // KEYCODE_BACK from the key code alone.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出应用！", toast());
        // Advancing the clock by two seconds expires the first press. The next back press
        // therefore only toasts again, and the third press, sent at once, finishes the activity.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsOneFragmentPerTabAndShowsHome() throws Exception {
        login();
        ActivityController<MainActivity> controller = mainScreen();
        click(controller.get(), R.id.main_mine_layout);
        // The activity is recreated while the mine tab is current, so restoring its state must
        // reuse the saved fragments rather than add new ones.
        controller.recreate();
        MainActivity activity = controller.get();
        idle();
        int added = 0;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            added += fragment != null && fragment.isAdded() ? 1 : 0;
        }
        // Only home and mine were ever shown, so exactly two fragments should be added; a
        // duplicate for a tab would raise the count. Null entries in the fragment list are
        // skipped.
        assertEquals(2, added);
        // After recreation the home tab shows again, not the mine tab that was current before.
        assertTrue(fragment(activity, "home").isVisible());
        assertFalse(fragment(activity, "mine").isVisible());
    }

    @Test
    public void addButtonOpensNewOrderWithTheFirstStore() throws Exception {
        final MainActivity activity = mainScreen().get();
        final FragmentHome home = fragment(activity, "home");
        // The home fragment finds its nearest store asynchronously, so the add button is pressed
        // only once that value exists.
        waitFor(() -> home.getNearest() != null);
        click(activity, R.id.main_add_view);
        Intent intent = nextForResult(activity);
        assertEquals(48, pageType(intent));
        assertEquals(home.getNearest().getTitle(), ((NearServiceBean) pageArg(intent, "key_object_service_network")).getTitle());
        // A different stored city makes the next screen pass no store to page type 48, as the
        // final assertion checks.
        prefs().putString("key_loc_city", "南京市");
        MainActivity noStores = mainScreen().get();
        settle();
        click(noStores, R.id.main_add_view);
        assertEquals(null, pageArg(nextForResult(noStores), "key_object_service_network"));
    }

    @Test
    public void newIntentSwitchesTabAndSubPageAndPays() throws Exception {
        login();
        ActivityController<MainActivity> controller = mainScreen();
        Indent indent = new Indent();
        indent.setStatus(1);
        // Position 2 selects the order tab, and an indent with status 1 starts a payment. PayTask
        // is not switched to paid here, unlike in homeActivityPaintsTheChosenTabAndPays, so the
        // test waits for the not-completed toast.
        controller.newIntent(new Intent().putExtra("key_home_position", 2).putExtra("key_object_indent", indent));
        idle();
        final FragmentOrder order = fragment(controller.get(), "order");
        assertTrue(order.isVisible());
        waitFor(() -> "支付失败：支付未完成".equals(toast()));
        // No idle follows this intent, so the switch to order sub-tab 3 must happen synchronously
        // inside newIntent.
        controller.newIntent(new Intent().putExtra("key_home_position", 2).putExtra("key_home_position_order", 3));
        assertTrue(view(order, R.id.order_tab_3).isSelected());
    }

    @Test
    public void orderDetailResultOpensItsSubPage() throws Exception {
        login();
        MainActivity activity = mainScreen().get();
        click(activity, R.id.main_order_layout);
        final FragmentOrder order = fragment(activity, "order");
        final ListView list = view(order, R.id.order_list_view);
        waitFor(() -> list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        Intent detail = nextForResult(activity);
        assertEquals(51, pageType(detail));
        // The detail page (type 51) returning RESULT_OK with jumpStatus 3 selects order tab 3. A
        // cancelled result with no data falls back to tab 1.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("jumpStatus", 3));
        assertTrue(view(order, R.id.order_tab_3).isSelected());
        shadowOf(activity).receiveResult(detail, Activity.RESULT_CANCELED, null);
        assertTrue(view(order, R.id.order_tab_1).isSelected());
    }

    @Test
    public void serviceListIsStoredBeforeTabsHearItAndFailuresReachTheOrderTab() throws Exception {
        // The stored token is not a valid session. The home grid still fills with five services,
        // and tapping the order tab afterwards must end in the expected failure toast.
        prefs().putString("accessToken", "expired");
        MainActivity activity = mainScreen().get();
        final RecyclerView grid = view(fragment(activity, "home"), R.id.home_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        click(activity, R.id.main_order_layout);
        waitFor(() -> "请先登录".equals(toast()));
    }

    @Test
    public void homeActivityPaintsTheChosenTabAndPays() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        // Only the end of the tab host's joined text is pinned, so the last four tab labels must
        // appear in this order.
        assertTrue(texts(tabHost).endsWith("首页|附近|订单|我的|"));
        tabHost.setCurrentTab(1);
        idle();
        // The current tab's label takes the fixed red, and the other tabs keep the theme blue.
        assertEquals(Color.parseColor("#EF4836"), tabColor(tabHost, 1));
        assertEquals(activity.getResources().getColor(R.color.color_cb_theme_blue), tabColor(tabHost, 0));
        final ListView ads = view(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent), R.id.ad_list_view);
        waitFor(() -> ads.getCount() == 3);
        // setPaidForTest is a static switch, so it stays on for every payment until the reset
        // below; the payment started by the next intent therefore succeeds.
        PayTask.setPaidForTest(true);
        controller.newIntent(new Intent().putExtra("key_home_position", 2).putExtra("key_object_indent", new Indent()));
        assertEquals(Color.parseColor("#EF4836"), tabColor(tabHost, 2));
        waitFor(() -> "支付成功".equals(toast()));
        PayTask.setPaidForTest(false);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Two back presses with no clock advance between them finish HomeActivity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    /** Robolectric's TabHost keeps the tab views after its content. */
    private static int tabColor(FragmentTabHost tabHost, int position) {
        // Tab n is child n + 1; for example, position 2 reads child 3. The label is then looked up
        // by R.id.tab_text inside that tab view.
        return ((TextView) tabHost.getChildAt(position + 1).findViewById(R.id.tab_text)).getCurrentTextColor();
    }
}

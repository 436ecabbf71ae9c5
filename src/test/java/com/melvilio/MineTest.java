/*
 * Robolectric tests of the account pages: login validation, the mine tab's rows and logout, the
 * points list and its paging, editing personal info, and the recommend and share pages. Pages are
 * opened by numeric type through page(), and replies from the test backend are awaited with
 * waitFor before anything is asserted. Several tests set accessToken to an expired value partway
 * through to force a failed request, then call login() again to restore a working session.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvilio.activity.base.MainActivity;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.base.WLApplication;
import com.wanglilib.constant.UserDataUtil;
import com.wanglilib.my.FragmentMine;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.view.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MineTest extends AppTestBase {

    /**
     * Fills a field by id on the given activity by setting its text directly, without simulating
     * key presses.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginNamesAnEmptyFieldRefusesAWrongPasswordAndKeepsTheSession() throws Exception {
        final CommonActivity activity = page(2, null);
        // Validation runs in field order: an empty mobile number is reported before the password
        // is checked.
        click(activity, R.id.base_foot_btn);
        assertEquals("手机号不能为空！", toast());
        type(activity, R.id.login_mobile_et, "13800000000");
        click(activity, R.id.base_foot_btn);
        assertEquals("密码不能为空！", toast());
        type(activity, R.id.login_password_et, "000000");
        click(activity, R.id.base_foot_btn);
        // A wrong password passes local validation and fails on the server, so the toast is
        // awaited rather than read at once.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        type(activity, R.id.login_password_et, "123456");
        click(activity, R.id.base_foot_btn);
        // A correct login finishes the page with RESULT_OK, marks the session as logged in and
        // stores the mobile number in the preferences.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserDataUtil.isLogin(activity));
        assertEquals("13800000000", prefs().getString("mobile"));
    }

    @Test
    public void mineTabShowsTheUserOpensItsPagesAndLogsOut() throws Exception {
        login();
        MainActivity activity = mainScreen().get();
        click(activity, R.id.main_mine_layout);
        FragmentMine mine = fragment(activity, "mine");
        final TextView mobile = view(mine, R.id.mine_mobile_tv);
        waitFor(() -> "13800000000".equals(mobile.getText().toString()));
        // rows[i] must open page type types[i]. The two arrays are parallel, so a new row needs
        // its type at the same index.
        int[] rows = {R.id.mine_info, R.id.mine_point, R.id.mine_recommend, R.id.mine_share, R.id.mine_about};
        int[] types = {16, 17, 20, 22, 18};
        for (int i = 0; i < rows.length; i++) {
            view(mine, rows[i]).performClick();
            assertEquals(types[i], pageType(nextForResult(activity)));
        }
        view(mine, R.id.mine_logout).performClick();
        idle();
        // Logging out clears the session and returns the main screen to the home tab.
        assertTrue(!UserDataUtil.isLogin(activity));
        assertTrue(fragment(activity, "home").isVisible());
        // The tab can also be switched from outside the activity through setMainPosition; position
        // 1 shows the near tab.
        WLApplication.getInstance().getWLService().getHappyService().setMainPosition(activity, 1);
        idle();
        assertTrue(fragment(activity, "near").isVisible());
    }

    @Test
    public void myPointsShowTheUserTotalsAndPageTheRecords() throws Exception {
        login();
        CommonActivity activity = page(17, null);
        final PullToRefreshListView records = (PullToRefreshListView) activity.findViewById(R.id.my_point_list_view);
        // The test waits for both the first ten records and the nickname in the header before
        // reading any totals.
        waitFor(() -> records.getRefreshableView().getCount() == 10 && text(activity, R.id.txtNick).length() > 0);
        assertEquals("13800000000", text(activity, R.id.txtNick));
        // The three header values are compared as one joined string in the order available, total,
        // booked, for example 170, 190 and 20.
        assertEquals("170|190|20", text(activity, R.id.available_integral) + "|" + text(activity, R.id.total_integral)
                + "|" + text(activity, R.id.booked_count));
        // With the token expired, the next page load fails: the refresh indicator stops, the
        // network error toast appears and no rows are added.
        prefs().putString("accessToken", "expired");
        pullUp(records);
        waitFor(() -> !records.isRefreshing());
        assertEquals("请求失败，请检查网络连接", toast());
        login();
        // After a new login each pull appends a page. Ten rows become 20, then 23 once the last
        // three records arrive, and a further pull at 23 adds nothing.
        for (int count : new int[]{20, 23, 23}) {
            pullUp(records);
            final int expected = count;
            waitFor(() -> !records.isRefreshing() && records.getRefreshableView().getCount() == expected);
        }
        click(activity, R.id.base_action_right_tv);
        Intent rules = nextForResult(activity);
        assertEquals(86, pageType(rules));
    }

    /** Scrolls the records to their end and drags them up inside the list. */
    private static void pullUp(PullToRefreshListView records) {
        // Selecting the last row first puts the list at its end, so the upward drag starts a
        // pull-up load instead of scrolling.
        records.getRefreshableView().setSelection(records.getRefreshableView().getCount() - 1);
        // A short idle lets the new selection lay out before the drag starts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        drag(records, records.getHeight() - 10, 10);
        assertTrue(records.isRefreshing());
    }

    @Test
    public void personalInfoFillsInNamesTheFirstEmptyFieldAndSaves() throws Exception {
        login();
        // The stored nick and gender are seeded before the page opens so that the form is filled
        // in from them.
        prefs().putString("nick", "张三");
        prefs().putString("gender", "男");
        final CommonActivity activity = page(16, null);
        // A filled province field shows that the remote profile has loaded.
        waitFor(() -> text(activity, R.id.person_info_province_et).equals("浙江省"));
        assertEquals("男", prefs().getString("gender"));
        assertEquals("张三", text(activity, R.id.person_info_nick_et));
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.person_info_sex_rb1)).isChecked());
        click(activity, R.id.base_foot_btn);
        // Age is the first empty field, so it is the one named in the toast.
        assertEquals("年龄不能为空！", toast());
        type(activity, R.id.person_info_age_et, "31");
        type(activity, R.id.person_info_nick_et, "张老三");
        // With an expired token the save fails with a toast and the page stays open. After login()
        // the same button saves, finishes the page and updates the stored nick.
        prefs().putString("accessToken", "expired");
        click(activity, R.id.base_foot_btn);
        waitFor(() -> "请求失败请先登录".equals(toast()));
        assertTrue(!activity.isFinishing());
        login();
        click(activity, R.id.base_foot_btn);
        waitFor(activity::isFinishing);
        assertEquals("个人信息保存成功！", toast());
        assertEquals("张老三", prefs().getString("nick"));
        // The server's copy is read back through post and awaited, because it may be updated after
        // the page has already finished.
        waitFor(() -> post("user/info", "{}").contains("\"nick\": \"张老三\""));
        assertEquals("31", JsonHelper.getJSONValueByKey(JsonHelper.getData(post("user/info", "{}")), "age"));
    }

    @Test
    public void myRecommendListsTheUsersAndMyShareSharesTheLink() throws Exception {
        login();
        final CommonActivity recommend = page(20, null);
        waitFor(() -> ((ListView) recommend.findViewById(R.id.id_base_lv)).getCount() == 3);
        CommonActivity share = page(22, null);
        String link = text(share, R.id.my_share_url_tv);
        // The share link ends with the logged-in mobile number. The share button starts a wrapping
        // intent whose inner EXTRA_INTENT carries that link in EXTRA_TEXT.
        assertTrue(link.endsWith("13800000000"));
        click(share, R.id.base_foot_btn);
        Intent sent = nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }
}

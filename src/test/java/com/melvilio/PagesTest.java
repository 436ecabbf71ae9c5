/*
 * Robolectric tests of single pages that CommonActivity opens by type: the test list page, the ad
 * and exchange-door web pages, installer info, about, and shop detail. Two static helpers build an
 * argument bundle and a sample store, and OrderTest reuses both. Pages that require an argument
 * are also opened without it, to check that they toast and finish.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvilio.activity.fragment.FragmentTest;
import com.wanglilib.api.entity.AdvData;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;
import com.willchun.lib.view.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends AppTestBase {

    /**
     * Wraps one serializable value in a new Bundle under the given key; callers add further keys
     * to the returned bundle when a page needs more than one.
     */
    static Bundle bundle(String key, java.io.Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        return bundle;
    }

    /**
     * Builds the sample store whose id, title and URL are asserted after it has passed through the
     * pages.
     */
    static NearServiceBean store() {
        NearServiceBean store = new NearServiceBean();
        store.setStore_id("1");
        store.setTitle("西湖服务网点");
        store.setStore_url("http://app.example/store/1");
        return store;
    }

    @Test
    public void testPageListsNineRowsEndsPullsAndCountsFailures() {
        CommonActivity activity = page(1, null);
        FragmentTest test = pageFragment(activity);
        PullToRefreshListView list = view(test, R.id.listview);
        assertEquals(9, list.getRefreshableView().getCount());
        // A downward drag at the top starts a pull-down refresh, and one idle completes it.
        // Selecting row 8, the last of nine, then lets the upward drag start a pull-up refresh.
        drag(list, 10, 400);
        assertTrue(list.isRefreshing());
        idle();
        assertFalse(list.isRefreshing());
        list.getRefreshableView().setSelection(8);
        idle();
        drag(list, 400, 10);
        assertTrue(list.isRefreshing());
        idle();
        assertFalse(list.isRefreshing());
        // A failure body that is JSON with a taskList shows no toast. A plain failure text then
        // toasts "2", matching the two onFail calls made so far.
        test.onFail(InterfaceConstant.ServiceList, "{\"taskList\":[]}");
        assertEquals(null, toast());
        test.onFail(InterfaceConstant.ServiceList, "网络连接失败");
        assertEquals("2", toast());
    }

    @Test
    public void adPageShowsItsUrlWithProgressUntilLoaded() {
        AdvData ad = new AdvData();
        ad.setAd_title("家电清洗季");
        ad.setAd_url("http://app.example/ad/1");
        CommonActivity activity = page(86, bundle("adBean", ad));
        assertEquals("家电清洗季", text(activity, R.id.base_action_title_tv));
        WebView web = (WebView) activity.findViewById(R.id.ad_web_view);
        // While the ad URL loads, a progress dialog is showing, and onPageFinished dismisses it.
        assertEquals("http://app.example/ad/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://app.example/ad/1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exchangeDoorBooksTheServiceAndStepsBackThroughItsPages() {
        ServiceTypeBean service = new ServiceTypeBean();
        service.setService_name("管道疏通");
        service.setService_url("http://app.example/service/2");
        Bundle args = bundle("key_object_service_type", service);
        // This page takes both a service type and a store in one bundle and passes both on to page
        // type 48.
        args.putSerializable("key_object_service_network", store());
        CommonActivity activity = page(82, args);
        assertEquals("管道疏通", text(activity, R.id.base_action_title_tv));
        WebView web = (WebView) activity.findViewById(R.id.exchange_door_web_view);
        assertEquals("http://app.example/service/2", shadowOf(web).getLastLoadedUrl());
        click(activity, R.id.exchange_door_btn);
        Intent order = nextForResult(activity);
        assertEquals(48, pageType(order));
        assertEquals("管道疏通", ((ServiceTypeBean) pageArg(order, "key_object_service_type")).getService_name());
        assertEquals("西湖服务网点", ((NearServiceBean) pageArg(order, "key_object_service_network")).getTitle());
        // A link inside the page is loaded in the same WebView, and shouldOverrideUrlLoading
        // returns true after loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/service/2/more"));
        assertEquals("http://app.example/service/2/more", shadowOf(web).getLastLoadedUrl());
        // With two history entries, the first left-button press calls goBack once and keeps the
        // page open. The second press finishes the page.
        shadowOf(web).pushEntryToHistory("http://app.example/service/2");
        shadowOf(web).pushEntryToHistory("http://app.example/service/2/more");
        click(activity, R.id.base_action_left_tv);
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        click(activity, R.id.base_action_left_tv);
        assertTrue(activity.isFinishing());
        // Without a service type the page toasts and finishes at once.
        CommonActivity noType = page(82, new Bundle());
        assertEquals("Data Error", toast());
        assertTrue(noType.isFinishing());
    }

    @Test
    public void installerInfoShowsTwoCrowns() {
        CommonActivity activity = page(81, null);
        assertEquals("信息认证", text(activity, R.id.base_action_title_tv));
        LinearLayout grade = (LinearLayout) activity.findViewById(R.id.installer_info_grade_ll);
        // The grade row has three children, with image views at indexes 1 and 2.
        assertTrue(grade.getChildAt(1) instanceof ImageView && grade.getChildAt(2) instanceof ImageView);
        assertEquals(3, grade.getChildCount());
    }

    @Test
    public void aboutUsShowsTheVersionAndBothButtonsToast() {
        CommonActivity activity = page(18, null);
        // The version text reads 1.0, and each of the two taps only raises a toast.
        assertEquals("1.0", text(activity, R.id.about_us_version_tv));
        click(activity, R.id.about_us_check_btn);
        assertEquals("检查更新", toast());
        click(activity, R.id.about_us_tv);
        assertEquals("爱家平台服务协议", toast());
    }

    @Test
    public void shopDetailShowsTheStoreBooksSharesAndCloses() {
        CommonActivity activity = page(64, bundle("key_object_service_network", store()));
        assertEquals("http://app.example/store/1", shadowOf((WebView) activity.findViewById(R.id.shop_detail_webView)).getLastLoadedUrl());
        // The foot button opens page type 48 for this store, the right action shares the store
        // URL, and the left action closes the page.
        click(activity, R.id.shop_detail_foot_btn);
        Intent order = nextForResult(activity);
        assertEquals(48, pageType(order));
        assertEquals("1", ((NearServiceBean) pageArg(order, "key_object_service_network")).getStore_id());
        click(activity, R.id.shop_detail_action_right_tv);
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.example/store/1"));
        click(activity, R.id.shop_detail_action_left_tv);
        assertTrue(activity.isFinishing());
        // Without a store the page toasts and finishes at once.
        CommonActivity noStore = page(64, null);
        assertEquals("数据异常", toast());
        assertTrue(noStore.isFinishing());
    }
}

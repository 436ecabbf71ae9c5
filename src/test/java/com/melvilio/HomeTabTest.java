/*
 * Drives the home tab of the main screen against the local backend. It covers banner ads, the
 * service grid, stores and comments, choosing a city through the picker or from a location,
 * scanning after a camera-permission check, the update dialog, pull-to-refresh and the fading
 * title. Most tests open the main screen fully and let the answers settle, then tap views. They
 * check the next started intent's page type and its serialized arguments. The expected titles and
 * counts are those the backend answers with.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorvivia.Activity01;
import com.melvilio.activity.base.MainActivity;
import com.melvilio.activity.fragment.FragmentHome;
import com.wanglilib.api.entity.AdvData;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.constant.InterfaceConstant;
import com.willchun.lib.base.AndAdapter;
import com.willchun.lib.view.library.PullToRefreshScrollView;
import com.zxingqr.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

public class HomeTabTest extends AppTestBase {

    private MainActivity activity;
    private FragmentHome home;

    /**
     * settle lets the home tab's requests answer before any check.
     */
    private void openHome() throws Exception {
        activity = mainScreen().get();
        home = fragment(activity, "home");
        settle();
    }

    private String adTitle(Intent intent) {
        // Every ad opening is expected to use page type 86 with the ad stored under "adBean".
        assertEquals(86, pageType(intent));
        return ((AdvData) pageArg(intent, "adBean")).getAd_title();
    }

    @Test
    public void bannerShowsTheShownAdsInOrderAndOpensThem() throws Exception {
        openHome();
        ViewPager pager = (ViewPager) ((ConvenientBanner) view(home, R.id.home_ad_banner)).getChildAt(0);
        // The backend's ads give two banner pages.
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(1).performClick();
        assertEquals("开锁换锁特惠", adTitle(nextForResult(activity)));
        // The image outside the banner opens another ad through the same page.
        home.getView().findViewById(R.id.home_ad_img).performClick();
        assertEquals("以旧换新上门", adTitle(nextForResult(activity)));
    }

    @Test
    public void bannerCopesWithNoAdsYetAndWithAnswersThatShowNone() throws Exception {
        // Created and started but not resumed, so the banner is tapped before any ad answer has
        // come in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        home = fragment(controller.get(), "home");
        ViewPager pager = (ViewPager) ((ConvenientBanner) view(home, R.id.home_ad_banner)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        activity = controller.resume().visible().get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        settle();
        // %s is filled in with an ad_list, or left empty.
        String group = "{\"result_data\":{\"adv_id\":\"57e37f12df46c61959f8838f\",\"adv_name\":\"网点上新\"%s}}";
        // A group whose only ad has ad_status "1" shows no banner pages.
        home.onSuccess(InterfaceConstant.Adv, String.format(group, ",\"ad_list\":[{\"ad_img_url\":\"a.png\",\"ad_status\":\"1\"}]"));
        assertEquals(0, pager.getAdapter().getCount());
        // The same group with no ad_list gives one page, which opens with the group's adv_name as
        // its title.
        home.onSuccess(InterfaceConstant.Adv, String.format(group, ""));
        idle();
        assertEquals(1, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals("网点上新", adTitle(nextForResult(activity)));
    }

    @Test
    public void serviceGridOpensTheServicePageWithTheFirstStore() throws Exception {
        openHome();
        RecyclerView grid = view(home, R.id.home_recycler_view);
        // The second cell of the grid.
        grid.getChildAt(1).performClick();
        Intent intent = nextForResult(activity);
        assertEquals(82, pageType(intent));
        assertEquals("管道疏通", ((ServiceTypeBean) pageArg(intent, "key_object_service_type")).getService_name());
        // The service page gets both the chosen service type and the first store.
        assertEquals("西湖服务网点", ((NearServiceBean) pageArg(intent, "key_object_service_network")).getTitle());
    }

    @Test
    public void storesOpenTheirPageAndSixCommentsShow() throws Exception {
        openHome();
        // Six comments are expected from the backend.
        assertEquals(6, ((ListView) view(home, R.id.home_commend_listview)).getCount());
        ListView stores = view(home, R.id.home_list_view);
        // The third store row opens page type 64 as a plain start, not for a result.
        shadowOf(stores).performItemClick(2);
        Intent intent = nextStarted(activity);
        assertEquals(64, pageType(intent));
        assertEquals("拱墅服务网点", ((NearServiceBean) pageArg(intent, "key_object_service_network")).getTitle());
    }

    @Test
    public void chosenCityIsShownKeptAndReloadsTheStores() throws Exception {
        openHome();
        home.getView().findViewById(R.id.layout_pupowindow).performClick();
        Intent pick = nextForResult(activity);
        // The picker gets the city list, and an empty history on first use.
        assertEquals(Arrays.asList("杭州市", "上海市", "南京市", "敬请期待"), pick.getStringArrayListExtra("arr"));
        assertTrue(pick.getStringArrayListExtra("hisCity").isEmpty());
        Activity01 picker = start(Activity01.class, pick);
        ((TextView) picker.findViewById(R.id.sh)).setText("海");
        ListView results = (ListView) picker.findViewById(R.id.search_result);
        assertEquals(1, results.getCount());
        shadowOf(results).performItemClick(0);
        // The picker's result is handed back to the main screen by hand.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("上海市", text(activity, R.id.home_action_left_tv));
        final ListView stores = view(home, R.id.home_list_view);
        // The stores reload asynchronously, so the test waits for the two stores of the new city.
        waitFor(() -> stores.getCount() == 2);
        home.getView().findViewById(R.id.layout_pupowindow).performClick();
        // The chosen city is now in the picker's history.
        assertEquals(Arrays.asList("上海市"), nextForResult(activity).getStringArrayListExtra("hisCity"));
        Activity01 back = start(Activity01.class, pick);
        // Leaving the picker with back must set no result.
        back.onBackPressed();
        assertEquals(null, shadowOf(back).getResultIntent());
    }

    @Test
    public void locatedCityReloadsTheStoresUnlessOneWasChosen() throws Exception {
        openHome();
        // A fix for another city sets the title and reloads the stores near its coordinates.
        home.onLocationChanged(location("上海市", 31.19, 121.44));
        assertEquals("上海市", text(activity, R.id.home_action_left_tv));
        final ListView stores = view(home, R.id.home_list_view);
        waitFor(() -> stores.getCount() == 2);
        assertEquals("徐汇服务网点", ((NearServiceBean) stores.getItemAtPosition(0)).getTitle());
        // A later fix for a different city must not replace the city already shown.
        home.onLocationChanged(location("杭州市", 30.27, 120.15));
        assertEquals("上海市", text(activity, R.id.home_action_left_tv));
    }

    private static AMapLocation location(String city, double latitude, double longitude) {
        AMapLocation location = new AMapLocation("lbs");
        // Error code 0, as for a successful fix.
        location.setErrorCode(0);
        location.setCity(city);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void scanAsksForTheCameraAndOpensTheScannedPage() throws Exception {
        openHome();
        String[] camera = {Manifest.permission.CAMERA};
        // The first tap, without the permission, asks for it. The test answers that request with a
        // denial, which must show a toast.
        activity.onRequestPermissionsResult(tapScan().getIntExtra("request", 0), camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已拒绝拍照权限的获取", toast());
        // With the permission granted, the second tap opens the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = tapScan();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // The scanned URL comes back as the scanner's result. The home tab opens it as ad page 86
        // titled "认证信息".
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_url", "http://app.example/cert/7"));
        Intent page = nextForResult(activity);
        assertEquals("认证信息", adTitle(page));
        assertEquals("http://app.example/cert/7", ((AdvData) pageArg(page, "adBean")).getAd_url());
    }

    /** Taps scan: the scanner opens, or without the camera permission the system's screen asks for it. */
    private Intent tapScan() {
        // idle lets posted work run before the next start is read.
        home.getView().findViewById(R.id.home_action_right_tv).performClick();
        idle();
        return nextForResult(activity);
    }

    @Test
    public void newVersionAsksToUpdateAndDownloads() throws Exception {
        openHome();
        // Opening home shows the update dialog. Cancelling shows a toast, so home is opened again
        // to get a fresh dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("您取消了更新！", toast());
        openHome();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download runs on its own thread, so the test waits until the application has started
        // the installer.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must not be empty.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void pullDownReloadsAndTheTitleFadesIn() throws Exception {
        openHome();
        PullToRefreshScrollView scrollView = view(home, R.id.home_scrollView);
        final ListView stores = view(home, R.id.home_list_view);
        ((AndAdapter) stores.getAdapter()).clear();
        // A drag from 10 to 400 pulls down to refresh.
        drag(scrollView, 10, 400);
        waitFor(() -> stores.getCount() == 6);
        // With no active network, the next pull shows a toast instead of reloading.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drag(scrollView, 10, 400);
        assertEquals("当前无网络，请连接网络！", toast());
        TextView title = view(home, R.id.home_action_title_tv);
        // Scrolling half the title layout's height should leave the title at about half opacity.
        scrollView.getRefreshableView().scrollTo(0, home.getView().findViewById(R.id.home_title_layout).getHeight() / 2);
        assertEquals(0.5f, title.getAlpha(), 0.05f);
    }
}

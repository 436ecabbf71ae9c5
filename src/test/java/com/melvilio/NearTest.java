/*
 * Robolectric tests of the near tab and the store map. The near-tab test waits for ads and stores
 * for the stored city, then feeds the fragment and activity direct success and failure callbacks.
 * It also exercises pull-to-refresh, and leaving and re-entering the tab, both of which reload the
 * ads. The map test counts the markers for one city and opens a store from a marker's info window.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.melvilio.activity.base.MainActivity;
import com.melvilio.activity.base.NearMapActivity;
import com.melvilio.activity.fragment.FragmentNear;
import com.wanglilib.api.entity.AdvData;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.constant.InterfaceConstant;
import com.willchun.lib.base.AndAdapter;
import com.willchun.lib.view.library.PullToRefreshScrollView;

import org.junit.Test;

import java.util.List;

public class NearTest extends AppTestBase {

    @Test
    public void nearTabShowsTheCityAdsAndStoresAndReloadsTheAds() throws Exception {
        prefs().putString("key_loc_city", "杭州市");
        MainActivity activity = mainScreen().get();
        click(activity, R.id.main_near_layout);
        FragmentNear near = fragment(activity, "near");
        final ListView ads = view(near, R.id.ad_list_view);
        final ListView stores = view(near, R.id.shop_list_view);
        waitFor(() -> ads.getCount() == 3 && stores.getCount() == 4);
        assertEquals("杭州市", ((TextView) view(near, R.id.base_action_left_tv)).getText().toString());
        assertEquals("附近", ((TextView) view(near, R.id.base_action_title_tv)).getText().toString());
        // An empty assess reply and an empty ad list do not clear the three ads already shown.
        near.onSuccess(InterfaceConstant.Assess, "{\"result_data\":{\"content\":[]}}");
        near.onSuccess(InterfaceConstant.Adv, "{\"result_data\":{\"adv_id\":\"57bd0f7f3695c5182c03a878\",\"ad_list\":[]}}");
        assertEquals(3, ads.getCount());
        AdvData noImage = (AdvData) ads.getItemAtPosition(2);
        // The ad at index 2 gets its image URL pointed at the local test server.
        assertEquals("http://localhost:8737/files/ad.png", noImage.getAd_img_url());
        shadowOf(ads).performItemClick(2);
        assertEquals(86, pageType(nextForResult(activity)));
        shadowOf(stores).performItemClick(1);
        assertEquals("滨江服务网点", ((NearServiceBean) pageArg(nextStarted(activity), "key_object_service_network")).getTitle());
        ((AndAdapter) ads.getAdapter()).clear();
        final PullToRefreshScrollView scrollView = view(near, R.id.scroll_view);
        drag(scrollView, 10, 400);
        waitFor(() -> ads.getCount() == 3 && !scrollView.isRefreshing());
        // This drag leaves a refresh in progress, and an Adv failure reported to the activity must
        // stop it.
        drag(scrollView, 10, 400);
        activity.onFail(InterfaceConstant.Adv, "网络连接失败");
        assertFalse(scrollView.isRefreshing());
        ((AndAdapter) ads.getAdapter()).clear();
        // Switching to home and back reloads the ads that were just cleared.
        click(activity, R.id.main_home_layout);
        click(activity, R.id.main_near_layout);
        waitFor(() -> ads.getCount() == 3);
        view(near, R.id.base_action_right_tv).performClick();
        assertEquals(NearMapActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void mapMarksEachStoreAndItsInfoWindowOpensTheStore() throws Exception {
        prefs().putString("key_loc_city", "上海市");
        NearMapActivity activity = start(NearMapActivity.class, new Intent());
        final MapView map = (MapView) activity.findViewById(R.id.near_map_view);
        settle();
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // This city shows two markers, and the second marker's title must arrive as the store
        // argument of page type 64.
        assertEquals(2, markers.size());
        activity.onInfoWindowClick(markers.get(1));
        Intent shop = nextStarted(activity);
        assertEquals(64, pageType(shop));
        assertEquals(markers.get(1).getTitle(), ((NearServiceBean) pageArg(shop, "key_object_service_network")).getTitle());
    }
}

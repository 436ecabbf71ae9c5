/*
 * Robolectric tests of the ordering flow: the store, service type and time pickers, the order tab
 * with its detail page and payment, and the new-order page. Each picker is opened by page type and
 * returns its choice in the result intent under a key_object_* extra. The new-order test chains
 * these steps. It feeds picker results in with receiveResult, submits the order, and then checks
 * the intent that hands the created order to the main screen's order tab.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvilio.activity.base.MainActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.helper.WLServerInfoHelper;
import com.wanglilib.order.FragmentOrder;
import com.wanglilib.order.ServiceTime;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderTest extends AppTestBase {

    @Test
    public void storePickerReturnsTheTappedStore() throws Exception {
        CommonActivity activity = page(84, null);
        final ListView list = (ListView) activity.findViewById(R.id.id_base_lv);
        // Six stores load; tapping index 3 finishes the picker and returns that store, serialized,
        // under key_object_service_network.
        waitFor(() -> list.getCount() == 6);
        shadowOf(list).performItemClick(3);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("萧山服务网点", ((NearServiceBean) result.getSerializableExtra("key_object_service_network")).getTitle());
    }

    @Test
    public void typePickerRequestsTheListWhenNoneIsStoredAndReturnsTheTappedType() throws Exception {
        // Clearing the stored service list with null makes the picker request the list itself, so
        // the test waits for the adapter to exist as well as for five rows.
        WLServerInfoHelper.onRequestPostServerList(null);
        CommonActivity activity = page(83, null);
        final ListView list = (ListView) activity.findViewById(R.id.id_base_lv);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 5);
        shadowOf(list).performItemClick(4);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("保洁服务", ((ServiceTypeBean) result.getSerializableExtra("key_object_service_type")).getService_name());
        // With a one-entry list stored, a new picker shows that single row at once, without any
        // wait.
        WLServerInfoHelper.onRequestPostServerList("[{\"service_name\":\"开锁换锁\"}]");
        assertEquals(1, ((ListView) page(83, null).findViewById(R.id.id_base_lv)).getCount());
    }

    @Test
    public void timePickerKeepsTheEarlierChoiceAndRefusesASlotAlreadyOver() {
        ServiceTime earlier = new ServiceTime();
        earlier.position = 5;
        CommonActivity activity = page(85, PagesTest.bundle("key_object_service_time", earlier));
        TextView slot5 = (TextView) activity.findViewById(R.id.service_time_5_tv);
        // Slot 5, passed in as the earlier choice, shows as selected with white text.
        assertEquals(activity.getResources().getColor(R.color.color_white), slot5.getCurrentTextColor());
        MaterialCalendarView calendar = (MaterialCalendarView) activity.findViewById(R.id.service_time_calendar);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_YEAR), calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_YEAR));
        boolean over = today.get(Calendar.HOUR_OF_DAY) >= 2; // 00:00-02:00 of today is over from 02:00 on
        click(activity, R.id.service_time_8_tv);
        click(activity, R.id.base_foot_btn);
        // Slot 8 of today is accepted only before 02:00. From then on the page stays open and
        // toasts instead, so the expected outcome depends on the wall-clock time of the run.
        assertEquals(!over, activity.isFinishing());
        if (over) {
            assertEquals("请选择正确服务时间！", toast());
        }
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow makes every slot valid. Slot 0 on that day yields the formatted date plus
        // 08:00-10:00, with position 0.
        calendar.setSelectedDate(tomorrow);
        click(activity, R.id.service_time_0_tv);
        click(activity, R.id.base_foot_btn);
        ServiceTime chosen = (ServiceTime) shadowOf(activity).getResultIntent().getSerializableExtra("key_object_service_time");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 08:00-10:00", chosen.serviceTime);
        assertEquals(0, chosen.position);
    }

    @Test
    public void orderTabListsOrdersByStatusAndTheDetailPaysAndReturnsItsStatus() throws Exception {
        login();
        MainActivity activity = mainScreen().get();
        click(activity, R.id.main_order_layout);
        FragmentOrder order = fragment(activity, "order");
        final ListView list = view(order, R.id.order_list_view);
        view(order, R.id.order_tab_3).performClick();
        waitFor(() -> list.getCount() > 0);
        assertEquals(3, ((Indent) list.getItemAtPosition(0)).getStatus());
        view(order, R.id.order_tab_1).performClick();
        // The second wait also checks the status, because the list still holds tab 3's rows until
        // the tab 1 reload arrives.
        waitFor(() -> list.getCount() > 0 && ((Indent) list.getItemAtPosition(0)).getStatus() == 1);
        shadowOf(list).performItemClick(0);
        Intent open = nextForResult(activity);
        assertEquals(51, pageType(open));
        // The detail page is started from the same intent the order tab produced, so it receives
        // the same arguments.
        CommonActivity detail = start(CommonActivity.class, open);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.base_foot_btn).getVisibility());
        // For a status-1 order the foot button is visible and starts a payment. PayTask is not set
        // to paid here, so the payment fails and the result still carries jumpStatus 1.
        click(detail, R.id.base_foot_btn);
        waitFor(() -> "支付失败：支付未完成".equals(toast()));
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("jumpStatus", 0));
        Indent done = new Indent();
        done.setStatus(3);
        // A status-3 order hides the pay button and sets RESULT_OK as soon as the page opens.
        CommonActivity doneDetail = page(51, PagesTest.bundle("key_object_indent", done));
        assertEquals(View.GONE, doneDetail.findViewById(R.id.base_foot_btn).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(doneDetail).getResultCode());
    }

    @Test
    public void newOrderIsPickedSentAndHandedToTheOrderTab() throws Exception {
        ServiceTypeBean service = new ServiceTypeBean();
        service.setService_id("2");
        service.setService_name("管道疏通");
        CommonActivity activity = page(48, PagesTest.bundle("key_object_service_type", service));
        // Submitting without a session opens page type 2 for a result. After login the next submit
        // is checked for the store before the address.
        click(activity, R.id.base_foot_btn);
        assertEquals(2, pageType(nextForResult(activity)));
        login();
        click(activity, R.id.base_foot_btn);
        assertEquals("请选择服务网点", toast());
        click(activity, R.id.new_order_store_tv);
        Intent pickStore = nextForResult(activity);
        assertEquals(84, pageType(pickStore));
        // receiveResult delivers the picked store as if the store picker (type 84) had returned
        // it; the time is delivered the same way before both fields are read back.
        shadowOf(activity).receiveResult(pickStore, Activity.RESULT_OK, new Intent().putExtra("key_object_service_network", PagesTest.store()));
        click(activity, R.id.new_order_time_tv);
        Intent pickTime = nextForResult(activity);
        ServiceTime time = new ServiceTime();
        time.serviceTime = "2030-01-02 08:00-10:00";
        shadowOf(activity).receiveResult(pickTime, Activity.RESULT_OK, new Intent().putExtra("key_object_service_time", time));
        assertEquals("西湖服务网点", text(activity, R.id.new_order_store_tv));
        assertEquals("2030-01-02 08:00-10:00", text(activity, R.id.new_order_time_tv));
        click(activity, R.id.base_foot_btn);
        assertEquals("请填写服务地址", toast());
        ((TextView) activity.findViewById(R.id.new_order_address_et)).setText("文三路1号");
        ((TextView) activity.findViewById(R.id.new_order_phone_et)).setText("13800000000");
        click(activity, R.id.base_foot_btn);
        waitFor(activity::isFinishing);
        // A successful submit finishes the page and starts MainActivity with tab 2, order sub-tab
        // 1 and the new indent, which carries the service name and status 1.
        Intent main = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("key_home_position", 0));
        assertEquals(1, main.getIntExtra("key_home_position_order", 0));
        Indent indent = (Indent) main.getSerializableExtra("key_object_indent");
        assertEquals("管道疏通", indent.getService_name());
        assertEquals(1, indent.getStatus());
    }
}

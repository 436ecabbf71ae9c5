/*
 * The order tab. Each of three tab labels calls jumpOrder with its status; jumpOrder marks that
 * tab, empties the shared adapter and asks the backend for that status's first page. The answer
 * comes back through onSuccess, which fills the adapter. mStatus keeps the shown status, so the
 * tab reloads the same sub-page whenever it is shown again. Tapping a row opens the detail page
 * for a result, with the row's order as its argument.
 */
package com.wanglilib.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wanglilib.R;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.base.AndAdapter;

/**
 * The order tab: the user's orders by status, one sub-page each (1 unpaid, 2 to be served, 3 done).
 */
public class FragmentOrder extends BaseFragment {

    /**
     * Indexed directly by an order's status number. Slot 0 is an empty filler, so statuses 1 to 3
     * each land on their own name; for example status 2 reads entry 2.
     */
    static final String[] STATUS_NAMES = {"", "待付款", "待服务", "已完成"};

    /**
     * Slot 0 is unused, like STATUS_NAMES, so tabIds[i] and tabs[i] line up with status i.
     */
    private final int[] tabIds = {0, R.id.order_tab_1, R.id.order_tab_2, R.id.order_tab_3};
    private TextView[] tabs = new TextView[4];
    private AndAdapter<Indent> mAdapter;
    /**
     * The sub-page being shown; 1 on first bind, and replaced by every jumpOrder call.
     */
    private int mStatus = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_order;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Starts at 1 because slot 0 has no tab.
        for (int i = 1; i < 4; i++) {
            // The anonymous listener needs an effectively final copy of the loop counter.
            final int status = i;
            tabs[i] = (TextView) view.findViewById(tabIds[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpOrder(status);
                }
            });
        }
        mAdapter = new AndAdapter<Indent>(getActivity(), R.layout.item_order) {
            @Override
            protected void update(Indent item, View itemView, int position) {
                findText(itemView, R.id.item_order_service).setText(item.getService_name() + " · " + item.getStore_title());
                findText(itemView, R.id.item_order_status).setText(STATUS_NAMES[item.getStatus()]);
                findText(itemView, R.id.item_order_time).setText(item.getService_time());
                findText(itemView, R.id.item_order_amount).setText("¥" + item.getAmount());
            }
        };
        ListView listView = (ListView) view.findViewById(R.id.order_list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // FragmentOrderDetail reads the order back from its arguments under this same key.
                bundle.putSerializable("key_object_indent", mAdapter.getItem(position));
                // Started for a result: the detail page sets a result in its bindView, and that
                // result comes back to the hosting activity.
                CommonActivity.startCommonActivityForResult(getActivity(), 51, bundle);
            }
        });
        // The first load runs only after the tabs and adapter exist, because jumpOrder uses both.
        jumpOrder(mStatus);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the tab becomes visible, so hiding it sends no request.
        if (!hidden) {
            jumpOrder(mStatus);
        }
    }

    /**
     * Shows the sub-page of an order status and loads its orders.
     */
    public void jumpOrder(int status) {
        mStatus = status;
        for (int i = 1; i < 4; i++) {
            tabs[i].setSelected(i == status);
        }
        // Cleared before the request, so rows of the previous status are not shown while the
        // answer is pending.
        mAdapter.clear();
        RequestMap requestMap = new RequestMap(InterfaceConstant.OrderList);
        requestMap.addBody("status", status);
        // Always page 0; this class never asks for later pages.
        requestMap.addPage(0);
        RequestUtil.callMethod(InterfaceConstant.OrderList, getActivity(), requestMap);
    }

    @Override
    public String getPageName() {
        return FragmentOrder.class.getSimpleName();
    }

    /**
     * Also hears the main screen's failures: an order answer without data is one, and is shown.
     */
    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
        // Answers for other interfaces also arrive here, so only OrderList answers go on.
        if (isNotAvailable() || interfaceConstant != InterfaceConstant.OrderList) {
            return;
        }
        // The rows sit under result_data, then content. getJSONValueByKey gives null when parsing
        // fails or the key is absent, so both cases take the toast branch.
        String content = JsonHelper.getJSONValueByKey(JsonHelper.getData(json), "content");
        if (content == null) {
            // Shows the whole raw answer text.
            showToast(json);
            return;
        }
        // Replaces every row with the parsed list.
        mAdapter.setAll(JSON.parseArray(content, Indent.class));
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
        // Skips the toast once the fragment is no longer usable.
        if (!isNotAvailable()) {
            showToast(msg);
        }
    }
}

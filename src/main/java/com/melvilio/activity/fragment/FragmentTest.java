/*
 * Test screen showing a fixed list of digit strings in a pull-to-refresh list that can be pulled
 * from either end. Each pull only posts a completion, so no data is loaded. onFail counts failures
 * and shows the count in a toast only when the failure text yields no task list.
 */
package com.melvilio.activity.fragment;

import android.view.View;
import android.widget.ArrayAdapter;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.melvilio.R;
import com.wanglilib.api.entity.ShopCartBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.view.library.PullToRefreshBase;
import com.willchun.lib.view.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 描述:  用于测试任意界面
 *
 * */
public class FragmentTest extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{

    @Bind(R.id.listview)
    PullToRefreshListView listView;
    /**
     * Counts onFail calls since the fragment was created; the toast shows this count.
     */
    int failCount = 0;
    @Override
    public int getContentLayoutId() {
        return R.layout.fg_test;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Splitting the digit string on the empty pattern gives one short string per row, and
        // simple_list_item_1 shows each one as plain text.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, "123456789".split("")));
        // BOTH allows pulling from the top and from the bottom, so both refresh callbacks can
        // fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("测试界面");
        return true;
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String json) {
        failCount++;
        // The anonymous TypeToken subclass keeps the generic element type, so the JSON list is
        // parsed as ShopCartBean objects.
        Type listType = new TypeToken<ArrayList<ShopCartBean>>(){}.getType();
        ArrayList<ShopCartBean> list = JsonHelper.parserJson2List(JsonHelper.getJSONValueByKey(json, "taskList"), listType);
        if (list == null){
            // Example: on the third failure, if taskList does not parse, the toast reads 3.
            showToast(failCount + "");
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // Posting runs onRefreshComplete on a later pass of the list's message queue instead of
        // inside the refresh callback, closing the indicator with no loading done.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }
}

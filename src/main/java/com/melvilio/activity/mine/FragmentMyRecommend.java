/*
 * Lists the users this user recommended, one two-line row each, inside BaseFragment's frame.
 * bindView builds the adapter and sends the MyRecommend request. onSuccess reads the "content"
 * array under the answer's data and replaces all rows with it, and a failure shows its message as
 * a toast.
 */
package com.melvilio.activity.mine;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvilio.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.base.AndAdapter;

/**
 * The users that this user recommended.
 */
public class FragmentMyRecommend extends BaseFragment {

    private AndAdapter<JSONObject> mAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_base_listview;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Line one joins nick and mobile with two spaces; line two is create_time, all read from
        // the row's JSON object.
        mAdapter = new AndAdapter<JSONObject>(getActivity(), android.R.layout.simple_list_item_2) {
            @Override
            protected void update(JSONObject item, View itemView, int position) {
                findText(itemView, android.R.id.text1).setText(item.getString("nick") + "  " + item.getString("mobile"));
                findText(itemView, android.R.id.text2).setText(item.getString("create_time"));
            }
        };
        ((ListView) view.findViewById(R.id.id_base_lv)).setAdapter(mAdapter);
        RequestUtil.callMethod(InterfaceConstant.MyRecommend, getActivity(), new RequestMap(InterfaceConstant.MyRecommend));
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        // BaseFragment calls this after finding the bar views, so the title can be set here; true
        // shows the bar.
        setActionTVTitle("我的推荐");
        return true;
    }

    @Override
    public String getPageName() {
        return FragmentMyRecommend.class.getSimpleName();
    }

    @Override
    public void onSuccess(InterfaceConstant type, String json) {
        // Only MyRecommend answers are used, and only while the fragment is attached to a running
        // activity.
        if (!isNotAvailable() && type == InterfaceConstant.MyRecommend) {
            String content = JsonHelper.getJSONValueByKey(JsonHelper.getData(json), "content");
            mAdapter.setAll(JSON.parseArray(content, JSONObject.class));
        }
    }

    @Override
    public void onFail(InterfaceConstant type, String msg) {
        showToast(msg);
    }
}

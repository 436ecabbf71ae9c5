/*
 * Shows a list of service types and returns the one the user taps to the calling activity.
 * bindView takes the cached list from WLServerInfoHelper, and when it is null or empty it requests
 * the list from the server instead. For a ServiceList response, onSuccess passes the "result_data"
 * to the helper, reads the list back and rebuilds the adapter. A tap maps the list position to an
 * index in mServiceListBeen, puts that bean in the result intent under "key_object_service_type"
 * and finishes. MyAdapter fills each row with the type's image and title.
 */
package com.melvilio.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.melvilio.R;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.helper.WLServerInfoHelper;
import com.wanglilib.utils.JsonHelper;
import com.wanglilib.utils.UPaiUtils;
import com.willchun.lib.base.AndAdapter;

import java.util.ArrayList;

/**
 * 选择服务类型的界面
 */
public class FragmentServiceType extends BaseFragment {
    @Bind(R.id.id_base_lv)
    ListView mListView;

    /**
     * Backs both the adapter and the click lookup, and is replaced each time the list is read from
     * the helper.
     */
    private ArrayList<ServiceTypeBean> mServiceListBeen;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        mServiceListBeen = (ArrayList<ServiceTypeBean>) WLServerInfoHelper.getServerListBean();
        if (mServiceListBeen == null || mServiceListBeen.size() <= 0) {
            WLServerInfoHelper.requestPostServerList(getAndActivity());
        } else {
            refreshData();
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count in position, so with one header a tap at position 1 selects
                // index 0.
                int effectPos = position - mListView.getHeaderViewsCount();
                // A tap before any list has loaded does nothing.
                if (mServiceListBeen != null && mServiceListBeen.size() > 0) {
                    ServiceTypeBean serviceTypeBean = mServiceListBeen.get(effectPos);
                    Intent intent = new Intent();
                    intent.putExtra("key_object_service_type", serviceTypeBean);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_base_listview;
    }

    @Override
    public String getPageName() {
        return FragmentServiceType.class.getSimpleName();
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String msg) {
        if (isNotAvailable()) {
            return;
        }
        // A response without a non-empty "result_data" value is ignored.
        String result_data = JsonHelper.getJSONValueByKey(msg, "result_data");
        if (!TextUtils.isEmpty(result_data)) {
            // Only ServiceList responses update the cached list and the view.
            if (interfaceConstant == InterfaceConstant.ServiceList) {
                WLServerInfoHelper.onRequestPostServerList(result_data);
                mServiceListBeen = (ArrayList<ServiceTypeBean>) WLServerInfoHelper.getServerListBean();
                refreshData();
            }
        }
    }

    /**
     * A failed request changes nothing, so the list stays as it was.
     */
    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
        if (isNotAvailable()) {
            return;
        }
    }

    /**
     * Creates a fresh adapter over the current list on every call instead of notifying an old one.
     */
    public void refreshData() {
        MyAdapter mAdapter = new MyAdapter(getAndActivity(), R.layout.item_server_website_view, mServiceListBeen);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("服务类型");
        return true;
    }

    /**
     * Row binder for item_server_website_view rows; update runs once for each row with that row's
     * bean.
     */
    public class MyAdapter extends AndAdapter<ServiceTypeBean> {

        public MyAdapter(Activity context, int resource, ArrayList<ServiceTypeBean> objects) {
            super(context, resource, objects);
        }

        @Override
        protected void update(ServiceTypeBean entity, View convertView, int position) {
            //设置图片
            if (UPaiUtils.checkUrl(entity.getService_img_url())) {
                // The "!app.android.zoom" suffix is added only to URLs that pass checkUrl. Other
                // URLs are loaded as given.
                FragmentServiceType.this.image(entity.getService_img_url() + "!app.android.zoom", findImage(convertView, R.id.id_server_website_view_iv));
            } else {
                FragmentServiceType.this.image(entity.getService_img_url(), findImage(convertView, R.id.id_server_website_view_iv));
            }
            //设置名称
            findText(convertView, R.id.id_server_website_view_tv).setText(entity.getService_title());

            // The arrow image is hidden on every row.
            findImage(convertView, R.id.id_server_website_arrow_iv).setVisibility(View.GONE);
        }
    }
}

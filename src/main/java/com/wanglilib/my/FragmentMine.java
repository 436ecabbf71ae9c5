/*
 * Shows the user's mobile and head image from the UserInfo call, which is requested when the view
 * is bound and again each time the tab is shown. Each row opens a CommonActivity page by its type.
 * Logout removes the stored session and mobile, then switches the main screen to position 0.
 */
package com.wanglilib.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wanglilib.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.base.WLApplication;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.utils.SharedPreferencesHelper;

/**
 * The mine tab: the user's head and mobile, the user's pages and logout.
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener {

    private ImageView headIv;
    private TextView mobileTv;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_mine;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        headIv = (ImageView) view.findViewById(R.id.mine_head_img);
        mobileTv = (TextView) view.findViewById(R.id.mine_mobile_tv);
        // Each of these ids must exist in fg_mine, or setOnClickListener is called on null.
        int[] rows = {R.id.mine_info, R.id.mine_point, R.id.mine_recommend, R.id.mine_share, R.id.mine_about, R.id.mine_logout};
        for (int row : rows) {
            view.findViewById(row).setOnClickListener(this);
        }
        requestUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged does not fire when the fragment is first created, so bindView makes the
        // first request and this covers each later return to the tab.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestUserInfo();
        }
    }

    private void requestUserInfo() {
        RequestUtil.callMethod(InterfaceConstant.UserInfo, getActivity(), new RequestMap(InterfaceConstant.UserInfo));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_info) {
            // Types 16, 17, 20, 22 and 18 have no case in CommonActivity, so they are resolved
            // through its default branch by the common fragment service.
            CommonActivity.startCommonActivityForResult(getActivity(), 16);
        } else if (id == R.id.mine_point) {
            CommonActivity.startCommonActivityForResult(getActivity(), 17);
        } else if (id == R.id.mine_recommend) {
            CommonActivity.startCommonActivityForResult(getActivity(), 20);
        } else if (id == R.id.mine_share) {
            CommonActivity.startCommonActivityForResult(getActivity(), 22);
        } else if (id == R.id.mine_about) {
            CommonActivity.startCommonActivityForResult(getActivity(), 18);
        } else if (id == R.id.mine_logout) {
            // With accessToken gone, UserDataUtil.isLogin returns false.
            SharedPreferencesHelper.getInstance(getActivity()).removeByKey("accessToken");
            SharedPreferencesHelper.getInstance(getActivity()).removeByKey("mobile");
            WLApplication.getInstance().getWLService().getHappyService().setMainPosition(getAndActivity(), 0);
        }
    }

    @Override
    public String getPageName() {
        return FragmentMine.class.getSimpleName();
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
        // Only UserInfo answers update the views.
        if (isNotAvailable() || interfaceConstant != InterfaceConstant.UserInfo) {
            return;
        }
        String data = JsonHelper.getData(json);
        mobileTv.setText(JsonHelper.getJSONValueByKey(data, "mobile"));
        image(JsonHelper.getJSONValueByKey(data, "icon_url"), headIv);
    }

    /**
     * Failures are ignored, and the views keep their previous text.
     */
    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
    }
}

/*
 * Collects a service type, a store and a time through picker pages, plus a typed address and
 * phone, and posts them as a NewOrder call. The call is sent once the user is logged in and every
 * field is filled. Type and store may come preset in the arguments, and each picker's result
 * replaces one choice and refreshes the three labels. On success the returned order is parsed and
 * handed to the main screen's intent, and this page closes.
 */
package com.wanglilib.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wanglilib.R;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.base.WLApplication;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.constant.UserDataUtil;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;

/**
 * A new order: the service type (83), store (84) and time (85) are picked, then it is sent and
 * paid from the main screen's order tab.
 */
public class FragmentNewOrder extends BaseFragment implements View.OnClickListener {

    /**
     * These codes are both the CommonActivity page type and the request code, so onActivityResult
     * can tell which choice came back.
     */
    private static final int PICK_TYPE = 83;
    private static final int PICK_NETWORK = 84;
    private static final int PICK_TIME = 85;

    private ServiceTypeBean mServiceType;
    private NearServiceBean mServiceNetwork;
    private ServiceTime mServiceTime;
    private TextView typeTv;
    private TextView networkTv;
    private TextView timeTv;
    private EditText addressEt;
    private EditText phoneEt;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_new_order;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        typeTv = (TextView) view.findViewById(R.id.new_order_type_tv);
        networkTv = (TextView) view.findViewById(R.id.new_order_store_tv);
        timeTv = (TextView) view.findViewById(R.id.new_order_time_tv);
        addressEt = (EditText) view.findViewById(R.id.new_order_address_et);
        phoneEt = (EditText) view.findViewById(R.id.new_order_phone_et);
        typeTv.setOnClickListener(this);
        networkTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        // Arguments are null when the page was started without a bundle; the keys are the same
        // ones the pickers return.
        if (getArguments() != null) {
            mServiceType = (ServiceTypeBean) getArguments().getSerializable("key_object_service_type");
            mServiceNetwork = (NearServiceBean) getArguments().getSerializable("key_object_service_network");
        }
        // Shows the preset choices, or the prompts where none exist yet.
        refreshChoice();
    }

    private void refreshChoice() {
        typeTv.setText(mServiceType == null ? "请选择服务类型" : mServiceType.getService_name());
        networkTv.setText(mServiceNetwork == null ? "请选择服务网点" : mServiceNetwork.getTitle());
        timeTv.setText(mServiceTime == null ? "请选择服务时间" : mServiceTime.serviceTime);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Only the three labels have this listener, so anything other than type or store means the
        // time picker.
        int type = v == typeTv ? PICK_TYPE : v == networkTv ? PICK_NETWORK : PICK_TIME;
        // Every picker receives the current time choice, which may be null, under the time key.
        bundle.putSerializable("key_object_service_time", mServiceTime);
        // Started from the fragment, so the result returns to this onActivityResult;
        // CommonActivity sees high bits in the code and does not forward it a second time.
        startActivityForResult(CommonActivity.getLaunchIntent(getActivity(), type, bundle), type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one with no data, leaves all choices as they were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_TYPE) {
            mServiceType = (ServiceTypeBean) data.getSerializableExtra("key_object_service_type");
        } else if (requestCode == PICK_NETWORK) {
            mServiceNetwork = (NearServiceBean) data.getSerializableExtra("key_object_service_network");
        } else if (requestCode == PICK_TIME) {
            // A picker returning RESULT_OK without its extra sets that choice to null, and the
            // label returns to its prompt.
            mServiceTime = (ServiceTime) data.getSerializableExtra("key_object_service_time");
        }
        refreshChoice();
    }

    @Override
    public void onClickFootBtn() {
        String address = addressEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        // Checks run in this order and the first failing one wins; for example, a logged-in user
        // with a type but no store sees only the store prompt. Login comes first, and the choices
        // are kept while logging in.
        if (!UserDataUtil.isLogin(getActivity())) {
            WLApplication.getInstance().getWLService().getLoginService().actionLogin(getActivity());
        } else if (mServiceType == null) {
            showToast("请选择服务类型");
        } else if (mServiceNetwork == null) {
            showToast("请选择服务网点");
        } else if (mServiceTime == null) {
            showToast("请选择服务时间");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请填写服务地址");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请填写联系电话");
        } else {
            RequestMap requestMap = new RequestMap(InterfaceConstant.NewOrder);
            // Only ids and the time text are sent for the chosen beans.
            requestMap.addBody("service_id", mServiceType.getService_id());
            requestMap.addBody("store_id", mServiceNetwork.getStore_id());
            requestMap.addBody("service_time", mServiceTime.serviceTime);
            requestMap.addBody("address", address);
            requestMap.addBody("phone", phone);
            // The answer reaches the host CommonActivity, which forwards it to onSuccess or onFail
            // below.
            RequestUtil.callMethod(InterfaceConstant.NewOrder, getActivity(), requestMap);
        }
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("预约下单");
        return true;
    }

    @Override
    public boolean isDisplayDefaultFoot() {
        setFootBtnText("提交订单");
        return true;
    }

    @Override
    public String getPageName() {
        return FragmentNewOrder.class.getSimpleName();
    }

    /**
     * The new order is paid from the main screen's order tab.
     */
    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
        if (isNotAvailable() || interfaceConstant != InterfaceConstant.NewOrder) {
            return;
        }
        // The data part of the answer becomes the Indent that the main screen receives.
        Indent indent = JsonHelper.parserJson2Object(JsonHelper.getData(json), Indent.class);
        Intent intent = WLApplication.getInstance().getWLService().getHappyService().getMainService(getActivity());
        // Position 2 and order sub-position 1 go to the main screen along with the new order.
        intent.putExtra("key_home_position", 2);
        intent.putExtra("key_home_position_order", 1);
        intent.putExtra("key_object_indent", indent);
        startActivity(intent);
        // Finishing keeps back navigation from returning to the filled-in form.
        getActivity().finish();
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
        // Shows the server's result_msg or the connection message.
        if (!isNotAvailable()) {
            showToast(msg);
        }
    }
}

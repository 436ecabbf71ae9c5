/*
 * Shows one order, read once from the page arguments in onCreate, so that bindView can fill every
 * label from it. bindView also sets the activity's result to RESULT_OK, carrying the order's
 * status under "jumpStatus". The foot button is shown only for status 1 and hands the order to the
 * payment flow.
 */
package com.wanglilib.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wanglilib.R;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.model.BusinessSimpleModel;

/**
 * One order; an unpaid one can be paid. Closing returns the order tab's sub-page of its status.
 */
public class FragmentOrderDetail extends BaseFragment {

    private Indent mIndent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments that carry the order under the key FragmentOrder uses; every later
        // method reads mIndent.
        mIndent = (Indent) getArguments().getSerializable("key_object_indent");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_order_detail;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        text(view, R.id.order_detail_no, "订单号：" + mIndent.getIndent_no());
        // Uses the list's status table, so status 2 shows "待服务" here as well.
        text(view, R.id.order_detail_status, "状态：" + FragmentOrder.STATUS_NAMES[mIndent.getStatus()]);
        text(view, R.id.order_detail_service, "服务：" + mIndent.getService_name());
        text(view, R.id.order_detail_store, "网点：" + mIndent.getStore_title());
        text(view, R.id.order_detail_time, "时间：" + mIndent.getService_time());
        text(view, R.id.order_detail_address, "地址：" + mIndent.getAddress() + " " + mIndent.getPhone());
        text(view, R.id.order_detail_amount, "金额：¥" + mIndent.getAmount());
        // Set as soon as the page is bound, so any way of closing it, back included, returns
        // RESULT_OK and the status.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("jumpStatus", mIndent.getStatus()));
    }

    private void text(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("订单详情");
        return true;
    }

    @Override
    public boolean isDisplayDefaultFoot() {
        setFootBtnText("去支付");
        // The text is set every time, but the button is shown only when the status is 1.
        return mIndent.getStatus() == 1;
    }

    @Override
    public void onClickFootBtn() {
        BusinessSimpleModel.goPayOrder(getAndActivity(), mIndent);
    }

    @Override
    public String getPageName() {
        return FragmentOrderDetail.class.getSimpleName();
    }

    /**
     * This page sends no request of its own, so answers and failures are ignored.
     */
    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
    }
}

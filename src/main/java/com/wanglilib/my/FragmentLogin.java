/*
 * Reads mobile and password, checks that neither is empty, and posts them as the Login call with
 * the host activity as the request context. The host hands the answer back to onSuccess, which
 * stores the returned session as accessToken and the mobile in shared preferences. It then tells
 * the login service and finishes the host with RESULT_OK. Failures show the server's or the
 * network's message.
 */
package com.wanglilib.my;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wanglilib.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.WLApplication;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.utils.SharedPreferencesHelper;

/**
 * Login with mobile and password; the session is kept for the following requests.
 */
public class FragmentLogin extends BaseFragment {

    private EditText mobileEt;
    private EditText passwordEt;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_login;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mobileEt = (EditText) view.findViewById(R.id.login_mobile_et);
        passwordEt = (EditText) view.findViewById(R.id.login_password_et);
    }

    @Override
    public String getPageName() {
        return FragmentLogin.class.getSimpleName();
    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("登录");
        return true;
    }

    @Override
    public boolean isDisplayDefaultFoot() {
        setFootBtnText("登录");
        return true;
    }

    @Override
    public void onClickFootBtn() {
        // The mobile is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        String mobile = mobileEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空！");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空！");
        } else {
            RequestMap requestMap = new RequestMap(InterfaceConstant.Login);
            requestMap.addBody("mobile", mobile);
            requestMap.addBody("password", password);
            RequestUtil.callMethod(InterfaceConstant.Login, getActivity(), requestMap);
        }
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
        // The host forwards every answer, so answers to other calls are ignored here.
        if (isNotAvailable() || interfaceConstant != InterfaceConstant.Login) {
            return;
        }
        String data = JsonHelper.getData(json);
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(getActivity());
        // UserDataUtil.isLogin checks this accessToken, and RequestUtil sends it as the session
        // header on later requests.
        helper.putString("accessToken", JsonHelper.getJSONValueByKey(data, "session"));
        helper.putString("mobile", JsonHelper.getJSONValueByKey(data, "mobile"));
        WLApplication.getInstance().getWLService().getLoginService().loginSuccessJump(getActivity());
        // The result is set before finish so the starting page's onActivityResult sees RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
        if (!isNotAvailable()) {
            showToast(msg);
        }
    }
}

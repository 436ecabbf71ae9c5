/*
 * A form fragment that shows and edits the user's nickname, age, gender, province, city and
 * county, and sends the changes to the server. bindView sends a UserInfo request and then fills
 * the fields from values stored in preferences. The footer button checks the text fields in a
 * fixed order and, if none is empty, sends an UpdateUserInfo request. Both replies arrive through
 * onSuccess, which writes the form back to the same preference keys that initView reads. The
 * gender field holds the chosen value between the radio buttons and those writes.
 */
package com.melvilio.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.melvilio.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.utils.SharedPreferencesHelper;

/**
 * Purpose:个人信息
 */
public class FragmentPersonalInfo extends BaseFragment {

    @Bind(R.id.person_info_sex_rg)
    RadioGroup radioGroup;
    @Bind(R.id.person_info_sex_rb1)
    RadioButton radioButton1;
    @Bind(R.id.person_info_sex_rb2)
    RadioButton radioButton2;
    @Bind(R.id.person_info_nick_et)
    EditText editNick;
    @Bind(R.id.person_info_age_et)
    EditText editAge;
    @Bind(R.id.person_info_province_et)
    EditText editProvince;
    @Bind(R.id.person_info_city_et)
    EditText editCity;
    @Bind(R.id.person_info_country_et)
    EditText editCounty;
    /**
     * Starts as the stored value in initView and is set again in onClickFootBtn.
     */
    private String gender;
    @Override
    public int getContentLayoutId() {
        return R.layout.fg_personal_info;
    }

    /**
     * The UserInfo request is sent before initView loads the stored values. If its reply arrives
     * after initView has run, the server's province, city and county replace the stored ones in
     * the form.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        requestUserInfo();
        initView();
       // Checking rb1 checks rb1 and unchecks rb2; any other checked id, in practice rb2, does the
       // reverse. This way exactly one button stays checked.
       radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {
               if(checkedId == R.id.person_info_sex_rb1){
                radioButton1.setChecked(true);
                    radioButton2.setChecked(false);

               }else{
                   radioButton1.setChecked(false);
                   radioButton2.setChecked(true);
               }

           }
       });

    }

    /**
     * Reads six preference keys into the form. A stored gender of "男" checks radioButton1, and any
     * other stored value checks radioButton2. For example, "女" leaves radioButton2 checked.
     */
    private void initView() {

        String nick=SharedPreferencesHelper.getInstance(getActivity()).getString("nick");
        String age=SharedPreferencesHelper.getInstance(getActivity()).getString("age");
        gender=SharedPreferencesHelper.getInstance(getActivity()).getString("gender");
        String province=SharedPreferencesHelper.getInstance(getActivity()).getString("province");
        String city=SharedPreferencesHelper.getInstance(getActivity()).getString("city");
        String county=SharedPreferencesHelper.getInstance(getActivity()).getString("county");
        editNick.setText(nick);
        editAge.setText(age);
        editCity.setText(city);
        editCounty.setText(county);
        editProvince.setText(province);
        if(gender.equals("男")){
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
        }else {
            radioButton2.setChecked(true);
            radioButton1.setChecked(false);
        }
    }

    @Override
    public String getPageName() {
        return FragmentPersonalInfo.class.getSimpleName();
    }

    /**
     * Sets the action bar title as a side effect, then returns true so that the default title view
     * is shown.
     */
    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("个人信息");
        return true;
    }

    @Override
    public boolean isDisplayDefaultFoot() {
        return true;
    }

    /**
     * gender is recomputed from radioButton1 before validation runs, so it changes even when
     * validation then stops the request.
     */
    @Override
    public void onClickFootBtn() {
        if(radioButton1.isChecked()){
          gender="男";
        }else {
            gender="女";
        }
        // The fields are checked in the order nick, age, province, city, county, and only the
        // first empty one gets a toast. For example, with a nick filled in and an empty age, only
        // the age message appears and no request is sent.
        if(TextUtils.isEmpty(editNick.getText().toString())){
            showToast("昵称不能为空！");
        }else if(TextUtils.isEmpty(editAge.getText().toString())){
            showToast("年龄不能为空！");
        }else if(TextUtils.isEmpty(editProvince.getText().toString())){
            showToast("省份不能为空！");
        }else if(TextUtils.isEmpty(editCity.getText().toString())){
            showToast("市不能为空！");
        }else if(TextUtils.isEmpty(editCounty.getText().toString())){
            showToast("区不能为空！");
        }else {
            RequestMap requestMap = new RequestMap(InterfaceConstant.UpdateUserInfo);
            // The update carries the stored accessToken as its session header.
            requestMap.changeHead("session",SharedPreferencesHelper.getInstance(getActivity()).getString("accessToken"));
            requestMap.addBody("gender",gender);
            requestMap.addBody("nick",editNick.getText().toString());
            // Age is sent as an Integer parsed from the text field; every other field is sent as a
            // string.
            requestMap.addBody("age",Integer.valueOf(editAge.getText().toString()));
            requestMap.addBody("province",editProvince.getText().toString());
            requestMap.addBody("city",editCity.getText().toString());
            requestMap.addBody("county",editCounty.getText().toString());
            RequestUtil.callMethod(InterfaceConstant.UpdateUserInfo, getActivity(), requestMap);
        }
    }

    /**
     * Builds the request from the UserInfo constant alone, with no session header or body fields
     * added here, unlike the update request.
     */
    public void  requestUserInfo() {
        RequestMap requestMap = new RequestMap(InterfaceConstant.UserInfo);
        RequestUtil.callMethod(InterfaceConstant.UserInfo, getActivity(), requestMap);
    }

    /**
     * Only a UserInfo response updates the address fields from its result_data object. Every
     * successful response, including UpdateUserInfo, then saves the current form and the gender
     * field to preferences; the UpdateUserInfo one then reports the save and closes the page.
     */
    @Override
    public void onSuccess(InterfaceConstant requestType, String result) {
        if (requestType.equals(InterfaceConstant.UserInfo)) {
            // The address values sit inside the result_data object, so that object is pulled out
            // first and each key is then read from it.
            String dataInfo = JsonHelper.getJSONValueByKey(result, "result_data");
            editProvince.setText(JsonHelper.getJSONValueByKey(dataInfo, "province"));
            editCity.setText(JsonHelper.getJSONValueByKey(dataInfo, "city"));
            editCounty.setText(JsonHelper.getJSONValueByKey(dataInfo, "county"));
        }
        // The current form is saved, so the next initView shows these values.
        SharedPreferencesHelper.getInstance(getActivity()).putString("nick",editNick.getText().toString());
        SharedPreferencesHelper.getInstance(getActivity()).putString("age",editAge.getText().toString());
        SharedPreferencesHelper.getInstance(getActivity()).putString("gender",gender);
        SharedPreferencesHelper.getInstance(getActivity()).putString("province",editProvince.getText().toString());
        SharedPreferencesHelper.getInstance(getActivity()).putString("city",editCity.getText().toString());
        SharedPreferencesHelper.getInstance(getActivity()).putString("county",editCounty.getText().toString());
        if (requestType.equals(InterfaceConstant.UpdateUserInfo)) {
            getActivity().finish();
            showToast("个人信息保存成功！");
        }
    }

    /**
     * The error text is appended directly after the fixed failure message.
     */
    @Override
    public void onFail(InterfaceConstant requestType, String errorInfo) {
showToast("请求失败"+errorInfo);
    }
}

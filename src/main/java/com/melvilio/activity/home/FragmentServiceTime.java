/*
 * Lets the user pick a service date on a calendar and one of twelve time-slot text views, then
 * returns the choice to the calling activity. bindView restores an earlier ServiceTime from the
 * arguments, collects the slot views into mTimes with each one tagged by its index, and highlights
 * the selected slot. Each tap on a slot stores its index and highlights it again. On the foot
 * button, selectTime turns the slot's label into an end time, and checkTime compares the current
 * moment with that date and time. Only a slot whose end is still in the future is packed into a
 * ServiceTime that is returned with RESULT_OK.
 */
package com.melvilio.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melvilio.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.order.ServiceTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragmentServiceTime extends BaseFragment {

    /**
     * Index into mTimes of the highlighted slot; it starts at 0 and is overwritten by the
     * arguments or by a tap.
     */
    int mSelectedPosition = 0;
    @Bind(R.id.service_time_0_tv)
    TextView mServiceTimeTV_0;

    @Bind(R.id.service_time_1_tv)
    TextView mServiceTimeTV_1;

    @Bind(R.id.service_time_2_tv)
    TextView mServiceTimeTV_2;

    @Bind(R.id.service_time_3_tv)
    TextView mServiceTimeTV_3;

    @Bind(R.id.service_time_4_tv)
    TextView mServiceTimeTV_4;

    @Bind(R.id.service_time_5_tv)
    TextView mServiceTimeTV_5;

    @Bind(R.id.service_time_6_tv)
    TextView mServiceTimeTV_6;

    @Bind(R.id.service_time_7_tv)
    TextView mServiceTimeTV_7;

    @Bind(R.id.service_time_8_tv)
    TextView mServiceTimeTV_8;

    @Bind(R.id.service_time_9_tv)
    TextView mServiceTimeTV_9;

    @Bind(R.id.service_time_10_tv)
    TextView mServiceTimeTV_10;

    @Bind(R.id.service_time_11_tv)
    TextView mServiceTimeTV_11;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_service_time;
    }

    @Bind(R.id.service_time_calendar)
    MaterialCalendarView mMaterialCalendarView;

    /**
     * Slot views in label order; each view's position in this list equals the tag that
     * initChoiceTime gives it.
     */
    ArrayList<TextView> mTimes = new ArrayList<TextView>();

    /**
     * Shared by all twelve slots; it works only for views whose Integer tag was set in
     * initChoiceTime.
     */
    View.OnClickListener mTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSelectedPosition = (Integer) v.getTag();
            refreshChoiceTime();
        }
    };

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // initData must run first because it may overwrite mSelectedPosition. initChoiceTime must
        // fill mTimes before refreshChoiceTime walks it.
        initData();
        initChoiceTime();
        refreshChoiceTime();

    }

    /**
     * Starts from the current moment, and switches to the passed ServiceTime's calendar and
     * position only when the arguments hold one under "key_object_service_time". When the calendar
     * inside it is null, today stays selected but the stored position is still used.
     */
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null) {
            ServiceTime mServiceTime = (ServiceTime) getArguments().getSerializable("key_object_service_time");
            if (mServiceTime != null) {
                if (mServiceTime.calendar != null) {
                    calendar = mServiceTime.calendar;
                }
                mSelectedPosition = mServiceTime.position;
            }
        }
        mMaterialCalendarView.setSelectedDate(calendar);
        // Setting the minimum date to now stops days before today from being picked.
        mMaterialCalendarView.state().edit()
                .setMinimumDate(Calendar.getInstance())
                .commit();
    }

    /**
     * Rebuilds the slot list from the bound fields and attaches the shared listener to each view.
     */
    public void initChoiceTime() {
        if (mTimes == null) {
            mTimes = new ArrayList<TextView>();
        }
        // Clearing first keeps the list at twelve entries when this runs again; otherwise a second
        // call would leave 24.
        mTimes.clear();
        mTimes.add(mServiceTimeTV_0);
        mTimes.add(mServiceTimeTV_1);
        mTimes.add(mServiceTimeTV_2);
        mTimes.add(mServiceTimeTV_3);
        mTimes.add(mServiceTimeTV_4);
        mTimes.add(mServiceTimeTV_5);
        mTimes.add(mServiceTimeTV_6);
        mTimes.add(mServiceTimeTV_7);
        mTimes.add(mServiceTimeTV_8);
        mTimes.add(mServiceTimeTV_9);
        mTimes.add(mServiceTimeTV_10);
        mTimes.add(mServiceTimeTV_11);

        final int size = mTimes.size();
        for (int i = 0; i < size; i++) {
            // The tag is the list index, so a tap on the fourth view sets mSelectedPosition to 3.
            mTimes.get(i).setTag(i);
            mTimes.get(i).setOnClickListener(mTimeListener);
        }
    }

    /**
     * Paints the slot at mSelectedPosition green with white text and every other slot white. If
     * the index is outside 0 to 11, no slot is highlighted.
     */
    public void refreshChoiceTime() {
        final int size = mTimes.size();
        for (int i = 0; i < size; i++) {
            if (i == mSelectedPosition) {
                mTimes.get(i).setTextColor(getResources().getColor(R.color.color_white));
                mTimes.get(i).setBackgroundResource(R.drawable.shape_corners_green);
            } else {
                mTimes.get(i).setTextColor(getResources().getColor(R.color.color_text_melvilio_style));
                mTimes.get(i).setBackgroundResource(R.drawable.shape_corners_5_white);
            }
        }
    }

    @Override
    public String getPageName() {
        return FragmentServiceTime.class.getSimpleName();
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String msg) {
        if (isNotAvailable()) {
            return;
        }
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
        if (isNotAvailable()) {
            return;
        }
    }

    /**
     * Sets the title as a side effect and returns true so that the default title bar is shown.
     */
    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("服务时间");
        return true;
    }

    @Override
    public boolean isDisplayDefaultFoot() {
        setFootBtnText("确认上门时间");
        return true;
    }

    /**
     * Sign of comparing the current moment with the slot end; checkTime sets it, and a negative
     * value means the slot has not ended yet.
     */
    private int result ;
    /**
     * End time of the selected slot; selectTime fills it and keeps the previous value when no
     * label matches.
     */
    String slotEndTime;

    /**
     * Example: slot "14:00-16:00" on today's date gives an end of "16:00:00". At 15:30 the result
     * is negative and the choice is returned; at 16:30 it is positive and a toast is shown.
     */
    @Override
    public void onClickFootBtn() {
        super.onClickFootBtn();
        CalendarDay selectedDate = mMaterialCalendarView.getSelectedDate();
        if (selectedDate == null) {
            showToast("请选择日期");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The stored service time is the date followed by the raw slot label, as in
            // "yyyy-MM-dd 14:00-16:00".
            String time = sdf.format(selectedDate.getDate()) + " " + mTimes.get(mSelectedPosition).getText().toString();
            selectTime();
            // selectTime must run first so that slotEndTime holds the end of the selected slot.
            checkTime(sdf.format(selectedDate.getDate()) + " "+slotEndTime);
            // Zero also rejects, so a slot whose end is exactly the current second is refused.
            if (result >= 0) {
                showToast("请选择正确服务时间！");
            } else {
                ServiceTime mServiceTime = new ServiceTime();
                // Calendar and position are stored so that initData can restore both when this
                // object is passed back under the same key.
                mServiceTime.calendar = selectedDate.getCalendar();
                mServiceTime.position = mSelectedPosition;
                mServiceTime.serviceTime = time;
                Intent intent = new Intent();
                intent.putExtra("key_object_service_time", mServiceTime);
                getAndActivity().setResult(Activity.RESULT_OK, intent);
                getAndActivity().finish();
            }
        }
    }


    /**
     * Formats the current moment to whole seconds and parses it back, then parses the given date
     * and time. It stores the sign of comparing the two in result. If parsing fails, the error is
     * printed and that Calendar keeps its Calendar.getInstance() value.
     */
    public void checkTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取当前日期
        Date currentTime = new Date(System.currentTimeMillis());
        // 把当前日期转换成格式化
        String ct = formatter.format(currentTime);
        //把字符串转成日期类型
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //设置两个Calendar
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // The format-and-parse round trip drops milliseconds, so both sides are compared at
            // second precision.
            c1.setTime(df.parse(ct));
            c2.setTime(df.parse(time));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        result = c1.compareTo(c2);
    }


    /**
     * Compares the selected view's text with twelve fixed labels, which must match exactly. The
     * end time for the matched label goes into slotEndTime.
     */
    public void selectTime() {
        if (mTimes.get(mSelectedPosition).getText().toString().equals("08:00-10:00")) {
            slotEndTime = "10:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("10:00-12:00")) {
            slotEndTime = "12:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("12:00-14:00")) {
            slotEndTime = "14:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("14:00-16:00")) {
            slotEndTime = "16:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("16:00-18:00")) {
            slotEndTime = "18:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("18:00-20:00")) {
            slotEndTime = "20:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("20:00-22:00")) {
            slotEndTime = "22:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("22:00-24:00")) {
            // SimpleDateFormat is lenient by default, so checkTime reads "24:00:00" as midnight at
            // the start of the following day.
            slotEndTime = "24:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("00:00-02:00")) {
            slotEndTime = "02:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("02:00-04:00")) {
            slotEndTime = "04:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("04:00-06:00")) {
            slotEndTime = "06:00:00";
        } else if (mTimes.get(mSelectedPosition).getText().toString().equals("06:00-08:00")) {
            slotEndTime = "08:00:00";
        }

    }

}

/*
 * Runs the points page: a header with the user's phone number, avatar and three point totals, and
 * a list of point records that pages in on pull-up. bindView sets up the list adapter and sends
 * four requests. Each reply reaches onSuccess or onFail tagged with its InterfaceConstant, and
 * onSuccess hands it to the matching onRequest handler. Paging state lives in mIndex and
 * isLoadingMore, which requestGetPointRecord, onRequestGetPointRecord and onFail all share.
 */
package com.melvilio.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.melvilio.R;
import com.wanglilib.api.entity.MyPointBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.base.AndAdapter;
import com.willchun.lib.utils.LogUtils;
import com.willchun.lib.view.library.PullToRefreshBase;
import com.willchun.lib.view.library.PullToRefreshListView;

import java.util.List;

public class FragmentMyPoint extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.txtNick)
    TextView mNickTV;
   @Bind(R.id.available_integral)
   TextView available_integral;
    @Bind(R.id.total_integral)
    TextView total_integral;
    @Bind(R.id.booked_count)
    TextView booked_count;
    @Bind(R.id.point_head_img)
    ImageView mHeadImageView;
    @Bind(R.id.my_point_list_view)
    PullToRefreshListView pointListView;
    private AndAdapter<MyPointBean> adapter;
    /**
     * Index of the last page asked for. Page 0 is the first; a later-page request increments it
     * first, and a failed later page decrements it back.
     */
    private int mIndex = 0;
    /**
     * Stays true until a page returns fewer than PAGE_SIZE records. While false, a pull-up closes
     * the footer without sending a request.
     */
    private boolean isLoadingMore = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.fg_my_point;
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        // initData runs first, so the adapter and the list listeners exist before any reply is
        // handled.
        initData();
        requestUserInfoDetail();
        requestGetPointRecord(true);
        requestUserPoints();
        requestSignStatus();
    }

    private void initData() {
        adapter=new AndAdapter<MyPointBean>(getActivity(),R.layout.item_my_point) {
            @Override
            protected void update(MyPointBean item, View root, int position) {
                ((TextView)root.findViewById(R.id.point_item)).setText( item.getTradeDesc());
                ((TextView)root.findViewById(R.id.point_count)).setText(item.getAmount());
                // Only the first ten characters of the trade time are shown.
                String date = item.getTradeTime().substring(0,10);
                ((TextView)root.findViewById(R.id.point_date)).setText(date);
            }
        };
        pointListView.setAdapter(adapter);
        // Only pull-up is enabled, so onPullUpToRefresh loads more and onPullDownToRefresh does
        // nothing.
        pointListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pointListView.setOnRefreshListener(this);
        // A click on the list also asks for the next page, on the same guarded path as a pull-up.
        pointListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetPointRecord(false);
            }
        });

    }

    @Override
    public boolean isDisplayDefaultActionTV() {
        setActionTVTitle("我的积分");
        setActionTVTitleSize(22);
        // Tapping this right-hand text calls onClickActionRight, which opens the rules page.
        setActionRightTVHideIcon("积分规则");
        setActionRightTVSize(16);
        return true;
    }

    @Override
    public void onClickActionRight() {
        CommonActivity.jumpCommonH5(getActivity(),"积分规则","http://app.example/wx/#/integral");
    }

    @Override
    public boolean isDisplayFrame() {
        return false;
    }

    @Override
    public String getPageName() {
        return FragmentMyPoint.class.getSimpleName();
    }

    @Override
    public void onSuccess(InterfaceConstant type, String json) {
        // Replies are dropped while isNotAvailable returns true, so no view is touched then.
        if(!isNotAvailable()){
            // The data part is pulled out once and passed to whichever handler matches the type.
            String data= JsonHelper.getData(json);
            if (type.equals(InterfaceConstant.UserInfo)) {
                onRequestUserInfoDetail(data);
            }
            if (type.equals(InterfaceConstant.PersonalSignStatus)) {
                onRequestSignStatus(data);
            }
            if (type.equals(InterfaceConstant.UserPoints)) {
                onRequestUserPoints(data);
            }
            if (type.equals(InterfaceConstant.GetPointRecord)) {
                // The footer closes before parsing, so it also closes when the page is empty.
                pointListView.onRefreshComplete();
                onRequestGetPointRecord(data);
            }
        }
    }

    @Override
    public void onFail(InterfaceConstant type, String msg) {
        // The toast shows for every failed request, but only a failed record request changes the
        // paging state.
        showToast("请求失败，请检查网络连接");
        if (type.equals(InterfaceConstant.GetPointRecord) && !isNotAvailable()) {
            // The footer closes, and a failed later page is asked for again on the next pull.
            pointListView.onRefreshComplete();
            // The guard keeps mIndex at zero when page 0 fails.
            if (mIndex > 0) {
                mIndex--;
            }
        }
    }

    public void requestUserInfoDetail(){
        RequestMap requestMap=new RequestMap(InterfaceConstant.UserInfo);
        RequestUtil.callMethod(InterfaceConstant.UserInfo,getActivity(),requestMap);
    }
    public void onRequestUserInfoDetail(String data){
        LogUtils.e("user info ===>"+data);
        String icon_url = JsonHelper.getJSONValueByKey(data, "icon_url");
        image(icon_url, mHeadImageView, 0, 12);
        // The nickname view shows the mobile value from the reply.
        String name =JsonHelper.getJSONValueByKey(data, "mobile");
        mNickTV.setText(name);

    }
    public void requestSignStatus(){
        RequestMap requestMap=new RequestMap(InterfaceConstant.PersonalSignStatus);
        RequestUtil.callMethod(InterfaceConstant.PersonalSignStatus,getActivity(),requestMap);
    }
    public void onRequestSignStatus(String data){
        String sign_days =JsonHelper.getJSONValueByKey(data, "sign_days");
    }

    public void requestUserPoints(){
        RequestMap requestMap=new RequestMap(InterfaceConstant.UserPoints);
        RequestUtil.callMethod(InterfaceConstant.UserPoints,getActivity(),requestMap);
    }
    public void onRequestUserPoints(String data){
        LogUtils.e("user points ===>"+data);
        String available_amount = JsonHelper.getJSONValueByKey(data, "available_amount");
        available_integral.setText(available_amount);
        String amount = JsonHelper.getJSONValueByKey(data , "amount");
        total_integral.setText(amount);
        String consumeAmount = JsonHelper.getJSONValueByKey(data , "consume_amount");
        // Both a null result and the literal text "null" show "0".
        if (consumeAmount!=null&&!consumeAmount.equals("null")){
            // A leading minus sign is dropped, so "-25" shows as "25".
            String s = consumeAmount.startsWith("-") ? consumeAmount.substring(1) : consumeAmount;
            booked_count.setText(s);
        }else {
            booked_count.setText("0");
        }

    }

    public void  requestGetPointRecord(boolean isInit) {
        if (isInit) {
            // An initial load starts again from page 0 and allows more pages.
            isLoadingMore = true;
            mIndex=0;
        } else {
            if (!isLoadingMore) {
                // onRefreshComplete is posted to the list's queue, so the footer closes on a later
                // pass of the UI thread, not inside the current pull callback.
                pointListView.post(new Runnable() {
                    @Override
                    public void run() {
                        pointListView.onRefreshComplete();
                    }
                });
                return;
            }
            // For example, after page 0 has loaded, a pull-up asks for page 1.
            mIndex++;
        }
        RequestMap requestMap=new RequestMap(InterfaceConstant.GetPointRecord);
        requestMap.addPage(mIndex);
        RequestUtil.callMethod(InterfaceConstant.GetPointRecord,getActivity(),requestMap);

    }
    public void onRequestGetPointRecord(String data){
        String content = JsonHelper.getJSONValueByKey(data, "content");
        // Missing content or an empty list changes nothing: isLoadingMore keeps its value and
        // mIndex stays advanced, so the next pull asks for the page after it.
        if(!TextUtils.isEmpty(content)){
            List<MyPointBean> list = JSON.parseArray(content, MyPointBean.class);
            if(list!=null&&list.size()>0){
                // a full page means more records may follow
                if(list.size()==RequestMap.PAGE_SIZE){
                    // For example, if PAGE_SIZE were 10, a reply of 10 records keeps paging on and
                    // a reply of 7 stops it.
                    isLoadingMore=true;
                }else{
                    isLoadingMore=false;
                }
                // Page 0 replaces the adapter's records; later pages are appended after them.
                if(mIndex==0){
                    adapter.setAll(list);
                }else{
                    adapter.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up goes through the isLoadingMore check before any page is requested.
        requestGetPointRecord(false);
    }
}

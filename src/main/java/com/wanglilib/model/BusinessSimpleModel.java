/*
 * Builds list adapters for store rows and comment rows, each filling one row's views from one bean
 * in update. Also starts an Alipay payment for an order through PayHelper, reporting the outcome
 * in a toast.
 */
package com.wanglilib.model;

import android.app.Activity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wanglilib.R;
import com.wanglilib.api.entity.CommentBean;
import com.wanglilib.api.entity.Indent;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.helper.PayHelper;
import com.willchun.lib.base.AndActivity;
import com.willchun.lib.base.AndAdapter;

/**
 * Lists and actions that several pages share.
 */
public class BusinessSimpleModel {

    /**
     * The rows of service stores: image, name, address and distance.
     */
    public static AndAdapter<NearServiceBean> getNearServiceAdapter(Activity activity) {
        return new AndAdapter<NearServiceBean>(activity, R.layout.item_near_service) {
            @Override
            protected void update(NearServiceBean item, View itemView, int position) {
                ImageLoader.getInstance().displayImage(item.getImg_url(), findImage(itemView, R.id.item_store_img));
                findText(itemView, R.id.item_store_title).setText(item.getTitle());
                findText(itemView, R.id.item_store_address).setText(item.getAddress());
                // The distance is divided by 1000 and shown with one decimal; for example, 1530
                // gives "1.5km", and 0 or less shows an empty text.
                findText(itemView, R.id.item_store_distance).setText(item.getDistance() > 0
                        ? String.format("%.1fkm", item.getDistance() / 1000f) : "");
            }
        };
    }

    /**
     * The rows of comments: who, what and when.
     */
    public static AndAdapter<CommentBean> getCommentAdapter(Activity activity) {
        return new AndAdapter<CommentBean>(activity, R.layout.item_comment) {
            @Override
            protected void update(CommentBean item, View itemView, int position) {
                findText(itemView, R.id.item_comment_nick).setText(item.getNick());
                findText(itemView, R.id.item_comment_content).setText(item.getEvaluate_content());
                findText(itemView, R.id.item_comment_time).setText(item.getEvaluate_time());
            }
        };
    }

    /**
     * Pays the order's amount through Alipay and tells the answer in a toast.
     */
    public static void goPayOrder(final AndActivity activity, Indent indent) {
        // Fields are joined as key=value pairs with &. For example, order "A1", amount 9.9 and
        // service "wash" give "out_trade_no=A1&total_amount=9.9&subject=wash", which is passed
        // unchanged to payV2.
        String orderInfo = "out_trade_no=" + indent.getIndent_no() + "&total_amount=" + indent.getAmount()
                + "&subject=" + indent.getService_name();
        PayHelper.getInstance().payAliOrder(activity, orderInfo, new PayHelper.MyPayListener() {
            @Override
            public void paySuccess(String result) {
                // PayHelper calls the listener on the main thread, so the toasts can be shown
                // directly; success ignores the memo.
                activity.showToast("支付成功");
            }

            @Override
            public void payFail(String result) {
                // On failure the memo from Alipay is appended to the toast.
                activity.showToast("支付失败：" + result);
            }
        });
    }
}

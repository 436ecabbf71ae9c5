/*
 * Runs an Alipay payment for an order string on a new thread, then posts the outcome to the main
 * looper, where the listener hears success only for the paid status and failure otherwise. Both
 * outcomes carry the memo text. One shared instance is created lazily.
 */
package com.wanglilib.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.willchun.lib.base.AndActivity;

import java.util.Map;

/**
 * Pays an order through Alipay.
 */
public class PayHelper {

    /**
     * Alipay's status of a paid order.
     */
    private static final String STATUS_PAID = "9000";

    public interface MyPayListener {

        void paySuccess(String result);

        void payFail(String result);
    }

    private static PayHelper instance;

    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * Pays off the main thread; the answer reaches the listener on the main thread.
     */
    public void payAliOrder(final AndActivity activity, final String orderInfo, final MyPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // true asks the SDK to show its loading view.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any other status, including a missing one (null), counts as failure.
                        if (TextUtils.equals(result.get("resultStatus"), STATUS_PAID)) {
                            listener.paySuccess(result.get("memo"));
                        } else {
                            listener.payFail(result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }
}

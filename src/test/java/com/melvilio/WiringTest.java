/*
 * Checks wiring that only shows at run time: the Weibo share callback's manifest entry and
 * behaviour, and that backend requests carry the login session and the app key. The call helper
 * turns RequestUtil's listener into a blocking call by polling until one of its callbacks has
 * stored an answer.
 */
package com.melvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;
import com.wanglilib.utils.JsonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WiringTest extends AppTestBase {

    @Test
    public void weiboShareCallbackIsRegisteredAndCloses() throws Exception {
        ComponentName callback = new ComponentName(RuntimeEnvironment.getApplication(), WBShareActivity.class);
        // getActivityInfo throws NameNotFoundException for an undeclared activity, so this line
        // alone fails the test if the manifest has no entry for it.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(callback, 0);
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    /** Answers of one call: "ok:" and the answer, or "fail:" and the message. */
    private static String call(InterfaceConstant type, RequestMap map) throws Exception {
        // A one-slot array lets the anonymous listener hand back its answer, because it can
        // capture only effectively final locals.
        final String[] answer = new String[1];
        RequestUtil.callMethod(type, RuntimeEnvironment.getApplication(), map, new RequestUtil.RequestListener() {
            @Override
            public void onSuccess(InterfaceConstant interfaceConstant, String json) {
                answer[0] = "ok:" + json;
            }

            @Override
            public void onFail(InterfaceConstant interfaceConstant, String msg) {
                answer[0] = "fail:" + msg;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void everyRequestCarriesTheAppKeyAndTheSession() throws Exception {
        assertEquals("fail:请先登录", call(InterfaceConstant.UserInfo, new RequestMap(InterfaceConstant.UserInfo)));
        login();
        String info = call(InterfaceConstant.UserInfo, new RequestMap(InterfaceConstant.UserInfo));
        // substring(3) drops the "ok:" prefix before the JSON is read.
        assertEquals("13800000000", JsonHelper.getJSONValueByKey(JsonHelper.getData(info.substring(3)), "mobile"));
        assertEquals("fail:非法应用", call(InterfaceConstant.UserInfo, new RequestMap(InterfaceConstant.UserInfo).changeHead("app_key", "OTHER")));
    }
}

/*
 * callMethod builds the URL from the server_url string and the call's path, reads the stored
 * session, and runs post on a shared cached thread pool. post sends the body as JSON with the
 * session and RequestMap headers and returns the answer text. An answer counts as success when its
 * result_code is 0, and any Exception from the network or from parsing becomes a failure. The
 * listener is called on the main thread.
 */
package com.wanglilib.oldnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wanglilib.R;
import com.wanglilib.constant.InterfaceConstant;
import com.willchun.lib.utils.SharedPreferencesHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the backend off the main thread and hands each answer back on the main thread.
 */
public class RequestUtil {

    /**
     * Hears the answers to requests.
     */
    public interface RequestListener {

        void onSuccess(InterfaceConstant interfaceConstant, String json);

        void onFail(InterfaceConstant interfaceConstant, String msg);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The answer goes to the context's onSuccess / onFail; a null context sends nothing.
     */
    public static void callMethod(InterfaceConstant interfaceConstant, Context context, RequestMap requestMap) {
        // A context that does not implement RequestListener, or a null one, sends no request at
        // all.
        if (context instanceof RequestListener) {
            callMethod(interfaceConstant, context, requestMap, (RequestListener) context);
        }
    }

    public static void callMethod(final InterfaceConstant interfaceConstant, Context context, final RequestMap requestMap,
                                  final RequestListener listener) {
        if (context == null) {
            return;
        }
        // The URL and session are read here, on the caller's thread, so the background task needs
        // no context; for example, Login posts to server_url plus "user/login".
        final String url = context.getString(R.string.server_url) + interfaceConstant.getPath();
        final String session = SharedPreferencesHelper.getInstance(context).getString("accessToken");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String json = null;
                boolean ok;
                String msg;
                try {
                    json = post(url, session, requestMap);
                    JSONObject result = JSON.parseObject(json);
                    // fastjson's getIntValue gives 0 for an absent key, so an answer without
                    // result_code also counts as success; a null parse result throws here and
                    // lands in the catch.
                    ok = result.getIntValue("result_code") == 0;
                    msg = result.getString("result_msg");
                } catch (Exception e) {
                    ok = false;
                    msg = "网络连接失败：" + e.getMessage();
                }
                // Final copies are needed because the main-thread Runnable cannot capture the
                // reassigned locals.
                final boolean success = ok;
                final String answer = json;
                final String error = msg;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // Success passes the whole raw JSON, and listeners extract data
                            // themselves; failure passes only result_msg or the connection
                            // message.
                            listener.onSuccess(interfaceConstant, answer);
                        } else {
                            listener.onFail(interfaceConstant, error);
                        }
                    }
                });
            }
        });
    }

    private static String post(String url, String session, RequestMap requestMap) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 10 s and reading up to 20 s before an exception ends the call
        // as a failure.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("session", session);
        // RequestMap headers are applied after the session header, so a "session" entry in head
        // takes its place.
        for (Map.Entry<String, String> entry : requestMap.head.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        OutputStream out = connection.getOutputStream();
        out.write(JSON.toJSONString(requestMap.body).getBytes("UTF-8"));
        out.close();
        // HttpURLConnection throws here for HTTP error statuses, so those answers also become
        // failures in callMethod.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        for (int n; (n = in.read(bytes)) > 0; ) {
            buffer.write(bytes, 0, n);
        }
        in.close();
        connection.disconnect();
        return buffer.toString("UTF-8");
    }
}

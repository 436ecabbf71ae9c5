package com.wanglilib.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.oldnet.RequestMap;
import com.wanglilib.oldnet.RequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests, keeps and hands out the list of service types.
 */
public class WLServerInfoHelper {

    private static ArrayList<ServiceTypeBean> serverList;

    /**
     * The answer reaches the context's onSuccess, which hands it to onRequestPostServerList.
     */
    public static void requestPostServerList(Context context) {
        RequestUtil.callMethod(InterfaceConstant.ServiceList, context, new RequestMap(InterfaceConstant.ServiceList));
    }

    public static void onRequestPostServerList(String data) {
        try {
            serverList = new ArrayList<>(JSON.parseArray(data, ServiceTypeBean.class));
        } catch (Exception e) {
            serverList = null;
        }
    }

    public static List<ServiceTypeBean> getServerListBean() {
        return serverList;
    }
}

/*
 * Collects one call's headers and JSON body in insertion order; every request starts with the
 * app_key header from the app key service. RequestUtil.post reads the package-private head and
 * body maps to send it.
 */
package com.wanglilib.oldnet;

import com.wanglilib.base.WLApplication;
import com.wanglilib.constant.InterfaceConstant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the backend: its call, headers and body.
 */
public class RequestMap {

    public static final int PAGE_SIZE = 10;

    final InterfaceConstant interfaceConstant;
    final Map<String, String> head = new LinkedHashMap<>();
    final Map<String, Object> body = new LinkedHashMap<>();

    public RequestMap(InterfaceConstant interfaceConstant) {
        this.interfaceConstant = interfaceConstant;
        head.put("app_key", WLApplication.getInstance().getWLService().getAppKeyService().getAppKey());
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public RequestMap addBody(String key, Object value) {
        body.put(key, value);
        return this;
    }

    /**
     * Asks for one page (0-based) of PAGE_SIZE rows.
     */
    public RequestMap addPage(int page) {
        // For example, addPage(2) sends page=2 and size=10, which is rows 20 to 29.
        body.put("page", page);
        body.put("size", PAGE_SIZE);
        return this;
    }

    /**
     * Replacing an existing key such as app_key keeps its original position in the map.
     */
    public RequestMap changeHead(String key, String value) {
        head.put(key, value);
        return this;
    }
}

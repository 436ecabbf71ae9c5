package com.wanglilib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the backend's JSON answers.
 */
public class JsonHelper {

    /**
     * The value under a key of a JSON object, as text; null when there is none.
     */
    public static String getJSONValueByKey(String json, String key) {
        try {
            return JSON.parseObject(json).getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result_data of an answer.
     */
    public static String getData(String json) {
        return getJSONValueByKey(json, "result_data");
    }

    public static <T> T parserJson2Object(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A list of the given type, which callers may change; null when the text holds none.
     */
    public static <T> ArrayList<T> parserJson2List(String json, Type listType) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, listType);
        } catch (Exception e) {
            return null;
        }
    }
}

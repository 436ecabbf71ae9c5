// Stand-in for the willchun base library's SharedPreferencesHelper: typed access to one prefs file.
package com.willchun.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;

public class SharedPreferencesHelper {
    private static SharedPreferencesHelper instance;
    private final Context app;
    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("and_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInteger(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public ArrayList<String> getArrayList(String key) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public void putArrayList(String key, ArrayList<String> list) {
        putString(key, new JSONArray(list).toString());
    }

    public void removeByKey(String key) {
        prefs.edit().remove(key).apply();
    }
}

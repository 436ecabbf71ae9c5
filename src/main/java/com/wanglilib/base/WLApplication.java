package com.wanglilib.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wanglilib.service.IService;

/**
 * The base library's application: it holds the app's services and starts the image loader.
 */
public abstract class WLApplication extends Application {

    private static WLApplication instance;

    public static WLApplication getInstance() {
        return instance;
    }

    public abstract IService getWLService();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}

package com.wanglilib.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: hands on to the app's LoadingService and closes.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WLApplication.getInstance().getWLService().getLoadingService().actionLoading(this);
        finish();
    }
}

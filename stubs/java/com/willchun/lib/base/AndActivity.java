// Stand-in for the willchun base library's AndActivity: a FragmentActivity with a toast helper.
package com.willchun.lib.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class AndActivity extends FragmentActivity {
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Builds intents that carry a page type and an argument Bundle, and starts this activity with
 * them, for a result when the caller is an Activity. On creation, initBindView turns the type into
 * one fragment in common_frame: types 2, 48 and 51 are built here, and every other type comes from
 * the app's common fragment service. The Bundle becomes that fragment's arguments. Backend answers
 * that reach this activity's onSuccess and onFail, and results of requests the activity itself
 * started, are passed on to the same fragment.
 */
package com.wanglilib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wanglilib.R;
import com.wanglilib.api.entity.AdvData;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.my.FragmentLogin;
import com.wanglilib.order.FragmentNewOrder;
import com.wanglilib.order.FragmentOrderDetail;

/**
 * Hosts one page by its type; the Bundle it is given becomes the page's arguments.
 */
public class CommonActivity extends BaseActivity {

    /**
     * Extra keys shared by getLaunchIntent and initBindView; if they drift apart, the type reads
     * as 0 and the arguments as null.
     */
    private static final String KEY_TYPE = "key_common_type";
    private static final String KEY_BUNDLE = "key_common_bundle";

    /**
     * Set only in initBindView, so the forwarding methods below rely on it having run.
     */
    private BaseFragment mFragment;

    /**
     * Also used directly by fragments that call startActivityForResult themselves, so that the
     * result returns to the fragment; a null bundle leaves the page with null arguments.
     */
    public static Intent getLaunchIntent(Context context, int type, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_BUNDLE, bundle);
        return intent;
    }

    public static void startCommonActivityForResult(Context context, int type) {
        startCommonActivityForResult(context, type, null);
    }

    /**
     * The type is also the request code.
     */
    public static void startCommonActivityForResult(Context context, int type, Bundle bundle) {
        Intent intent = getLaunchIntent(context, type, bundle);
        // The result can only come back to an Activity; any other context starts the page with no
        // result path.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, type);
        } else {
            // Starting an activity from outside an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a web page with its title on the ad page (type 86).
     */
    public static void jumpCommonH5(Context context, String title, String url) {
        // The title and url travel as one AdvData under "adBean" in the arguments of the type-86
        // page.
        AdvData advData = new AdvData();
        advData.setAd_title(title);
        advData.setAd_url(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("adBean", advData);
        startCommonActivityForResult(context, 86, bundle);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void initBindView() {
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        // After recreation the fragment manager has already restored the page into common_frame;
        // reusing it avoids adding a second copy on top.
        mFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.common_frame);
        if (mFragment != null) {
            return;
        }
        switch (type) {
            case 2:
                mFragment = new FragmentLogin();
                break;
            case 48:
                mFragment = new FragmentNewOrder();
                break;
            case 51:
                mFragment = new FragmentOrderDetail();
                break;
            default:
                // Any other type, including 0 when the extra is missing, is resolved by the common
                // fragment service.
                mFragment = WLApplication.getInstance().getWLService().getCommonFgService().getContainerBaseFg(type);
                break;
        }
        // Arguments must be set before the fragment is added, which is why this comes before the
        // commit.
        mFragment.setArguments(getIntent().getBundleExtra(KEY_BUNDLE));
        getSupportFragmentManager().beginTransaction().add(R.id.common_frame, mFragment).commit();
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    public void onSuccess(InterfaceConstant interfaceConstant, String json) {
        // Answers that arrive once the activity is no longer available are dropped.
        if (!isNotAvailable()) {
            mFragment.onSuccess(interfaceConstant, json);
        }
    }

    @Override
    public void onFail(InterfaceConstant interfaceConstant, String msg) {
        if (!isNotAvailable()) {
            mFragment.onFail(interfaceConstant, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests the page started itself already reached it.
        if ((requestCode >> 16) == 0) {
            // Only plain request codes get here. For example, 48 from startCommonActivityForResult
            // gives 48 >> 16 = 0 and is forwarded, while a fragment's request 84 arrives as 65620
            // (1 << 16 plus 84), gives 1, and is skipped.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

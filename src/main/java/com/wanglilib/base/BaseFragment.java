/*
 * Gives each page a shared frame. onCreateView inflates a base layout with an action bar and a
 * foot button, then asks the subclass through hook methods whether to show them and the frame. It
 * inflates the subclass's content layout into the base content area and finally calls bindView.
 * The bar and foot setters write to views found in onCreateView, so they work only from then on.
 * It also offers toasts, a reused progress dialog and image helpers, and dismisses the dialog on
 * destroy.
 */
package com.wanglilib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.wanglilib.R;
import com.wanglilib.oldnet.RequestUtil;
import com.willchun.lib.base.AndActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's pages: the content layout inside a default frame of a bar (left action,
 * title, right action) and a foot button, and the answers to the page's requests.
 */
public abstract class BaseFragment extends Fragment implements RequestUtil.RequestListener {

    private View rootView;
    private TextView actionLeftTV;
    private TextView actionTitleTV;
    private TextView actionRightTV;
    private Button footBtn;
    private ProgressDialog progressDialog;

    public abstract int getContentLayoutId();

    public abstract String getPageName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page that opts into caching reuses its root view. The view is first removed from its
        // old parent, because a view that still has a parent cannot be added to a new container.
        if (rootView != null && canCacheFgRootView()) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fg_base, container, false);
        actionLeftTV = (TextView) rootView.findViewById(R.id.base_action_left_tv);
        actionTitleTV = (TextView) rootView.findViewById(R.id.base_action_title_tv);
        actionRightTV = (TextView) rootView.findViewById(R.id.base_action_right_tv);
        footBtn = (Button) rootView.findViewById(R.id.base_foot_btn);
        actionLeftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickActionLeft();
            }
        });
        actionRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickActionRight();
            }
        });
        footBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFootBtn();
            }
        });
        // These hooks run after the bar views are found, so subclasses may call setActionTVTitle
        // or setFootBtnText inside them, as the pages here do.
        rootView.findViewById(R.id.base_action_bar).setVisibility(isDisplayDefaultActionTV() ? View.VISIBLE : View.GONE);
        footBtn.setVisibility(isDisplayDefaultFoot() ? View.VISIBLE : View.GONE);
        ViewGroup content = (ViewGroup) rootView.findViewById(R.id.base_content);
        // Without the frame, the content area loses its background and padding and fills the
        // space.
        if (!isDisplayFrame()) {
            content.setBackgroundResource(0);
            content.setPadding(0, 0, 0, 0);
        }
        // Attached directly into the content area, so the page's root takes that area's layout
        // params.
        inflater.inflate(getContentLayoutId(), content, true);
        // Runs last, so ButterKnife and subclasses see the whole tree, content included.
        bindView(rootView);
        return rootView;
    }

    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * A page that keeps its root view shows the same views again when it is re-created.
     */
    public boolean canCacheFgRootView() {
        return false;
    }

    public boolean isDisplayDefaultActionTV() {
        return false;
    }

    public boolean isDisplayDefaultFoot() {
        return false;
    }

    /**
     * True puts the content on the page background with its padding; false lets it fill the space.
     */
    public boolean isDisplayFrame() {
        return true;
    }

    public void setActionTVTitle(String title) {
        actionTitleTV.setText(title);
    }

    public void setActionTVTitleSize(int sp) {
        actionTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setActionRightTVIcon(int res) {
        // Clears the text and puts the icon on the left; setActionRightTVHideIcon does the
        // reverse.
        actionRightTV.setText("");
        actionRightTV.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setActionRightTVHideIcon(String text) {
        actionRightTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        actionRightTV.setText(text);
    }

    public void setActionRightTVSize(int sp) {
        actionRightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setActionLeftTitleHideIcon(String text) {
        actionLeftTV.setText(text);
    }

    public void setFootBtnText(String text) {
        footBtn.setText(text);
    }

    public void onClickActionLeft() {
        getActivity().finish();
    }

    public void onClickActionRight() {
    }

    public void onClickFootBtn() {
    }

    public boolean isNotAvailable() {
        // True while detached or while the activity is finishing; callbacks use it to skip work on
        // a page that is going away.
        return getActivity() == null || !isAdded() || getActivity().isFinishing();
    }

    public AndActivity getAndActivity() {
        return (AndActivity) getActivity();
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            // The application context keeps the toast from holding on to the activity.
            Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        // Created on first use and reused after that; the message is set only at creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void image(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    public void image(String url, ImageView view, int defaultRes, int cornerPx) {
        // defaultRes shows for a failed or empty url, and corners are rounded by cornerPx pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes).displayer(new RoundedBitmapDisplayer(cornerPx)).build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    @Override
    public void onDestroy() {
        // Dismissed before super, so no dialog stays showing over the activity once the page is
        // gone.
        dismissProgress();
        super.onDestroy();
    }
}

/*
 * Installer information page that fills a grade row with crown icons. bindView builds two
 * ImageViews with the same size and margin and appends them to the grade LinearLayout, so the row
 * always shows two crowns.
 */
package com.melvilio.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.melvilio.R;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.willchun.lib.utils.UIUtils;

/**安装工信息认证*/
public class FragmentInstallerInfo extends BaseFragment {

	@Bind(R.id.installer_info_grade_ll)
	LinearLayout gradeLinearLayout;
	
	@Override
	public int getContentLayoutId() {
		return R.layout.fg_installer_info;
	}
	
	@Override
	public void bindView(View view) {
		super.bindView(view);
		
		// One LayoutParams object is shared by both icons, so a change here resizes them both.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width and height are both set to 20 dp converted to pixels, which makes each icon a
		// fixed square.
		lp.width=lp.height=UIUtils.dip2Px(getActivity(), 20);
		// A right margin of 10 dp spaces the icons apart horizontally.
		lp.setMargins(0, 0, UIUtils.dip2Px(getActivity(), 10), 0);
		
		ImageView imageView=new ImageView(getActivity());
		imageView.setLayoutParams(lp);
		imageView.setImageResource(R.drawable.icon_huangguan);
		
		gradeLinearLayout.addView(imageView);
		
		ImageView imageView2=new ImageView(getActivity());
		imageView2.setLayoutParams(lp);
		imageView2.setImageResource(R.drawable.icon_huangguan);
		gradeLinearLayout.addView(imageView2);
		
		
	}

	@Override
	public void onSuccess(InterfaceConstant type, String jsonString) {
	}

	@Override
	public void onFail(InterfaceConstant type, String errorStr) {
	}

	@Override
	public boolean isDisplayDefaultActionTV() {
		// The title is set as a side effect of this query, so it is applied whenever the base
		// class asks whether to show the action bar.
		setActionTVTitle("信息认证");
		return true;
	}

	@Override
	public boolean isDisplayFrame() {
		return false;
	}

	@Override
	public String getPageName() {
		return FragmentInstallerInfo.class.getSimpleName();
	}
}

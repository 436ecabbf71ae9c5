/*
 * Shows an advertisement page in a full-screen WebView. The ad bean passed in the fragment
 * arguments supplies the page title and the URL. bindView reads the bean, turns on JavaScript, DOM
 * storage, caching and screen-fitting layout, then starts the load. A progress indicator stays up
 * until the page finishes.
 */
package com.melvilio.activity.home;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.melvilio.R;
import com.wanglilib.api.entity.AdvData;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;

public class FragmentCommonAd extends BaseFragment{

	/**
	 * Set only from the arguments in bindView; it stays null when the fragment has no arguments.
	 */
	AdvData advBean;
	@Bind(R.id.ad_web_view)
	WebView webView;

	@Override
	public int getContentLayoutId() {
		return R.layout.fg_common_ad;
	}

	@Override
	public void bindView(View view) {
		super.bindView(view);
		
		// With no arguments nothing is configured or loaded, so the WebView stays empty and no
		// progress indicator appears.
		if(getArguments()!=null){
			advBean = (AdvData)getArguments().getSerializable("adBean");
			setActionTVTitle(advBean.getAd_title());
			
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(false);
			settings.setUseWideViewPort(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			//自适应屏幕
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setLoadWithOverviewMode(true);
			settings.setAppCacheEnabled(true);
			settings.setDomStorageEnabled(true);
			// Shown before the load starts; the client's onPageFinished below hides it.
			showProgress();
			webView.loadUrl(advBean.getAd_url());
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Runs for every page that finishes, including redirects, so the indicator is
					// hidden when the first page completes.
					dismissProgress();
				}
			});
		}
	}

	@Override
	public boolean isDisplayDefaultFoot() {
		return false;
	}

	@Override
	public boolean isDisplayDefaultActionTV() {
		return true;
	}

	@Override
	public boolean isDisplayFrame() {
		return false;
	}

	/**
	 * This fragment makes no requests of its own, so both result callbacks are empty.
	 */
	@Override
	public void onSuccess(InterfaceConstant type, String jsonString) {
		
	}

	@Override
	public void onFail(InterfaceConstant type, String errorStr) {
		
	}

	@Override
	public String getPageName() {
		return FragmentCommonAd.class.getSimpleName();
	}
}

/*
 * Exchange-at-door page. It shows the web page of the chosen service type and offers a button to
 * go on to the next step. bindView reads a required service-type bean and an optional
 * service-network bean from the arguments. If the type bean is missing, it shows a toast and
 * finishes the host activity. Otherwise it loads the service URL in a WebView that keeps every
 * link inside itself. The button forwards both beans to a new CommonActivity, and the left action
 * button steps back through the web history before leaving the page.
 */
package com.melvilio.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.melvilio.R;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.api.entity.ServiceTypeBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.constant.InterfaceConstant;

/**换货上门*/
public class FragmentExchangeDoor extends BaseFragment {

	@Bind(R.id.exchange_door_web_view)
	WebView webView;
	@Bind(R.id.exchange_door_btn)
	View btnView;
	
	/**
	 * Required input, read from the argument key key_object_service_type; it decides whether the
	 * page can be shown at all.
	 */
	ServiceTypeBean mServiceTypeBean;
	/**
	 * Optional input; it stays null unless the arguments hold key_object_service_network.
	 */
	NearServiceBean mServiceNetworkBean;

	@Override
	public int getContentLayoutId() {
		return R.layout.fg_exchange_door;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void bindView(View view) {
		super.bindView(view);
		
		if (getArguments() != null) {
			mServiceTypeBean = (ServiceTypeBean)getArguments().getSerializable("key_object_service_type");
			// The network bean is read only when its key is present, so callers may leave it out.
			if(getArguments().containsKey("key_object_service_network")){
				mServiceNetworkBean = (NearServiceBean)getArguments().getSerializable("key_object_service_network");
			}
		}
		
		// With no service type there is no URL or title to show, so the else branch ends the
		// screen.
		if(mServiceTypeBean!=null){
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
			
			// A default WebChromeClient lets the page use browser features such as JavaScript
			// dialogs, which a bare WebView does not handle.
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewClient()
			{
				// Returning true after loading the URL in this same view keeps link clicks inside
				// the WebView instead of handing them to an external browser.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					view.loadUrl(url);
					return true;
				}
			});
			webView.loadUrl(mServiceTypeBean.getService_url());
			
			setActionTVTitle(mServiceTypeBean.getService_name());
			btnView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The bundle reuses the same keys this fragment reads from its arguments, so
					// the next page can read the beans the same way; the network bean is added
					// only if it was given.
					Bundle bundle=new Bundle();
					bundle.putSerializable("key_object_service_type",mServiceTypeBean);
					if(mServiceNetworkBean!=null)
						bundle.putSerializable("key_object_service_network",mServiceNetworkBean);
					
					CommonActivity.startCommonActivityForResult(getActivity(), 48, bundle);
				}
			});
			
		}else{
			showToast("Data Error");
			// Closing the host activity as well as the fragment leaves no empty page behind.
			getAndActivity().finish();
		}
	}

	@Override
	public void onSuccess(InterfaceConstant type, String jsonString) {
	}

	@Override
	public void onFail(InterfaceConstant type, String errorStr) {
	}

	@Override
	public String getPageName() {
		return FragmentExchangeDoor.class.getSimpleName();
	}

	@Override
	public void onClickActionLeft() {
		// The title bar's back action first walks back through the WebView's history. It hands off
		// to the activity's back handling only when the WebView has no earlier page.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			getActivity().onBackPressed();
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
}

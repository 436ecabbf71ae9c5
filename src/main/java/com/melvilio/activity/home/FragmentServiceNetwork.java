/*
 * List of nearby service networks that the user picks from. bindView creates the presenter and
 * asks it for the "near" stores. The presenter calls back into refreshOnlineStore to fill the
 * adapter, and into the loading-dialog methods to show progress. Tapping a row puts that
 * NearServiceBean into an Intent under key_object_service_network, sets it as the activity result
 * and finishes. Resume, pause and view destruction are passed on to the presenter.
 */
package com.melvilio.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.melvilio.R;
import com.melvilio.presenter.PresenterOnlineStore;
import com.wanglilib.api.entity.NearServiceBean;
import com.wanglilib.base.BaseFragment;
import com.wanglilib.constant.InterfaceConstant;
import com.wanglilib.model.BusinessSimpleModel;
import com.willchun.lib.base.AndAdapter;

import java.util.List;

/** 服务网点 */
public class FragmentServiceNetwork extends BaseFragment implements PresenterOnlineStore.LocationOnlineStoreView {

	@Bind(R.id.id_base_lv)
	ListView mListView;

	AndAdapter<NearServiceBean> mAdapter;
	PresenterOnlineStore mPresenterOnlineStore;

	@Override
	public int getContentLayoutId() {
		return R.layout.fg_base_listview;
	}

	@Override
	public String getPageName() {
		return FragmentServiceNetwork.class.getSimpleName();
	}

	@Override
	public void bindView(View view) {
		super.bindView(view);

		// The presenter takes this fragment as its view, and its callbacks land in the methods
		// below.
		mPresenterOnlineStore = new PresenterOnlineStore(this);
		mPresenterOnlineStore.requestOnlineStore(getActivity(), "near");

		mAdapter = BusinessSimpleModel.getNearServiceAdapter(getAndActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row position counts list headers, so subtracting them gives the adapter
				// index. For example, with one header, a tap at position 3 selects adapter item 2.
				int effectPos = position - mListView.getHeaderViewsCount();
				Intent intent=new Intent();
				intent.putExtra("key_object_service_network",mAdapter.getItem(effectPos));
				// The result is set before finish so the calling activity gets the chosen network
				// as RESULT_OK.
				getActivity().setResult(Activity.RESULT_OK,intent);
				getAndActivity().finish();
			}
		});

	}

	@Override
	public void onSuccess(InterfaceConstant type, String jsonString) {
	}

	@Override
	public void onFail(InterfaceConstant type, String errorStr) {
	}

	@Override
	public boolean isDisplayDefaultActionTV() {
		setActionTVTitle("服务网点");
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers lifecycle calls that arrive before bindView has created the
		// presenter.
		if (mPresenterOnlineStore != null) {
			mPresenterOnlineStore.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPresenterOnlineStore != null) {
			mPresenterOnlineStore.onPause();
		}
	}

	@Override
	public void onDestroyView() {
		// The presenter is torn down with the view rather than with the fragment, which matches
		// its creation in bindView.
		super.onDestroyView();
		if (mPresenterOnlineStore != null) {
			mPresenterOnlineStore.onDestroy();
		}
	}

	// ---------------------------LocationOnlineStoreView---------------------------------//
	@Override
	public void locationCity(String city) {

	}

	@Override
	public void refreshOnlineStore(List<NearServiceBean> beans, int total, int pageIndex) {
		// Results that arrive once isNotAvailable reports true are dropped. setAll then replaces
		// the whole list rather than appending a page.
		if (!isNotAvailable()) {
			mAdapter.setAll(beans);
		}
	}

	@Override
	public void showLoadingDialog() {
		// Each of these two loading-dialog callbacks checks isNotAvailable before it touches the
		// progress indicator.
		if (!isNotAvailable()) {
			showProgress();
		}
	}

	@Override
	public void dismissLoadingDialog() {
		if (!isNotAvailable()) {
			dismissProgress();
		}
	}

}

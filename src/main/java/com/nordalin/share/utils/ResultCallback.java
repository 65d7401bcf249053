/*
 * StringCallback for OkHttp requests. It shows and hides the owning activity's progress dialog and
 * passes each result, tagged with its request code, to the activity or fragment. That owner must
 * implement ResultListener, which is cast in the constructor. The requestCode lets one listener
 * tell its different requests apart.
 */
package com.nordalin.share.utils;

import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.fragment.BaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class ResultCallback extends StringCallback{

	private BaseActivity activity;

	private ResultListener resultListener;

	public int requestCode = 0;

	public boolean showProgress = true;

	/**
	 * TYPE_FIVE requests default to no progress dialog. An activity that does not implement
	 * ResultListener causes a ClassCastException with a message.
	 */
	public ResultCallback(BaseActivity activity, int requestCode){
		this.activity = activity;
		this.requestCode = requestCode;
		if (requestCode == Constants.TYPE_FIVE) {
			showProgress = false;
		}

		try {
			resultListener = (ResultListener) activity;
		} catch (Exception e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " Must implent SuccessResult");
		}
	}

	/**
	 * The activity comes from fragment.getActivity(), so it is null for a detached fragment. The
	 * null checks in the callbacks then skip dialog handling.
	 */
	public ResultCallback(BaseFragment fragment, int requestCode){
				this.activity = (BaseActivity) fragment.getActivity();
		this.requestCode = requestCode;
		if (requestCode == Constants.TYPE_FIVE) {
			showProgress = false;
		}

		try {
			resultListener = (ResultListener) fragment;
		} catch (Exception e) {
			// The fragment doesn't implement the interface, throw exception
			throw new ClassCastException(fragment.toString() + " Must implent SuccessResult");
		}
	}

	public ResultCallback(BaseActivity activity, int requestCode, boolean showProgress){
		this(activity, requestCode);
		// Assigned after the delegated constructor, so an explicit flag overrides the TYPE_FIVE
		// default.
		this.showProgress = showProgress;
	}

	public ResultCallback(BaseFragment fragment, int requestCode, boolean showProgress){
		this(fragment, requestCode);
		this.showProgress = showProgress;
	}

	@Override
	public void onBefore(Request request, int id) {
		if(activity != null){
			if (!NetworkUtils.getInstance().isNetworkAvailable(activity)) {
				return;
			}
			if (showProgress) {
				activity.showProgressDialog();
			}
		}
		super.onBefore(request, id);
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		if(activity!=null)
		{
			activity.cancelProgressDialog();
		}
		if(resultListener!=null) {
			resultListener.onFaileResult("服务器连接失败，请稍后再试", requestCode);
		}
	}

	@Override
	public void onResponse(String response, int id) {
		if(activity != null){
			activity.cancelProgressDialog();
		}
		if(resultListener != null && SpanUtils.getInstance().isNotEmpty(response)){
			resultListener.onSuccessResult(response, requestCode);
		}
	}

	/**
	 * Receives the response or error text together with the requestCode given to the constructor.
	 */
	public interface ResultListener{

		void onSuccessResult(String response, int requestCode);

		void onFaileResult(String errorMsg, int requestCode);

	}
}

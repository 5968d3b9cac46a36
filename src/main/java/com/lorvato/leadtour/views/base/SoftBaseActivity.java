/*
 * Base activity that runs setContentView(Bundle), initDate, initUI and initEvent in that order
 * from onCreate, and keeps each instance in SoftManager's stack until onDestroy. It also manages a
 * single loading dialog and routes runtime permission requests and their results through
 * SoftManager.
 */
package com.lorvato.leadtour.views.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvato.common.utils.ToastUtil;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.views.customviews.LoadingDialog;

/**
 * 页面基类：setContentView(Bundle) 建立界面，再依次 initDate、initUI、initEvent
 */
public abstract class SoftBaseActivity extends Activity {

	/**
	 * Filled by the view binder or looked up lazily in setTitle, and it stays null when the layout
	 * has no tv_title.
	 */
	protected TextView mTitle;
	private LoadingDialog mLoadingDialog;

	public abstract void setContentView(Bundle savedInstanceState);

	public abstract void initDate();

	public abstract void initUI();

	public abstract void initEvent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoftManager.getAppManager().addActivity(this);
		// Subclasses set their layout here, since the later steps look up views in it.
		setContentView(savedInstanceState);
		initDate();
		initUI();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Closes a showing loading dialog before the window goes away.
		dismissDialog();
		SoftManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public Activity getActivity() {
		return this;
	}

	public void setTitle(String title) {
		if (mTitle == null) {
			// The lookup is retried on each call until a title view has been found.
			mTitle = (TextView) findViewById(R.id.tv_title);
		}
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void showDialog(Context context) {
		// The one dialog is reused, so the context argument only matters on the first call.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(context);
		}
		mLoadingDialog.show();
	}

	public void dismissDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void requestPermission(int requestCode, String permission, String label, Runnable granted, Runnable denied) {
		SoftManager.getAppManager().requestPermission(this, requestCode, permission, granted, denied);
	}

	/**
	 * Starts a call intent (ACTION_CALL dials at once) after asking for the phone call permission;
	 * a refusal shows the missing-permission dialog instead.
	 */
	public void startCall(final Intent intent) {
		// Request code 2 is the key in SoftManager's pending map, so another request with code 2
		// made before the result arrives replaces this one.
		requestPermission(2, Manifest.permission.CALL_PHONE, "拨打电话权限", new Runnable() {
			@Override
			public void run() {
				startActivity(intent);
			}
		}, new Runnable() {
			@Override
			public void run() {
				new ToastUtil().showMissingPermissionDialog("拨打电话权限", SoftBaseActivity.this);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Hands the outcome to SoftManager, which runs the granted or denied callback stored for
		// this request code.
		SoftManager.getAppManager().onPermissionResult(requestCode, grantResults);
	}
}

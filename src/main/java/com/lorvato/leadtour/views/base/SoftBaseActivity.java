package com.lorvato.leadtour.views.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.views.customviews.LoadingDialog;

/**
 * 页面基类：setContentView(Bundle) 建立界面，再依次 initDate、initUI、initEvent
 */
public abstract class SoftBaseActivity extends Activity {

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
		setContentView(savedInstanceState);
		initDate();
		initUI();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		SoftManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public Activity getActivity() {
		return this;
	}

	public void setTitle(String title) {
		if (mTitle == null) {
			mTitle = (TextView) findViewById(R.id.tv_title);
		}
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void showDialog(Context context) {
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SoftManager.getAppManager().onPermissionResult(requestCode, grantResults);
	}
}

/*
 * Gives tab fragments a permission request that goes through SoftManager with the host activity,
 * whose onRequestPermissionsResult must forward the result.
 */
package com.lorvato.leadtour.views.base;

import android.support.v4.app.Fragment;

import com.lorvato.leadtour.utils.SoftManager;

/**
 * 首页各标签页的基类
 */
public class BaseFragment extends Fragment {

	public void requestPermission(int requestCode, String permission, String label, Runnable granted, Runnable denied) {
		SoftManager.getAppManager().requestPermission(getActivity(), requestCode, permission, granted, denied);
	}
}

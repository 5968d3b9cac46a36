/*
 * Hosts the bottom-tab screen, where each RadioGroup button ID maps to one fragment. Checking a
 * button hides the current fragment and shows the chosen one, adding it to home_content the first
 * time. The activity does not extend SoftBaseActivity, so it registers and unregisters itself with
 * SoftManager by hand and forwards permission results there.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.views.fragmentviews.FragmentMyFriends;
import com.lorvato.leadtour.views.fragmentviews.FragmentMyInfo;
import com.lorvato.leadtour.views.fragmentviews.FragmentSchedule;
import com.lorvato.leadtour.views.fragmentviews.FragmentSteward;
import com.lorvato.leadtour.views.fragmentviews.FragmentTourMain;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 首页：底部标签切换首页、行程、管家、好友、我的
 */
public class HomeActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * LinkedHashMap keeps insertion order, so the first tab added is the one checked at start.
	 */
	private final Map<Integer, Fragment> mTabs = new LinkedHashMap<Integer, Fragment>();
	private Fragment mCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoftManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_home);
		RadioGroup tabBar = (RadioGroup) findViewById(R.id.rg_home_tabs);
		// The listener is set before check() so the first check already shows a fragment.
		tabBar.setOnCheckedChangeListener(this);
		addTab(R.id.tab_home, new FragmentTourMain());
		addTab(R.id.tab_trip, new FragmentSchedule());
		addTab(R.id.tab_steward, new FragmentSteward());
		addTab(R.id.tab_friends, new FragmentMyFriends());
		addTab(R.id.tab_me, new FragmentMyInfo());
		if (!mTabs.isEmpty()) {
			tabBar.check(mTabs.keySet().iterator().next());
		}
	}

	private void addTab(int tabId, Fragment fragment) {
		mTabs.put(tabId, fragment);
		// A tab button becomes visible only when it is given a fragment here.
		findViewById(tabId).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment = mTabs.get(checkedId);
		// Ignores IDs without a fragment and a repeated check of the current tab.
		if (fragment == null || fragment == mCurrent) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mCurrent != null) {
			transaction.hide(mCurrent);
		}
		// Each fragment is added once and afterwards only hidden or shown, so it keeps its views
		// and state while other tabs are active.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.home_content, fragment);
		}
		transaction.commit();
		mCurrent = fragment;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Requests made through BaseFragment pass this activity to SoftManager, so their results
		// come back here.
		SoftManager.getAppManager().onPermissionResult(requestCode, grantResults);
	}

	@Override
	protected void onDestroy() {
		SoftManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}

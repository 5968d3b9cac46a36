/*
 * Two-tab screen that reuses the activity_traderecord layout under the my_custom title and pages
 * between an all-orders fragment and an unpaid-orders fragment. Tapping a tab label and swiping
 * both move the pager, and the adapter's finishUpdate slides the v_line underline to the current
 * tab. The back control finishes the activity.
 */
package com.lorvato.leadtour.views.userinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lorvato.common.utils.StatusBarUtils;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.views.fragmentviews.FragmentCustomAllOrder;
import com.lorvato.leadtour.views.fragmentviews.FragmentNotPayCustomOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的定制记录：全部 / 未支付两个标签，同 TradeRecordActivity 之于订单
 */
public class CustomRecordActivity extends FragmentActivity implements View.OnClickListener {
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	ViewPager vp_order;
	View viewline;
	int screenWidth;
	/**
	 * The tab the underline last moved to, or -1 before the first update.
	 */
	int currenttab = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traderecord);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.my_custom));
		// Hides imv_next, leaving nothing on the right of the title bar.
		findViewById(R.id.imv_next).setVisibility(View.GONE);
		findViewById(R.id.left_layout).setOnClickListener(this);
		findViewById(R.id.tv_allorder).setOnClickListener(this);
		findViewById(R.id.tv_notpay).setOnClickListener(this);
		vp_order = (ViewPager) findViewById(R.id.vp_order);
		viewline = findViewById(R.id.v_line);
		SoftManager.getAppManager().addActivity(this);
		fragmentList.add(new FragmentCustomAllOrder());
		fragmentList.add(new FragmentNotPayCustomOrder());
		// Each tab slot is sized at a quarter of this width.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		vp_order.setAdapter(new PagerAdapter(getSupportFragmentManager()));
		StatusBarUtils.setWindowStatusBarColor(this, R.color.contextbg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_allorder:
			vp_order.setCurrentItem(0, true);
			break;
		case R.id.tv_notpay:
			vp_order.setCurrentItem(1, true);
			break;
		case R.id.left_layout:
			finish();
			break;
		}
	}

	class PagerAdapter extends FragmentStatePagerAdapter {

		PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		/** Moves the underline to the current tab, as TradeRecordActivity does. */
		@Override
		public void finishUpdate(ViewGroup container) {
			// finishUpdate runs after every pager update, including swipes, so this is the single
			// place where the underline follows the page.
			super.finishUpdate(container);
			int cur = vp_order.getCurrentItem();
			if (cur != currenttab) {
				// Slides from the old slot to the new one, each screenWidth/4 wide; on a 1080 px
				// screen, moving from tab 0 to tab 1 animates from 0 to 270 px. The first call
				// starts from -1, so the line slides in from -270 px to 0.
				TranslateAnimation move = new TranslateAnimation(currenttab * (screenWidth / 4), cur * (screenWidth / 4), 0f, 0f);
				// Without fill-after, the line would snap back to its layout position when the
				// animation ends.
				move.setFillAfter(true);
				move.setDuration(200);
				viewline.startAnimation(move);
				currenttab = cur;
			}
		}
	}
}

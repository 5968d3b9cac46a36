/*
 * Shows the PAGES drawables as full-screen pages in a ViewPager. The adapter reports taps through
 * onItemClick, which either moves forward one page or, on the last page, hands HomeActivity to
 * ActivityUtil.next and closes this screen.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.GuidanceViewPagerAdapter;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：点一页翻到下一页，最后一页进入首页
 */
public class GuidanceActivity extends SoftBaseActivity implements GuidanceViewPagerAdapter.ItemClickListener {

	/**
	 * The order here is the page order, and onItemClick uses the array's length to find the last
	 * page.
	 */
	private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
	private ViewPager mPager;

	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guidance);
		mPager = (ViewPager) findViewById(R.id.vp_guidance);
	}

	@Override
	public void initDate() {
	}

	@Override
	public void initUI() {
		List<View> views = new ArrayList<View>();
		for (int page : PAGES) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(page);
			views.add(image);
		}
		mPager.setAdapter(new GuidanceViewPagerAdapter(views, this));
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void onItemClick(int pos) {
		// With three pages, taps on positions 0 and 1 advance to 1 and 2, while position 2 leaves
		// the guide.
		if (pos < PAGES.length - 1) {
			mPager.setCurrentItem(pos + 1);
		} else {
			ActivityUtil.next(this, HomeActivity.class);
			finish();
		}
	}
}

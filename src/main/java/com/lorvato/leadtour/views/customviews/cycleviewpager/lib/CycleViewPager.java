/*
 * Fragment hosting a ViewPager of caller-supplied ImageViews, with a row of dot indicators
 * overlaid at the bottom. onCreateView must run before setData, setWheel or setIndicatorCenter,
 * because it creates the pager, the indicator row and the handler they use. In cycle mode the
 * caller's list carries a copy at each end; landing on a copy jumps without animation to the
 * matching real page, and indicator and click positions are shifted down by one. Auto-play posts a
 * runnable that advances one page every time ms and reposts itself.
 */
package com.lorvato.leadtour.views.customviews.cycleviewpager.lib;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：views 为 [最后一张, 全部图片..., 第一张]，循环时翻到两端的复制页即跳回对应的真实页；
 * 轮播（wheel）时每 time 毫秒翻一页。
 */
public class CycleViewPager extends Fragment {

	/**
	 * Called for a tap on a real page, with its ADInfo, its index among the real pages and the
	 * tapped view.
	 */
	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Holds the same ImageView instances the pager shows, including the two end copies in cycle
	 * mode. Each instance is added to the pager directly, so it can occupy only one slot at a
	 * time.
	 */
	private final List<ImageView> views = new ArrayList<ImageView>();
	private final List<ImageView> indicators = new ArrayList<ImageView>();
	private List<ADInfo> infos;
	private ImageCycleViewListener listener;
	/**
	 * setData reads this flag, so setCycle must be called before it.
	 */
	private boolean isCycle;
	private boolean isWheel;
	/**
	 * Delay between auto-advances, in milliseconds. The runnable reads it on every run, so a
	 * change takes effect from the next tick.
	 */
	private int time = 5000;
	private CycleViewPagerHandler handler;

	private final Runnable wheel = new Runnable() {
		@Override
		public void run() {
			// The loop stops when auto-play is off, before the view exists, or with fewer than two
			// pages, because nothing reposts the runnable.
			if (isWheel && viewPager != null && views.size() > 1) {
				// The modulo wraps the last index to 0; for example, with 3 non-cycle pages, index
				// 2 goes to 0. In cycle mode, landing on the last copy already jumps back to slot
				// 1.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		handler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		// ViewPager needs an id to save and restore its state.
		viewPager.setId(R.id.cycle_viewpager);
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		return root;
	}

	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		this.views.clear();
		this.views.addAll(views);
		this.infos = list;
		this.listener = listener;
		indicatorLayout.removeAllViews();
		indicators.clear();
		// When cycling, the two end copies get no dot, so 5 views give 3 dots. The count > 1 test
		// leaves a single real page with no dots, which includes cycle lists of 3 views or fewer.
		int count = isCycle ? views.size() - 2 : views.size();
		for (int i = 0; i < count && count > 1; i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setImageResource(i == 0 ? R.drawable.icon_point_pre : R.drawable.icon_point);
			indicatorLayout.addView(dot);
			indicators.add(dot);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// max is the index of the trailing copy, and the jump applies only when there are
				// at least three views.
				int max = CycleViewPager.this.views.size() - 1;
				if (isCycle && max > 1) {
					// Example with 3 real pages in 5 views: landing on 0 jumps to 3, and landing
					// on 4 jumps to 1. The non-animated jump fires this listener again for the
					// real page, which then sets the dot, hence the return.
					if (position == 0) {
						viewPager.setCurrentItem(max - 1, false);
						return;
					} else if (position == max) {
						viewPager.setCurrentItem(1, false);
						return;
					}
				}
				// Maps the pager slot to a dot index; for example, slot 2 lights dot 1 in cycle
				// mode.
				int real = isCycle ? position - 1 : position;
				for (int i = 0; i < indicators.size(); i++) {
					indicators.get(i).setImageResource(i == real ? R.drawable.icon_point_pre : R.drawable.icon_point);
				}
			}
		});
		// Starts on slot 1, the first real page, when cycling with more than two views, and on
		// slot 0 otherwise.
		viewPager.setCurrentItem(isCycle && views.size() > 2 ? 1 : 0, false);
	}

	public void setCycle(boolean cycle) {
		isCycle = cycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * Any pending tick is cancelled first, so repeated calls never stack loops. The handler exists
	 * only after onCreateView. The first tick uses the current time, so setTime belongs before
	 * this call.
	 */
	public void setWheel(boolean wheel) {
		isWheel = wheel;
		handler.removeCallbacks(this.wheel);
		if (wheel) {
			handler.postDelayed(this.wheel, time);
		}
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * Only the gravity of the existing params changes, and the bottom edge is kept; the view must
	 * already be created.
	 */
	public void setIndicatorCenter() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(params);
	}

	@Override
	public void onDestroyView() {
		// Removing the pending tick keeps the runnable from driving a pager that is being torn
		// down.
		if (handler != null) {
			handler.removeCallbacks(wheel);
		}
		super.onDestroyView();
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Hands out the stored instance instead of inflating a new view for each slot.
			ImageView image = views.get(position);
			if (listener != null) {
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In cycle mode, when infos has one entry per real page, the copy slots
						// map to -1 and to infos.size(). The bounds check therefore ignores taps
						// on them.
						int real = isCycle ? position - 1 : position;
						if (real >= 0 && real < infos.size()) {
							listener.onImageClick(infos.get(real), real, v);
						}
					}
				});
			}
			// A view still attached elsewhere must be detached first, because addView throws for a
			// child that already has a parent.
			if (image.getParent() != null) {
				((ViewGroup) image.getParent()).removeView(image);
			}
			container.addView(image);
			return image;
		}
	}
}

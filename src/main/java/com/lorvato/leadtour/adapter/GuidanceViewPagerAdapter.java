/*
 * Each page is one of the given views, returned as its own page object from instantiateItem;
 * destroyItem just detaches it.
 */
package com.lorvato.leadtour.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 整页视图的翻页适配器，点击某页回调其位置
 */
public class GuidanceViewPagerAdapter extends PagerAdapter {

	private final List<View> views;
	private final ItemClickListener listener;

	public GuidanceViewPagerAdapter(List<View> views, ItemClickListener listener) {
		this.views = views;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the view itself as the page
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);
		// The listener is set again each time the page is created, using the position captured at
		// that moment.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(position);
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface ItemClickListener {
		void onItemClick(int pos);
	}
}

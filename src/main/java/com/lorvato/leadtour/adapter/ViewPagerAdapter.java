/*
 * Serves the caller's view list as pages and uses each view as its own page key.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorvato.leadtour.views.customviews.recycleview.ItemClickListener;

import java.util.List;

/**
 * 行程卡片的翻页适配器：页面就是给定的视图，点击某张卡片回调 inneritemClicked(位置)；
 * 列表重新填充后 notifyDataSetChanged 即换上新卡片
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final List<View> views;
	private final ItemClickListener listener;

	public ViewPagerAdapter(Context context, List<View> views, ItemClickListener listener) {
		this.views = views;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Views still in the list keep their current index. Removed views get POSITION_NONE, so
		// ViewPager destroys them on notifyDataSetChanged.
		int position = views.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up the index at click time, so it stays correct after the list is
				// refilled; a view no longer in the list reports -1.
				listener.inneritemClicked(views.indexOf(v));
			}
		});
		// A view can have only one parent. Detaching it first keeps addView from throwing when the
		// view is still attached to an earlier container.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

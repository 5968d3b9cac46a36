/*
 * BaseAdapter over a list of SortModel rows, sorted so that equal sortLetters sit together. Each
 * row shows a nickname and an avatar loaded through ImageLoader, and the first row of each letter
 * group also shows the letter as a header. Recycled rows keep their child views in a ViewHolder
 * tag.
 */
package com.lorvato.leadtour.views.customviews.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;

import java.util.List;

import io.rong.imageloader.core.ImageLoader;

/**
 * 好友列表：按首字母分组，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModel> list;
	private final Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** 数据变化时刷新列表 */
	public void updateListView(List<SortModel> list) {
		// The adapter keeps the caller's list itself rather than a copy, so the caller's later
		// changes appear on the next refresh.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SortModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_friend, parent, false);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			holder.tvTitle = (TextView) view.findViewById(R.id.title);
			holder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SortModel model = list.get(position);
		// Only the group's first row shows a header; letters A, A, B give headers at rows 0 and 2.
		// sortLetters must be non-null and non-empty here.
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(model.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(model.getNickName());
		ImageLoader.getInstance().displayImage(model.getHeadImage(), holder.ivHead, SoftApplication.getOptions());
		return view;
	}

	/** 首字母第一次出现的位置，没有时为 -1 */
	public int getPositionForSection(int section) {
		// This is a linear scan, so each getView call can cost a full pass over the list. Entries
		// with null letters are skipped.
		for (int i = 0; i < getCount(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		ImageView ivHead;
	}
}

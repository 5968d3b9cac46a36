/*
 * Checkbox list of SortModel rows with letter headers. Each row's checked state is kept in a map
 * keyed by id, so recycled rows show the right state. A tap updates the map and then tells the
 * optional listener the id and the new state. The map is static and each new adapter replaces it,
 * so getIsSelected always returns the map of the most recently built adapter.
 */
package com.lorvato.leadtour.views.customviews.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;

import java.util.HashMap;
import java.util.List;

import io.rong.imageloader.core.ImageLoader;

/**
 * 选择好友列表：每行一个勾选框，勾选状态按 SortModel 的 id 记录
 */
public class SortAddFriendToGroupAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(String id, boolean isCheck);
	}

	/**
	 * Shared by every instance; duplicate ids in the list share one entry.
	 */
	private static HashMap<String, Boolean> isSelected = new HashMap<String, Boolean>();
	private final List<SortModel> list;
	private final Context mContext;
	private final OnItemClickListener listener;

	public SortAddFriendToGroupAdapter(Context mContext, List<SortModel> list, OnItemClickListener listener) {
		this.mContext = mContext;
		this.list = list;
		this.listener = listener;
		// Starts every id unchecked and discards the previous adapter's choices.
		isSelected = new HashMap<String, Boolean>();
		for (SortModel model : list) {
			isSelected.put(model.getId(), false);
		}
	}

	public static HashMap<String, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
			view = LayoutInflater.from(mContext).inflate(R.layout.item_select_friend, parent, false);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			holder.tvTitle = (TextView) view.findViewById(R.id.title);
			holder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
			holder.cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final SortModel model = list.get(position);
		String letters = model.getSortLetters();
		// A header shows when the letters differ from the previous row's; for example, A, A, B
		// gives headers at rows 0 and 2. A row with null letters never gets one.
		boolean first = letters != null && (position == 0 || !letters.equals(list.get(position - 1).getSortLetters()));
		holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
		holder.tvLetter.setText(letters);
		holder.tvTitle.setText(model.getNickName());
		ImageLoader.getInstance().displayImage(model.getHeadImage(), holder.ivHead, SoftApplication.getOptions());
		// The checkbox is recycled, so its state is reset from the map, and an id missing from the
		// map reads as unchecked. Clearing any checked-change listener first keeps this
		// programmatic reset from firing one.
		holder.cbSelect.setOnCheckedChangeListener(null);
		holder.cbSelect.setChecked(Boolean.TRUE.equals(isSelected.get(model.getId())));
		holder.cbSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox toggles itself before its click listener runs, so isChecked() already
				// returns the new state.
				boolean checked = ((CheckBox) v).isChecked();
				isSelected.put(model.getId(), checked);
				if (listener != null) {
					listener.onItemClick(model.getId(), checked);
				}
			}
		});
		return view;
	}

	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		ImageView ivHead;
		CheckBox cbSelect;
	}
}

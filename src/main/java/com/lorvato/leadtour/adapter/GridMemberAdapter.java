/*
 * Shows a group's members as a grid of avatar cells, followed by one trailing "add" cell and, when
 * isCreated is true, a second trailing "remove" cell. getCount adds these extra cells to the
 * member count. getView decides which kind of cell a position is by comparing it with getCount.
 * Member cells open a friend detail screen. The add and remove cells start SelectFriendsActivity
 * for a result, passing the full member list and the team number, so the host Activity's
 * onActivityResult receives request code 1 or 2.
 */
package com.lorvato.leadtour.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.GroupMemberInfo;
import com.lorvato.leadtour.model.GroupMemberRoot;
import com.lorvato.leadtour.views.FriendDetailActivity;
import com.lorvato.leadtour.views.SelectFriendsActivity;
import com.liji.circleimageview.CircleImageView;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;

public class GridMemberAdapter extends BaseAdapter {
	private ArrayList<GroupMemberInfo> list = new ArrayList<GroupMemberInfo>();
	GroupMemberRoot result;
	private boolean isCreated;
	Activity mContext;

	public GridMemberAdapter(Activity mContext, GroupMemberRoot result,
			boolean isCreated) {
		// Both branches assign the same team member list from result, so after construction list
		// always refers to result's members.
		if (list.size() >= 20) {
			list = result.getData()
					.getTeamMember();
		} else {
			list = result.getData()
					.getTeamMember();
		}
		this.result = result;
		this.isCreated = isCreated;
		// Kept as an Activity rather than a plain Context because the button cells call
		// startActivityForResult on it.
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// Reserves the trailing button cells: with 3 members and isCreated true the count is 5
		// (0–2 members, 3 add, 4 remove); with isCreated false it is 4 (3 add).
		return isCreated ? list.size() + 2 : list.size() + 1;
	}

	@Override
	public Object getItem(int i) {
		// Only positions below list.size() have a backing member; the trailing button positions
		// have no item here.
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		// No holder is kept, so both child views are looked up again on every call, including for
		// recycled views.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.social_chatsetting_gridview_item, null);
		}
		CircleImageView iv_avatar = (CircleImageView) view
				.findViewById(R.id.iv_avatar);
		TextView tv_username = (TextView) view.findViewById(R.id.tv_username);

		// The remove check has to come first: when isCreated is true, the last position is the
		// remove cell and the add cell sits one before it.
		if (i == getCount() - 1 && isCreated) {
			tv_username.setText("");
			iv_avatar.setImageResource(R.drawable.sg_friend_subtract);
			iv_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(mContext,
							SelectFriendsActivity.class);
					mIntent.putExtra("memberlist", list);
					mIntent.putExtra("type", "delete");
					mIntent.putExtra("teamno", result.getData().getTeam()
							.getTeam_no());
					// Request code 2 marks a removal so the Activity can tell it apart from the
					// add flow, which uses 1.
					mContext.startActivityForResult(mIntent, 2);
				}
			});
		} else if ((isCreated && i == getCount() - 2)
				|| (!isCreated && i == getCount() - 1)) {// 添加按钮
			// Button cells clear the name text because a recycled member cell may still show a
			// member's name.
			tv_username.setText("");
			iv_avatar.setImageResource(R.drawable.sg_friend_plus);
			iv_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(mContext,
							SelectFriendsActivity.class);
					mIntent.putExtra("memberlist", list);
					mIntent.putExtra("teamno", result.getData().getTeam()
							.getTeam_no());
					mIntent.putExtra("type", "add");
					mContext.startActivityForResult(mIntent, 1);
				}
			});
		} else {
			final GroupMemberInfo bean = list.get(i);
			// Shows the nickname when it is non-empty and otherwise falls back to the true name.
			if (bean != null && !TextUtils.isEmpty(bean.getNickName())) {
				tv_username.setText(bean.getNickName());
			} else {
				tv_username.setText(bean.getTrueName());
			}
			if (!TextUtils.isEmpty(bean.getHeadImage())) {
				ImageLoader.getInstance().displayImage(
						bean.getHeadImage(), iv_avatar,
						SoftApplication.getOptions());
			}

			iv_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FriendDetailActivity.class);
					intent.putExtra("uid", bean.getAuid());
					mContext.startActivity(intent);
				}
			});
		}

		return view;
	}

}

/*
 * Adapter for a fixed two-cell grid about one chat partner. Cell 0 shows the partner's nickname
 * and avatar and opens their details. The last cell shows a plus icon and opens friend selection
 * with the partner already selected. It keeps the single GroupMemberInfo for its lifetime and
 * builds each click listener in getView.
 */
package com.lorvato.leadtour.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.GroupMemberInfo;
import com.lorvato.leadtour.views.FriendDetailActivity;
import com.lorvato.leadtour.views.SelectFriendsActivity;

import java.util.ArrayList;

import io.rong.imageloader.core.ImageLoader;

/**
 * 单聊发起群聊：聊天对象一格，加一个“+”格，点“+”选择好友创建群组
 */
public class GridAddMemberAdapter extends BaseAdapter {
    private final Activity mContext;
    private final GroupMemberInfo member;

    public GridAddMemberAdapter(Activity mContext, GroupMemberInfo member) {
        this.mContext = mContext;
        this.member = member;
    }

    @Override
    public int getCount() {
        // Always two cells, partner then plus; getView identifies the plus cell as the last
        // position.
        return 2;
    }

    @Override
    public Object getItem(int i) {
        // Both positions return the same member, the plus cell included.
        return member;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Views are recycled, and each branch below resets the text, image and listener, so a view
        // reused from either cell is fully overwritten.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.social_chatsetting_gridview_item, null);
        }
        ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
        if (i == getCount() - 1) {
            tv_username.setText("");
            iv_avatar.setImageResource(R.drawable.sg_friend_plus);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The partner goes in as the only preselected member, wrapped in an ArrayList
                    // so the list can travel as a Serializable extra.
                    ArrayList<GroupMemberInfo> list = new ArrayList<GroupMemberInfo>();
                    list.add(member);
                    Intent intent = new Intent(mContext, SelectFriendsActivity.class);
                    intent.putExtra("memberlist", list);
                    intent.putExtra("teamno", "");
                    intent.putExtra("type", "create");
                    // Request code 1 returns the selection to the hosting activity's
                    // onActivityResult.
                    mContext.startActivityForResult(intent, 1);
                }
            });
        } else {
            tv_username.setText(member.getNickName());
            // With no avatar address, the default avatar is set directly instead of being loaded.
            if (!TextUtils.isEmpty(member.getHeadImage())) {
                ImageLoader.getInstance().displayImage(member.getHeadImage(), iv_avatar, SoftApplication.getOptions());
            } else {
                iv_avatar.setImageResource(R.drawable.lead_rg_pri);
            }
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FriendDetailActivity.class);
                    intent.putExtra("uid", member.getAuid());
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }
}

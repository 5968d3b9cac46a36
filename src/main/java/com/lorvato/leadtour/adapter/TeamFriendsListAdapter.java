/*
 * Builds the rows of a team member list. Each row shows a friend's nickname and round avatar, and
 * the first row also carries a guide mark. Rows are recycled through a holder kept in the view's
 * tag. Tapping an avatar opens one of two screens. If the friend's id matches the logged-in user's
 * id, it opens the user's own profile screen. Otherwise it opens a friend detail screen for that
 * id.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liji.circleimageview.CircleImageView;
import com.lorvato.common.model.TeamFriends;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.views.FriendDetailActivity;
import com.lorvato.leadtour.views.userinfo.UserInfoActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class TeamFriendsListAdapter extends BaseAdapter {
    private Context context;
    private List<TeamFriends> list;

    /**
     * 构造器
     *
     * @param context
     */
    public TeamFriendsListAdapter(Context context, List<TeamFriends> list) {
        this.context = context;
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final TeamFriends mContent = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_friends_item, null);
            viewHolder.tvNickname = (TextView) convertView
                    .findViewById(R.id.nick);
            viewHolder.img_avatar = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            viewHolder.guideMark = (ImageView) convertView.findViewById(R.id.pass_join);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar is loaded through the shared image loader with the app's display options, and
        // only when a head image URL is present.
        if (mContent.getHeadImage() != null) {
            ImageLoader.getInstance().displayImage(mContent.getHeadImage(), viewHolder.img_avatar, SoftApplication.getOptions());
        }
        // Concatenating with an empty string turns the nickname into a String, so a null nickname
        // shows as the text "null".
        viewHolder.tvNickname.setText("" + list.get(position).getNickName());
        viewHolder.img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend's auid is compared with the logged-in user's uid. The user's own
                // entry opens UserInfoActivity with no extras. Any other entry opens
                // FriendDetailActivity with the friend's id under the "uid" key.
                if(mContent.getAuid().equals(SoftApplication.getInstance().getJsonLogin().getData().getUid())){
                    Intent intent =new Intent(context, UserInfoActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent =new Intent(context, FriendDetailActivity.class);
                    intent.putExtra("uid",mContent.getAuid());
                    context.startActivity(intent);
                }

            }
        });
        // Only position 0 gets the guide mark. Every other position clears the background
        // explicitly, because a recycled view that once showed row 0 would otherwise keep the
        // mark.
        if (position==0){
            viewHolder.guideMark.setBackground(context.getResources().getDrawable(R.drawable.lead_guide_marks));
        }else {
            viewHolder.guideMark.setBackground(null);
        }

        return convertView;
    }

    static final class ViewHolder {
        TextView mId;
        TextView tvNickname;
        ImageView guideMark;
        CircleImageView img_avatar;
    }
}

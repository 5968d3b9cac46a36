/*
 * Lists groups by name only. getView inflates a row when none is recycled and sets its text from
 * the GroupInfo at that position.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvato.common.model.GroupInfo;
import com.lorvato.leadtour.R;

import java.util.List;

/**
 * 我的群组列表：每行显示群组名称
 */
public class GroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GroupInfo> list;

    public GroupAdapter(Context mContext, List<GroupInfo> list) {
        this.mContext = mContext;
        // Keeps the caller's list rather than a copy: change the list and call
        // notifyDataSetChanged to refresh. A null list makes getCount throw.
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Passing the parent with attach set to false applies the row's layout params without
            // adding the row to the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, parent, false);
        }
        ((TextView) view.findViewById(R.id.group_name_text)).setText(list.get(position).getName());
        return view;
    }
}

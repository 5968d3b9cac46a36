/*
 * Shows buy-service members in a RecyclerView, one row per member with name, ID number and a check
 * box. The list is held by reference, and each bind fills a recycled row from the member at its
 * position. Ticking a box records that position and hands the member's ID number to the listener
 * given at construction. Unticking clears the record and hands the listener an empty string, so
 * every click reports either the selection or its absence.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.BuyServiceMember;

import java.util.List;

public class BindMemberAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    List<BuyServiceMember> mBuyServices;
    private OnItemClickListener onItemClickListener;
    Context context;
    /** The row whose box was checked last (-1: none), so a recycled row shows its own member's state. */
    private int mCheckedPosition = -1;

    public BindMemberAdapter(Context context, OnItemClickListener onItemClickListener, List<BuyServiceMember> buyServiceMembers) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.mBuyServices = buyServiceMembers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(mLayoutInflater.inflate(R.layout.bind_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final BuyServiceMember member = mBuyServices.get(position);
        viewHolder.mBindName.setText(member.getFullName());
        viewHolder.mCid.setText(member.getIdNo());
        // Sets the check state from the recorded position rather than from the recycled view, so a
        // row reused for another member does not keep a tick left from the previous one.
        viewHolder.mCheckBox.setChecked(position == mCheckedPosition);
        viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when onClick runs, so isChecked gives the new state:
                // ticking row 3 stores 3, unticking it stores -1.
                mCheckedPosition = viewHolder.mCheckBox.isChecked() ? position : -1;
                if(viewHolder.mCheckBox.isChecked()){
                    onItemClickListener.onItemClick(member.getIdNo());
                }else{
                    onItemClickListener.onItemClick("");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBuyServices.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLinCheckBox;
        TextView mBindName;
        TextView mCid;
        CheckBox mCheckBox;
        public MyViewHolder(View itemView) {
            super(itemView);
            mLinCheckBox=(LinearLayout)itemView.findViewById(R.id.checkbox_ck);
            mBindName = (TextView)itemView.findViewById(R.id.bind_name);
            mCid = (TextView)itemView.findViewById(R.id.item_cid);
            mCheckBox=(CheckBox)itemView.findViewById(R.id.mcheckbox);
        }
    }

    //点击事件
    public interface OnItemClickListener {
         /**
          * Receives the ID number of the member just ticked, or an empty string when a box is
          * unticked.
          */
         void onItemClick(String id);
    }

}

/*
 * Lists buyer members in a RecyclerView. Each row shows the member's full name, id number and
 * passport number in three text views. Rows are inflated from the QR order item layout, and the
 * list passed in is read directly for both the count and each bind.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.BuyServiceMember;

import java.util.List;

public class QrIrderAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    Context context;
    List<BuyServiceMember> mBuyServices;

public QrIrderAdapter(Context context, List<BuyServiceMember> buyservices) {
    mLayoutInflater = LayoutInflater.from(context);
    this.context=context;
    mBuyServices=buyservices;
}
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.item_qrorder, parent, false));
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final BuyServiceMember member = mBuyServices.get(position);
        // All three text views get the row's position as their tag on every bind. After recycling,
        // the tag matches the member shown now, not an earlier one.
        viewHolder.name.setTag(position);
        viewHolder.cid.setTag(position);
        viewHolder.passport.setTag(position);
        viewHolder.passport.setText(member.getPassportNo());
        viewHolder.cid.setText(member.getIdNo());
        viewHolder.name.setText(member.getFullName());
    }

    @Override
    public int getItemCount() {
        return mBuyServices.size();
    }

    /**
     * Holds the three text views, found once when the row is inflated.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, cid, passport;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_name);
            cid = (TextView) itemView.findViewById(R.id.item_cid);
            passport = (TextView) itemView.findViewById(R.id.item_passport);
        }
    }
}

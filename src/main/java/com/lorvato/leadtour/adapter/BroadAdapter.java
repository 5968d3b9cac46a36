/*
 * Lists broadcast messages in a RecyclerView, each row showing the message text and its send date
 * from the item at that position. The first row gets a different icon from all the others. The
 * item list is kept by reference, so changes to it appear only after the adapter is notified.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.BoradItem;

import java.util.List;

/**
 * 广播的显示
 */
public class BroadAdapter extends RecyclerView.Adapter {

    Context context;
    List<BoradItem>boradItems;

    private LayoutInflater mLayoutInflater;
    public BroadAdapter(Context contex,List<BoradItem>boradItems) {
        this.mLayoutInflater = LayoutInflater.from(contex);
        this.context=contex;
        this.boradItems=boradItems;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.broad_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder= (MyViewHolder) holder;
        viewHolder.textView.setText(boradItems.get(position).getMessage());
       viewHolder.time.setText(boradItems.get(position).getSend_date());
        // Position 0 marks the top entry with the lead_broad image; positions 1 and up use
        // lead_bro_unstate. Both branches set the image, so a recycled view never keeps the other
        // icon.
        if (position==0){
            viewHolder.bro_imag.setImageResource(R.drawable.lead_broad);
        }else {
            viewHolder.bro_imag.setImageResource(R.drawable.lead_bro_unstate);
        }
    }

    @Override
    public int getItemCount() {
        return boradItems.size();
    }
    private class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView time;
        private TextView textView;
        ImageView bro_imag;
        public MyViewHolder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.tx_time);
            textView=(TextView)itemView.findViewById(R.id.tx_content);
            bro_imag=(ImageView)itemView.findViewById(R.id.bro_imag);
        }
    }
}

/*
 * Lists one day's stops inside a DataAdapter row. The constructor copies the day's in-day list
 * into its own ArrayList, so later changes to the TravelDetail's list do not show until a new
 * adapter is built. Each row shows the destination, its start time and a type icon. A long press
 * broadcasts the stop's position and its day's position through LocalBroadcastManager.
 */
package com.lorvato.leadtour.views.customviews.recycleview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.IndayTripList;
import com.lorvato.leadtour.model.ScheduleBroadOper;
import com.lorvato.leadtour.model.TravelDetail;

import java.util.ArrayList;
import java.util.List;

public class InnerDataAdapter extends RecyclerView.Adapter {

    LayoutInflater mLayoutInflater;
    Context context;
    public List<IndayTripList> mDataList = new ArrayList<>();
    /**
     * Indexed by getType(). With eight entries only types 0 to 7 work; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    int []dralist={R.drawable.lead_sche_city,R.drawable.lead_sche_scenic,R.drawable.lead_sche_dining,
            R.drawable.lead_sche_hotle,R.drawable.lead_sche_plance,R.drawable.lead_sche_train,
            R.drawable.lead_sche_bo,R.drawable.lead_sche_car};
    /**
     * Day index of the owning outer row, sent with each long press.
     */
    int parPos;
    public InnerDataAdapter(Context context, TravelDetail travelDetail, int pos) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.parPos=pos;
        // A null in-day list leaves mDataList empty, and the row then shows no stops.
        if (travelDetail.getIndayTripList() != null) {
            this.mDataList.addAll(travelDetail.getIndayTripList());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.recycleview_item_schedule_inner_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.innerCity.setText(mDataList.get(position).getDest_name());
        // Drops the last three characters, so "08:30:00" becomes "08:30"; a start time shorter
        // than three characters throws.
        myViewHolder.mInnerTime.setText(mDataList.get(position).getStart_time().substring(0,mDataList.get(position).getStart_time().length()-3));
        myViewHolder.mImage.setImageResource(dralist[mDataList.get(position).getType()]);
        //长按发送删除广播
        myViewHolder.mLinearChild.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent=new Intent("android.intent.action.DELE_BROADCAST");
                // Carries this stop's position and parPos, the index of its day.
                intent.putExtra("broadoper",new ScheduleBroadOper(position,parPos));
                LocalBroadcastManager.getInstance(SoftApplication.getInstance()).sendBroadcast(intent);
                // Returning false leaves the press unconsumed.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Size of the copy, which later changes to the source list do not affect.
        return mDataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView innerCity, mInnerTime;
        LinearLayout mLinearChild;
        ImageView mImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            mInnerTime = itemView.findViewById(R.id.inner_time);
            innerCity = itemView.findViewById(R.id.inner_city);
            mImage = itemView.findViewById(R.id.image_type);
            mLinearChild = itemView.findViewById(R.id.ll_add_more_child);
        }
    }

}

/*
 * Binds one row per trip day. Each row shows its day number and a date computed from the app's
 * current model start date and the row position. It also shows the chain of end cities and the
 * chain of in-day stops, and nests an InnerDataAdapter that lists that day's stops. Taps and long
 * presses go to the ItemClickListener. setSelectItem stores which day is highlighted and whether
 * its stop list is collapsed, and each bind restyles the row from that state.
 */
package com.lorvato.leadtour.views.customviews.recycleview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.CityTripList;
import com.lorvato.leadtour.model.IndayTripList;
import com.lorvato.leadtour.model.TravelDetail;
import com.lorvato.leadtour.utils.StringUtils;

import java.util.List;

import jp.wasabeef.recyclerview.animators.FlipInBottomXAnimator;

public class DataAdapter extends RecyclerView.Adapter {
    private final ItemClickListener mItemClickListener;
    private LayoutInflater mLayoutInflater;
    Context context;
    /**
     * Selected day index, or -1 for none; with -1 the bind applies no selection styling.
     */
    private int selectItem = -1;
    List<TravelDetail> travelDetails;
    /**
     * Set together with selectItem; when true the selected day stays highlighted but its inner
     * list is collapsed.
     */
    boolean isCheck;
    /**
     * Replaced on every bind, so it points at the adapter of the row bound most recently, not the
     * selected day's.
     */
    public InnerDataAdapter mInnerDataAdapter;

    public DataAdapter(Context context, ItemClickListener itemClickListener,List<TravelDetail>travelDetails) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        mItemClickListener = itemClickListener;
        this.travelDetails=travelDetails;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.recycleview_item_schedule_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Rows are numbered from 1: position 0 reads "DAY  1".
        viewHolder.textView.setText("DAY  " + (position + 1));
        viewHolder.time.setText(StringUtils.dataPlus(SoftApplication.getInstance().mCurrentModle.getStart_date(), position));
        String innerpoint = "";
        String cityPoint = "";
        List<CityTripList> cityTripLists = travelDetails.get(position).getCityTripList();
        List<IndayTripList> indayTripLists = travelDetails.get(position).getIndayTripList();
        // Either list may be null, which leaves that line of text empty.
        if (cityTripLists != null) {
            for (int i = 0; i < cityTripLists.size(); i++) {
                // Joins end cities with " — ": for A, B, C the text is "A — B — C".
                cityPoint = cityPoint + (i == 0 ? cityTripLists.get(i).getEnd_city() : " — " + cityTripLists.get(i).getEnd_city());
            }
        }
        if (indayTripLists != null) {
            for (int i = 0; i < indayTripLists.size(); i++) {
                innerpoint = innerpoint + (i == 0 ? indayTripLists.get(i).getDest_name() : " — " + indayTripLists.get(i).getDest_name());
            }
        }
        viewHolder.cityname.setText(cityPoint);
        viewHolder.childDeta.setText(innerpoint);

        // A fresh inner adapter on each bind, built from this day's TravelDetail and index; the
        // inner rows send that index back on long press.
        mInnerDataAdapter = new InnerDataAdapter(context, travelDetails.get(position), position);
        viewHolder.mRecycleChild.setAdapter(mInnerDataAdapter);
        // The inner list does not scroll by itself, so vertical drags are left to the outer list.
        viewHolder.mRecycleChild.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {//禁止滚动
                return false;
            }
        });
        viewHolder.mRecycleChild.setItemAnimator(new FlipInBottomXAnimator(new OvershootInterpolator(1f)));//设置动画

        viewHolder.mDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap with a flag that is true only when this row is already selected
                // and not collapsed. With selectItem 2 and isCheck false, tapping day 2 sends (2,
                // true) and tapping day 1 sends (1, false). Selection is not changed here; the
                // display follows the next setSelectItem and rebind.
                if (selectItem != -1) {
                    if (selectItem == position) {
                        if (isCheck) {
                            mItemClickListener.itemClicked(position, false);
                        } else {
                            mItemClickListener.itemClicked(position, true);
                        }
                    } else {
                        mItemClickListener.itemClicked(position, false);
                    }
                } else {
                    mItemClickListener.itemClicked(position, false);
                }

            }
        });
        // The selected row gets white text and a filled marker, and its inner list is visible
        // unless isCheck is set. Other rows get grey text, an empty marker and a hidden inner
        // list. When selectItem is -1 nothing is set here, so a recycled holder keeps its last
        // look.
        if (selectItem != -1) {
            if (selectItem == position) {
                if (!isCheck) {
                    viewHolder.mDays.setBackgroundResource(R.drawable.lead_back_schedule_state);
                    viewHolder.mImageState.setImageResource(R.drawable.lead_soli_round);
                    viewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.cityname.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.childDeta.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.mRecycleChild.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mDays.setBackgroundResource(R.drawable.lead_back_schedule_state);
                    viewHolder.mImageState.setImageResource(R.drawable.lead_soli_round);
                    viewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.cityname.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.childDeta.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.mRecycleChild.setVisibility(View.GONE);
                }

            } else {
                viewHolder.mDays.setBackgroundResource(R.drawable.lead_back_schedule);
                viewHolder.mRecycleChild.setVisibility(View.GONE);
                viewHolder.mImageState.setImageResource(R.drawable.lead_empty_round);
                viewHolder.textView.setTextColor(Color.parseColor("#535353"));
                viewHolder.cityname.setTextColor(Color.parseColor("#535353"));
                viewHolder.childDeta.setTextColor(Color.parseColor("#8b8c8c"));
            }
        }


        viewHolder.mDays.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                mItemClickListener.itemLongClick(position);
                // Returning false leaves the long press unconsumed, so the tap listener can also
                // fire on release.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly; the list is kept by reference, not copied.
        return travelDetails.size();
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private LinearLayout mDays, mDaysChild;
        private RecyclerView mRecycleChild;
        private TextView time, cityname, childDeta;
        ToggleButton toggleButton;
        ImageView mImageState;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            cityname = itemView.findViewById(R.id.city_name);
            textView = itemView.findViewById(R.id.tx_day_info);
            mDays = itemView.findViewById(R.id.ll_days_count);
            mRecycleChild = itemView.findViewById(R.id.rec_days_child);
            toggleButton = itemView.findViewById(R.id.toggle_view);
            mImageState = itemView.findViewById(R.id.image_state);
            childDeta = itemView.findViewById(R.id.city_name_det);

        }
    }

    /**
     * Only stores the state; the caller has to refresh the adapter for rows to restyle.
     */
    public void setSelectItem(int selectItem,boolean isCurrCheck) {
        this.selectItem = selectItem;
        isCheck=isCurrCheck;
    }

}

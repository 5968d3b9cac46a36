/*
 * Shows period service items in a RecyclerView, one row per item with its name, a purchase-to-end
 * date range and a button for completing it. The caller passes in the list and a click listener
 * when it builds the adapter. The list is read directly on each bind and count, so the adapter
 * sees the caller's current contents. Pressing a row's button hands that item's id to the
 * listener.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.PeriodServiceentityItem;

import java.util.List;

public class PeriodAdapter extends RecyclerView.Adapter {
   private LayoutInflater mLayoutInflater;
    Context context;
    /**
     * Held by reference. getItemCount returns its size, and each bind reads the element at the
     * bound position.
     */
    List<PeriodServiceentityItem> mPeriodServices;
    private OnItemClickListener onItemClickListener;
    public PeriodAdapter(Context context,OnItemClickListener itemClickListener,List<PeriodServiceentityItem> periodServices){
        mLayoutInflater = LayoutInflater.from(context);
        this.context=context;
        onItemClickListener=itemClickListener;
        mPeriodServices=periodServices;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.period_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // The position comes from the RecyclerView, so it is always below getItemCount, which is
        // the size of this same list.
        final PeriodServiceentityItem member = mPeriodServices.get(position);
        viewHolder.mBindName.setText(member.getName());
        // Purchase time and end date are joined by the character 至 with no spaces around it.
        viewHolder.mTime.setText(member.getPurchase_time()+"至"+member.getEnd_date());
        // The button is shown only when the item needs completion ("1") and is not yet complete
        // ("0"). Comparing against the literal means a null value just fails the test. It is hidden
        // first, since a recycled row may have shown it for another item.
        viewHolder.mButton.setVisibility(View.GONE);
        if ("1".equals(member.getIsNeedComplete())){
            if ("0".equals(member.getIsComplete()))
            viewHolder.mButton.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind. A recycled button therefore reports the id of the
        // item bound now, not the one it showed before.
        viewHolder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(member.getId());

            }
        });
    }

    @Override
    public int getItemCount() {
        return mPeriodServices.size();
    }
    /**
     * Looks up the three row views once per inflated row, so later binds skip the layout search.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        Button mButton;
        TextView mBindName;
        TextView mTime;
        public MyViewHolder(View itemView) {
            super(itemView);
            mButton=(Button)itemView.findViewById(R.id.btn_complete);
            mBindName=(TextView)itemView.findViewById(R.id.service_name);
            mTime=(TextView) itemView.findViewById(R.id.service_time);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(String id);
    }
}

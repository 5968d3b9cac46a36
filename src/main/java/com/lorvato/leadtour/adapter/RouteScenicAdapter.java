/*
 * Supplies rows for an AdapterView listing the routes held in a RouteModle's data. Each row shows
 * a route's name, introduction, yuan price and dollar price, plus a button. Views are reused
 * through a holder stored as the view's tag. The button reports presses to the OnClickView
 * callback given at construction.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.RouteInfo;
import com.lorvato.leadtour.model.RouteModle;

import java.util.List;

public class RouteScenicAdapter extends BaseAdapter {


    private Context context;
    private List<RouteInfo> list;

    OnClickView onClickView;
    public interface OnClickView{
        public void onClickCallBack(String title);
    }
    /**
     * 构造器
     *
     * @param context
     */
    public RouteScenicAdapter(Context context, RouteModle routeModle, OnClickView onClickView) {
        this.context = context;
        // The route list is read from the model once, here. getCount, getItem and getView then use
        // that list directly.
        this.list = routeModle.getData();
        this.onClickView=onClickView;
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
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final RouteInfo mContent = list.get(position);
        // A row is inflated, and its views looked up, only when no recycled view is passed in. The
        // holder is saved as the tag so that later calls can skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.route_scenic_adapter_item, null);
            viewHolder.route_name = (TextView) convertView
                    .findViewById(R.id.route_name);

            viewHolder.type_order = (TextView) convertView
                    .findViewById(R.id.type_order);

            viewHolder.rmb_tx = (TextView) convertView
                    .findViewById(R.id.rmb_tx);

            viewHolder.am_tx = (TextView) convertView.findViewById(R.id.am_tx);

            viewHolder.affi_over = (Button) convertView.findViewById(R.id.affi_over);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.route_name.setText(mContent.getName());
        viewHolder.type_order.setText(mContent.getIntroduction());
        // With a price of 100 and a dollar price of 15, the two fields read " ¥ 100" and " /  $
        // 15", which line up as one price line.
        viewHolder.rmb_tx.setText(" ¥ "+mContent.getPrice());
        viewHolder.am_tx.setText(" /  $ "+mContent.getDollarPrice());

        // Every row's button passes an empty string to the callback. The receiver cannot tell from
        // the argument which route was pressed.
        viewHolder.affi_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView.onClickCallBack("");
            }
        });
        return convertView;
    }



    class ViewHolder {

        TextView route_name;
        TextView type_order;
        TextView rmb_tx;
        TextView am_tx;
        Button affi_over;

    }




}

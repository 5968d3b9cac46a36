/*
 * Shows the list of all orders. onCreateView inflates the layout, starts a single order query
 * through gethttp and returns the view. The reply callback parses the JSON into an Orderentity.
 * When the reply holds data, the callback puts it into the pull-to-refresh list through a new
 * adapter and hides the title3 placeholder. When the data is null, it shows title3 instead.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.oderllistadapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.Orderentity;
import com.lorvato.leadtour.utils.ToastUtil;

/**
 * 所有订单
 *
 */
public class FragmentAllOrder extends Fragment {

    private PullToRefreshListView lv_ordert;
    private oderllistadapter adapter;
    RelativeLayout title3;
    /**
     * Each fragment instance builds its own HttpGetDate, whereas FragmentMyFriends uses the shared
     * instance from HttpGetDate.getInstance().
     */
    HttpGetDate mHttpGetDate = new HttpGetDate();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mview = inflater.inflate(R.layout.fragmentallorder, container, false);

        lv_ordert = (PullToRefreshListView) mview.findViewById(R.id.lv_ordert);

        gethttp();
        lv_ordert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        title3 = (RelativeLayout) mview.findViewById(R.id.title3);
        return mview;
    }

    public void gethttp() {
        // The parameter set stays empty, so the query carries no paging or filter values.
        RequestParams params = new RequestParams();
        mHttpGetDate.queryAllOrders(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int type, Object myobObject, String method) {
                // Only type 0 is handled; any other type leaves the list and the title3
                // placeholder unchanged, and a reply after the user left the screen is dropped.
                if (type == HttpGetDate.HTTP_CODE_SUCCESSFUL && getActivity() != null) {
                    try {
                        // A null reply object or JSON that does not fit Orderentity throws here,
                        // and control passes to the catch below.
                        Orderentity mXchangentity = JSON.parseObject(myobObject.toString(), Orderentity.class);
                        if (mXchangentity.getData() != null) {
                            // Every successful reply builds a fresh adapter around the whole
                            // parsed entity, replacing any earlier one rather than updating it.
                            adapter = new oderllistadapter(mXchangentity, getActivity());
                            lv_ordert.setAdapter(adapter);
                            title3.setVisibility(View.GONE);
                        } else {
                            title3.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or binding ends in this toast, and the list
                        // and title3 keep whatever state they had.
                        ToastUtil.showCustomToast(getActivity(), "交易记录异常", R.drawable.sg_work_failure);
                    }
                }

            }
        });
    }
}

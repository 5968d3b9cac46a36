/*
 * Fetches unpaid orders with queryNotPayOrders when the view is created, parses the reply as
 * Orderentity and shows it through oderllistadapter. title3 is hidden when data is present. Null
 * data or an exception shows title3 or an error toast, or both.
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

public class FragmentNotPayOrder extends Fragment {

    private PullToRefreshListView lv_ordert;
    HttpGetDate mHttpGetDate = new HttpGetDate();
    RelativeLayout title3;
    /**
     * Replaced by a new adapter built from the whole reply on every gethttp call.
     */
    private oderllistadapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentallorder, container, false);

        lv_ordert = (PullToRefreshListView) view.findViewById(R.id.lv_ordert);

        gethttp();
        lv_ordert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });

        title3 = (RelativeLayout) view.findViewById(R.id.title3);
        return view;
    }

    public void gethttp() {
        // No parameters are sent, so paging and filtering are left to the request itself.
        RequestParams params = new RequestParams();

        //请求数据
        mHttpGetDate.queryNotPayOrders(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                // A reply that arrives after the user left the screen finds the fragment detached
                // and is dropped.
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL && getActivity() != null) {

                    try {
                        Orderentity order = JSON.parseObject(myobObject.toString(), Orderentity.class);
                        // Only null data counts as failure here; there is no success flag or
                        // empty-list check, so an empty list still gets an adapter.
                        if (order.getData() != null) {
                            adapter = new oderllistadapter(order, getActivity());
                            lv_ordert.setAdapter(adapter);
                            title3.setVisibility(View.GONE);
                        } else {
                            title3.setVisibility(View.VISIBLE);
                            // Null data shows both title3 and the error toast, while an exception
                            // shows only the toast.
                            ToastUtil.showCustomToast(getActivity(), getString(R.string.th_error_get), R.drawable.sg_work_failure);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showCustomToast(getActivity(), getString(R.string.th_error_get), R.drawable.sg_work_failure);
                    }
                }
            }
        });

    }

}

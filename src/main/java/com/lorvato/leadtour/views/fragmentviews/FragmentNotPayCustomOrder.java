/*
 * Fetches custom-tour orders with status 0 when the view is created and shows them in a
 * pull-to-refresh list through Customoderllistadapter. A failed flag, null data or an empty list
 * all give the same empty state: title3 and mNoData shown and the list hidden. A parse or access
 * exception shows an error toast instead.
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
import com.lorvato.leadtour.adapter.Customoderllistadapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.ListSpecialCustom;
import com.lorvato.leadtour.utils.ToastUtil;

/******************所有未支付的定制游**************************/
public class FragmentNotPayCustomOrder extends Fragment {

    /**
     * The list the response adapter is attached to; its item clicks do nothing.
     */
    private PullToRefreshListView lv_ordert;
    HttpGetDate mHttpGetDate = new HttpGetDate();
    RelativeLayout title3;
    private Customoderllistadapter adapter;
    /**
     * Empty-state view, only ever made visible here.
     */
    View mNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentallorder_coustom, container, false);

        lv_ordert = (PullToRefreshListView) view.findViewById(R.id.lv_ordert);

        gethttp();
        lv_ordert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });

        title3 = (RelativeLayout) view.findViewById(R.id.title3);
        mNoData = view.findViewById(R.id.title_noMess);
        return view;
    }

    private void gethttp() {
        RequestParams params = new RequestParams();
        // One request for page 1 with up to 500 rows; no further pages are loaded.
        params.put("pageNo", 1);
        params.put("pageSize", 500);
        params.put("status", 0);

        //请求数据
        mHttpGetDate.queryAllCustom(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                // Non-zero HTTP codes are ignored silently, with no toast and no view change, and
                // so is a reply that arrives after the user left the screen.
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL && getActivity() != null) {

                    try {
                        // fastjson parses the reply's string form into ListSpecialCustom.
                        ListSpecialCustom order = JSON.parseObject(myobObject.toString(),ListSpecialCustom.class);
                        if (order.isSuccessful()) {
                            if(order.getData() != null) {
                                // If the inner list is null, size() throws and the catch shows the
                                // error toast.
                                if (order.getData().getData().size() > 0) {
                                    adapter = new Customoderllistadapter(order, getActivity());
                                    lv_ordert.setAdapter(adapter);
                                    // Success only hides title3; the list and mNoData keep their
                                    // current visibility.
                                    title3.setVisibility(View.GONE);
                                }else {
                                    title3.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.VISIBLE);
                                    lv_ordert.setVisibility(View.GONE);
                                }
                            }else {
                                title3.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.VISIBLE);
                                lv_ordert.setVisibility(View.GONE);
                            }
                        }else {
                            // The server-reported failure gets the same empty state as no data,
                            // with no toast.
                            title3.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.VISIBLE);
                            lv_ordert.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        // The toast uses the shared "get failed" string and failure icon.
                        ToastUtil.showCustomToast(getActivity(), getString(R.string.th_error_get), R.drawable.sg_work_failure);
                    }
                }
            }
        });

    }

}

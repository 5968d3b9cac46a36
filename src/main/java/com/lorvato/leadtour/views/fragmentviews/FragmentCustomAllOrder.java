/*
 * Lists the user's custom orders and lets a pending one be opened for payment. onCreateView
 * inflates the layout and requests page 1 of up to 500 records through gethttp. The reply callback
 * fills the pull-to-refresh list through a new adapter when rows are present. Otherwise it hides
 * the list and shows the title3 and mNoData placeholders. Tapping a row reads the matching bean
 * from the adapter, and a status of "1" starts CustomPayActivity with the bean passed as the
 * "CustomObj" extra.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.content.Intent;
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
import com.lorvato.leadtour.model.ListSpecialCustomBean;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.CustomPayActivity;

/**
 * 所有订单
 */
public class FragmentCustomAllOrder extends Fragment {

    private PullToRefreshListView lv_ordert;
    private Customoderllistadapter adapter;
    RelativeLayout title3;
    HttpGetDate mHttpGetDate = new HttpGetDate();
    /**
     * The no-data view is shown together with title3 whenever the reply is unsuccessful, has no
     * data or has zero rows.
     */
    View mNoData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mview = inflater.inflate(R.layout.fragmentallorder_coustom, container, false);

        lv_ordert = (PullToRefreshListView) mview.findViewById(R.id.lv_ordert);
        gethttp();
        lv_ordert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Click position i is read as adapter item i - 1, so position 1 gives the
                    // first record. A tap before the adapter exists, or a position with no
                    // matching record, throws and lands in the catch below.
                    ListSpecialCustomBean mCustom = adapter.getItem(i - 1);
                    // Only status "1" opens the payment screen, and any other status does nothing.
                    // A null status throws and shows the toast.
                    if (mCustom.getStatus().equals("1")) {
                        Intent intent = new Intent(getActivity(), CustomPayActivity.class);
                        // The whole bean travels in the intent, so CustomPayActivity reads it back
                        // under the key "CustomObj".
                        intent.putExtra("CustomObj", mCustom);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    ToastUtil.showCustomToast(getActivity(), "该记录信息异常", R.drawable.sg_work_failure);
                }
            }
        });

        title3 = (RelativeLayout) mview.findViewById(R.id.title3);
        mNoData = mview.findViewById(R.id.title_noMess);
        return mview;
    }

    private void gethttp() {
        RequestParams params = new RequestParams();
        // One request fetches page 1 with a page size of 500, so any records past the 500th are
        // never loaded on this screen.
        params.put("pageNo", 1);
        params.put("pageSize", 500);

        mHttpGetDate.queryAllCustom(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int type, Object myobObject, String method) {
                // A reply that arrives after the user left the screen finds the fragment detached
                // and is dropped.
                if (type == HttpGetDate.HTTP_CODE_SUCCESSFUL && getActivity() != null) {
                    try {
                        ListSpecialCustom mXchangentity = JSON.parseObject(myobObject.toString(), ListSpecialCustom.class);
                        // There are three outcomes. Success with at least one row fills the list.
                        // Success with an empty inner list shows the empty state. A failed flag or
                        // null data also shows the empty state.
                        if (mXchangentity.isSuccessful() && mXchangentity.getData() != null) {
                            // The rows sit one level down, in getData().getData(); for example, a
                            // reply whose inner list has size 0 takes the else branch.
                            if (mXchangentity.getData().getData().size() > 0) {
                                adapter = new Customoderllistadapter(mXchangentity, getActivity());
                                lv_ordert.setAdapter(adapter);
                                title3.setVisibility(View.GONE);
                            } else {
                                // The empty state hides the list itself and shows both
                                // placeholders, so the list stays hidden until the fragment view
                                // is built again.
                                title3.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.VISIBLE);
                                lv_ordert.setVisibility(View.GONE);
                            }
                        } else {
                            title3.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.VISIBLE);
                            lv_ordert.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Parse or binding errors, including a null reply object, show the generic
                        // fetch-error string and leave the views as they were.
                        ToastUtil.showCustomToast(getActivity(), getString(R.string.th_error_get), R.drawable.sg_work_failure);
                    }
                }
            }
        });
    }
}

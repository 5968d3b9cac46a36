/*
 * Screen that loads a list of routes on offer and shows them in a ListView, or shows an
 * empty-state view when loading fails. When setContentView runs, it inflates the layout, binds the
 * views, starts the request and sets the title. The request shows a progress dialog, and the
 * callback dismisses it on every response before checking the result. A successful response is
 * parsed from JSON into RouteRoot, and the list's items come from an adapter built on its data.
 * The left layout button closes the screen.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.RouteScenicAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.RouteRoot;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class RouteScenicActivity extends SoftBaseActivity implements RouteScenicAdapter.OnClickView {

    @BindView(R.id.imv_next)
    ImageView mImageView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title3)
    View titleEmpt;
    @BindView(R.id.route_list)
    ListView mRouteListView;

    RouteScenicAdapter mRouteAdapter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_route_scenic);
        // Binding must come before getRouteScenic, because the response callback uses
        // mRouteListView and titleEmpt.
        ButterKnife.bind(this);
        getRouteScenic();
        setTitle(getString(R.string.butler_butlerView_buy));
    }

    @OnClick({R.id.left_layout})
    public void onViewClick(View view) {
        // Only the left layout id is handled, and it finishes the activity.
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        // The right-side icon and text are not used on this screen.
        mImageView.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClickCallBack(String setPaid) {

    }


    private void getRouteScenic() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        // Asks for the first page of up to 300 routes, so one request is meant to fetch the whole
        // list.
        params.put("pageNo", 1);
        params.put("pageSize", 300);

        showDialog(this);
        mHttpGetDate.routeBuy(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                dismissDialog();
                // On any other response code nothing changes after the dialog closes, and the
                // empty view is not shown.
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    try {
                        RouteRoot routeModle = JSON.parseObject(myobObject.toString(), RouteRoot.class);
                        if (routeModle.isSuccessful()) {
                            if (routeModle.getData() != null) {
                                // The adapter is built only when there is at least one route.
                                if (routeModle.getData().getData().size() > 0) {
                                    mRouteAdapter = new RouteScenicAdapter(RouteScenicActivity.this, routeModle.getData(), RouteScenicActivity.this);
                                }
                            }
                            // If the data is null or empty, mRouteAdapter is still null here, so
                            // the list gets no rows, but titleEmpt stays hidden.
                            mRouteListView.setAdapter(mRouteAdapter);
                        } else {
                            mRouteListView.setVisibility(View.GONE);
                            titleEmpt.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any exception, from JSON parsing or from reading the nested data, is
                        // treated like an unsuccessful result.
                        mRouteListView.setVisibility(View.GONE);
                        titleEmpt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}

/*
 * Lists the service periods fetched from the server and opens BindMesActivity for the one tapped.
 * setContentView inflates and binds the layout, sets the title and starts the request at once
 * behind a progress dialog. getHttpData closes the dialog, parses the PERIOD_SERVICE reply and
 * builds a new PeriodAdapter around the returned list. onItemClick then passes the chosen id to
 * BindMesActivity under the extra key serviced.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.PeriodAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.PeriodServiceentity;
import com.lorvato.leadtour.model.PeriodServiceentityItem;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class ServicePeriodActivity extends SoftBaseActivity implements PeriodAdapter.OnItemClickListener, HttpGetDate.OnHttpDataListener {

    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    @BindView(R.id.rcly_period)
    RecyclerView mReclyView;
    PeriodAdapter mPeriodAdapter;
    List<PeriodServiceentityItem> mPeriodServices;
    String mCheckCid = "";

    /**
     * httpGet类
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_period);
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_order_Term_of_validity));
        // The request starts here, as soon as the views are bound; initDate does nothing.
        mServicePeriod();
    }

    @Override
    public void initDate() {

    }

    @OnClick({R.id.left_layout})
    public void viewClick(View v) {

        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initUI() {

        mNext.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    /**
     * 服务列表
     */
    public void mServicePeriod() {
        RequestParams params = new RequestParams();
        showDialog(this);
        mHttpGetDate.mPerviceService(params, this);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // The dialog closes before the method check, so any reply dismisses it, whatever its
        // method or code.
        dismissDialog();
        // Matching is case-sensitive, and this check sits outside the try, so a null method is not
        // caught here.
        if (method.equals("PERIOD_SERVICE")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        PeriodServiceentity jsonResult = JSON.parseObject(myobObject.toString(),
                                PeriodServiceentity.class);
                        if (jsonResult.isSuccessful()) {
                            if (jsonResult.getData() != null) {
                                mPeriodServices = new ArrayList<PeriodServiceentityItem>();
                                mPeriodServices = jsonResult.getData();
                                // A new adapter is made on every successful reply, so a repeated
                                // load replaces the list rather than appending to it. This
                                // activity fills both leading arguments, and because it implements
                                // PeriodAdapter.OnItemClickListener, taps reach onItemClick.
                                mPeriodAdapter = new PeriodAdapter(this, this,
                                        mPeriodServices);
                                mReclyView.setAdapter(mPeriodAdapter);
                                // The layout manager and animator are attached only after data
                                // arrives, so until then the RecyclerView has no layout manager
                                // and shows no rows.
                                mReclyView.setLayoutManager(new LinearLayoutManager(
                                        getActivity()));
                                mReclyView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
                            } else {
                                ToastUtil.fastToast(
                                        getString(R.string.th_error_get_data_no), Toast.LENGTH_LONG);
                            }
                        } else {
                            ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        // A parse error or a null reply body gives the same no-data toast as a
                        // missing data list.
                        ToastUtil.fastToast(
                                getString(R.string.th_error_get_data_no), Toast.LENGTH_LONG);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onItemClick(String id) {
        Intent intent = new Intent(this, BindMesActivity.class);
        // The receiving activity must read the id under the key serviced.
        intent.putExtra("serviced", id);
        startActivity(intent);

    }
}

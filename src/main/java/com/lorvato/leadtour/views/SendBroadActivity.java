/*
 * Shows the current tour's broadcast notices in a list. setContentView inflates and binds the
 * layout, sets the title and attaches a BroadAdapter over an empty list. initDate then asks
 * HttpGetDate for every notice of the tour held in SoftApplication and passes this activity as the
 * listener. getHttpData refills that same list in place in reverse server order and notifies the
 * adapter, or shows a toast when the reply has no data or reports failure.
 */
package com.lorvato.leadtour.views;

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
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.BroadAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BoradInfo;
import com.lorvato.leadtour.model.BoradItem;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class SendBroadActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {
    @BindView(R.id.recycle_broad)
    RecyclerView mRecbroad;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    List<BoradItem> boradItems;
    BroadAdapter broadAdapter;
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_broad);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tpip_notifications));
        boradItems=new ArrayList<BoradItem>();
        mRecbroad.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecbroad.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
        // getHttpData later refills boradItems in place and calls notifyDataSetChanged instead of
        // building a new adapter, so boradItems must not be reassigned.
        broadAdapter=new BroadAdapter(this,boradItems);
        mRecbroad.setAdapter(broadAdapter);
    }

    @Override
    public void initDate() {
        // Relies on setContentView having already created boradItems and broadAdapter, which
        // getHttpData uses when the reply arrives.
        getAllBoradInfo();
    }

    @OnClick({R.id.left_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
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
     * 获取广播列表信息
     */
    public void getAllBoradInfo() {
        RequestParams params = new RequestParams();
        // mCurrentModle must already be set, or getId throws a NullPointerException before any
        // request is sent.
        params.put("tourId", SoftApplication.getInstance().mCurrentModle
                .getId());
        mHttpGetDate.getAllBoradInfo(params, this);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        try{
            // Only replies tagged GET_ALL_BORAD, in any letter case, are handled; any httpCode
            // other than success falls through the switch with no message.
            if (method.equalsIgnoreCase("GET_ALL_BORAD")){
                switch (httpCode){
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        BoradInfo boradInfos=JSON.parseObject(myobObject.toString(),BoradInfo.class);
                        // isSuccessful is the server's own flag inside an HTTP-successful reply,
                        // and when it is false the server's message is toasted as it stands.
                        if (boradInfos.isSuccessful()) {
                           if (boradInfos.getData()!=null) {
                               // Emptying first keeps a repeated load from duplicating the notices
                               // already shown.
                               if(boradItems.size()>0){
                                   boradItems.clear();
                               }
                               List<BoradItem> items=boradInfos.getData();
                               // Copies from the last index down, so server order is reversed: [a,
                               // b, c] becomes [c, b, a].
                               for (int i=(items.size()-1);i>=0;i--) {
                                   boradItems.add(items.get(i));
                               }
                                broadAdapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.fastToast(getString(R.string.th_error_get_data_no), Toast.LENGTH_LONG);
                            }
                       }else {
                            ToastUtil.fastToast(boradInfos.getMessage(), Toast.LENGTH_LONG);
                        }
                        break;

                }
            }
        }catch (Exception e){
            // A parse error, a null reply body or a null method all land here and are only logged,
            // and a parse error leaves the list as it was.
            e.printStackTrace();
        }
    }
}

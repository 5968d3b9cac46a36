/*
 * Screen that binds a security service to one of the members passed in as the "paylist" extra. The
 * list feeds a BindMemberAdapter, whose item clicks store the chosen id card number in mCheckCid.
 * The activate button posts that number through HttpGetDate, with this activity acting as the
 * reply listener. A successful reply broadcasts an update, opens HomeActivity and finishes. A
 * failure message or parse error is shown as a toast.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.lorvato.leadtour.adapter.BindMemberAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuyServiceMember;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * 激活安必信服务 ，判断是否绑定
 */

public class AutoActivateServiceActivity extends SoftBaseActivity implements BindMemberAdapter.OnItemClickListener, HttpGetDate.OnHttpDataListener {
    @BindView(R.id.rcly_member_bind)
    RecyclerView mReclyView;
    @BindView(R.id.right_layout)
    RelativeLayout mRelativ;
    BindMemberAdapter memberAdapter;
    ArrayList<BuyServiceMember> mBuyServices = new ArrayList<>();
    /**
     * Holds the id card number of the selected member; an empty string means none has been picked
     * yet.
     */
    String mCheckCid = "";

    HttpGetDate mHttpGetDate;

    public AutoActivateServiceActivity() {
        new HttpGetDate();
        // The shared HttpGetDate is taken at construction, before any lifecycle callback, so
        // activateService can use it.
        mHttpGetDate = HttpGetDate.getInstance();
    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activate_service);
        ButterKnife.bind(this);
        setTitle(getString(R.string.butler_bindingInfo_TheBindingInformation));
        // The adapter gets this list and this activity as its click listener; selection then
        // arrives through onItemClick.
        mBuyServices = (ArrayList<BuyServiceMember>) getIntent().getSerializableExtra("paylist");
        memberAdapter = new BindMemberAdapter(this, this, mBuyServices);
        mReclyView.setAdapter(memberAdapter);
        mReclyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReclyView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        mRelativ.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.left_layout, R.id.activate_finger, R.id.activate_affi})
    public void viewClick(View v) {
        switch (v.getId()) {
            // The fingerprint option performs no action beyond closing the screen.
            case R.id.activate_finger://指纹认证
                finish();
                break;
            case R.id.activate_affi://绑定安必信
                // Without a selection the request is not sent; the user only gets a prompt to pick
                // a member.
                if (mCheckCid.equals("") || mCheckCid == null) {
                    ToastUtil.fastToast("请选择当前用户", Toast.LENGTH_LONG);
                } else {
                    activateService();
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(String cid) {
        // Each tap overwrites the previous choice, so the request uses the last member tapped.
        mCheckCid = cid;
    }

    /**
     * 绑定安必信
     */
    public void activateService() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("idcardNo", mCheckCid);
        showDialog(AutoActivateServiceActivity.this);
        // The reply comes back through getHttpData below, tagged by params.
        mHttpGetDate.activateService(requestParams, this);
    }

    @Override
    public void getHttpData(int code, Object object, String params) {
        // The dialog opened in activateService is closed before the tag and code are checked, so
        // it goes away for every reply.
        dismissDialog();
        // Only replies tagged "BIND_SERVICE" are acted on; any other tag is ignored.
        if (params.equals("BIND_SERVICE")) {
            switch (code) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        JsonResult jsonResult = JSON.parseObject(object.toString(), JsonResult.class);
                        // A transport success can still carry a failed result, and in that case
                        // the server's message is shown instead.
                        if (jsonResult.isSuccessful()) {
                            ToastUtil.fastToast("绑定成功", Toast.LENGTH_LONG);
                            // Sends a local broadcast with this action string so receivers in the
                            // app can refresh after the binding.
                            Intent mIntent = new Intent("android.intent.action.UPDATE_BROADCAST");
                            LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
                            ActivityUtil.next(getActivity(), HomeActivity.class);
                            finish();
                        }else {
                            ToastUtil.fastToast(jsonResult.getMessage(),Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        // Reached when the reply body cannot be parsed or its fields are missing.
                        ToastUtil.fastToast("绑定失败", Toast.LENGTH_LONG);
                    }
                    break;
            }
        }
    }
}

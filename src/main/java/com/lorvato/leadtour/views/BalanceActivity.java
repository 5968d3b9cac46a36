/*
 * Wallet screen that shows the balance in RMB or US dollars. setContentView binds the views and
 * fetches the account through HttpGetDate. The reply stores the account and writes the amount for
 * the selected tab into the balance text. Tapping a currency tab switches moneyType, the
 * highlighted tab, symbol and heading, and shows the stored amount for that currency. Other taps
 * open the recharge details or deposit screens, or go back.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.BalanceData;
import com.lorvato.common.model.UserAccountBean;
import com.lorvato.common.model.UserAccountLogsBean;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.ArrayList;

/**
 * 我的余额
 */
public class BalanceActivity extends SoftBaseActivity {

    @BindView(R.id.tv_rmb)
    TextView tv_rmb;//人民币
    @BindView(R.id.tv_dor)
    TextView tv_dor;//美元
    @BindView(R.id.tv_banlance_money)
    TextView tv_banlance_money;//我的余额
    @BindView(R.id.right_layout)
    RelativeLayout right_layout;//充值明细
    @BindView(R.id.imv_next)
    ImageView imv_next;//明细图标
    @BindView(R.id.iv_rmbordor)
    TextView iv_rmbordor;//图标 人民币和美元
    @BindView(R.id.tv_yue)
    TextView tv_yue;//我的余额

    private UserAccountBean userAccount;//用户充值

    private ArrayList<UserAccountLogsBean> userAccountLogs;//余额明细

    /**
     * Read by the balance callback to decide which amount to display; the tab handlers set it.
     */
    private String moneyType = "0";// 默认选择人民币   //0是人民币1是美元

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activitybalance);
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_wallet));
        // The dialog is closed at the start of getbalance, before the request is sent, so it does
        // not cover the network wait.
        showDialog(this);
        getbalance();
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        imv_next.setImageResource(R.drawable.banlancelist);//右侧加了明细
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.left_layout, R.id.tv_rmb, R.id.tv_dor, R.id.right_layout/*充值明细*/, R.id.tv_deposit/*充值*/})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.right_layout://充值明细
                Intent intent = new Intent(this, BanlanceDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_deposit://充值
                ActivityUtil.next(this, DepositStepActivity.class);
                break;
            case R.id.tv_rmb://人民币
                //显示人民币
                if (userAccount != null) {
                    if (userAccount.getAmount() != null)
                        tv_banlance_money.setText(userAccount.getAmount());
                }
                moneyType = "0";
                // Clearing the other tab's background leaves the rounded shape only on the
                // selected tab.
                tv_dor.setBackground(null);
                tv_rmb.setBackgroundResource(R.drawable.shape_round);

                iv_rmbordor.setText("¥");
                tv_yue.setText(getString(R.string.me_wallet_Balance￥));
                break;
            case R.id.tv_dor://美元
                //显示美元
                if (userAccount != null) {
                    if (userAccount.getDollarAmount() != null)
                        tv_banlance_money.setText(userAccount.getDollarAmount());
                }
                moneyType = "1";
                tv_rmb.setBackground(null);
                tv_dor.setBackgroundResource(R.drawable.shape_round);

                iv_rmbordor.setText("$");
                tv_yue.setText(getString(R.string.me_wallet_Balance$));
                break;
        }
    }

    /**
     * @Method: http请求查询我的账户余额
     */
    private void getbalance() {
        dismissDialog();
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams requestParams = new RequestParams();
        // The query sends no parameters.
        mHttpGetDate.queryBanlance(requestParams, new HttpGetDate.OnHttpDataListener() {

            @Override
            public void getHttpData(int code, Object object, String params) {
                // Only the success code is handled; other codes leave the screen showing its
                // current text.
                switch (code) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {
                            BalanceData jsonLogin = JSON.parseObject(object.toString(), BalanceData.class);
                            if (jsonLogin.isSuccessful()) {
                                if (jsonLogin.getData() != null) {
                                    // If the data has no account, the next line throws, and the
                                    // catch shows the error toast.
                                    userAccount = jsonLogin.getData().getUserAccount();//用户充值
                                    // The figure shown is that of the tab chosen, RMB by default.
                                    tv_banlance_money.setText("0".equals(moneyType) ? userAccount.getAmount() : userAccount.getDollarAmount());

                                    userAccountLogs = jsonLogin.getData().getUserAccountLogs();//余额明细
                                }
                            }
                        } catch (Exception e) {
                            // Reached on a parse failure or a missing account; the user sees a
                            // failure toast and the balance keeps its previous text.
                            e.printStackTrace();
                            ToastUtil.showCustomToast(getActivity(), getString(R.string.th_error_get), R.drawable.sg_work_failure);
                        }
                        break;
                }
            }
        });
    }
}

/*
 * Shows the user's transaction records in a pull-to-refresh list. setContentView binds the views,
 * sets the title and immediately starts a balance query. The asynchronous callback parses the
 * reply with fastjson into BalanceData. If there are no log entries, or parsing fails, it makes
 * title3 visible. Otherwise it builds an AdapterBalance over the logs and hides title3. Clicking
 * left_layout just finishes the activity.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.BalanceData;
import com.lorvato.common.model.UserAccountLogsBean;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.AdapterBalance;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.ArrayList;

public class BanlanceDetailsActivity extends SoftBaseActivity {

    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    @BindView(R.id.title3)
    RelativeLayout title3;
    private PullToRefreshListView lv_blance;
    private AdapterBalance adapter;
    private ArrayList<UserAccountLogsBean> userAccountLog;
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activitybanlancedetails);
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_wallet_TransactionRecord));
        // Looked up by hand rather than through @BindView, so the generated unbinder never clears
        // this field.
        lv_blance = (PullToRefreshListView) findViewById(R.id.lv_blance);
        getbalance();
    }

    @Override
    public void initDate() {

    }
    @OnClick(R.id.left_layout)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout: //返回
                finish();
                break;
        }
    }
    @Override
    public void initUI() {
        // The right-hand title-bar layout is not used on this screen.
        right_layout.setVisibility(View.GONE);
    }
    @Override
    public void initEvent() {
    }
   private void getbalance(){
       HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
       RequestParams params = new RequestParams();
       // The dialog opened here is dismissed at the start of the callback, whatever the result
       // code.
       showDialog(this);
       mHttpGetDate.queryBanlance(params, new HttpGetDate.OnHttpDataListener() {
           @Override
           public void getHttpData(int httpCode, Object myobObject, String method) {
               try {
                   dismissDialog();
                   // Any other code leaves the list and title3 exactly as they were, with no
                   // message.
                   if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                       // A null reply or a missing data object throws here, which lands in the
                       // catch and shows title3.
                       BalanceData data = JSON.parseObject(myobObject.toString(),BalanceData.class);
                       userAccountLog = data.getData().getUserAccountLogs();
                       // Null or empty log list: title3 is shown and no adapter is set, so the
                       // list stays as it was.
                       if (userAccountLog ==null||userAccountLog.size()==0) {
                           title3.setVisibility(View.VISIBLE);
                           return;
                       }
                       // A fresh adapter is built for every successful reply instead of refreshing
                       // an existing one.
                       adapter = new AdapterBalance(userAccountLog,getActivity());
                       lv_blance.setAdapter(adapter);
                       title3.setVisibility(View.GONE);
                   }

               } catch (Exception e) {
                   e.printStackTrace();
                   title3.setVisibility(View.VISIBLE);
               }
           }
       });
   }
}

/*
 * Screen with two ways into a steward service. btn_activite opens ActiviteServiceActivity and
 * btn_buy opens BuyServiceChoseActivity, and each then finishes this screen; left_layout only
 * closes it. getImagePhoto shows a progress dialog and sends a request that passes this activity
 * as its listener, so the reply comes back through getHttpData.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class BuyStewardActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {
    @BindView(R.id.view_gour)
    RelativeLayout mLinear;
    HttpGetDate mHttpGetDate = new HttpGetDate();

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_steward);
        ButterKnife.bind(this);

    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initDate() {

    }

    @OnClick({R.id.left_layout, R.id.btn_activite, R.id.btn_buy})
    public void viewClick(View view) {
        // Ids not listed here match no case, so the click does nothing.
        switch (view.getId()) {
            case R.id.btn_activite:
                ActivityUtil.next(BuyStewardActivity.this, ActiviteServiceActivity.class);
                finish();
                break;
            case R.id.btn_buy:
                ActivityUtil.next(BuyStewardActivity.this, BuyServiceChoseActivity.class);
                finish();
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    public void getImagePhoto() {
        RequestParams params = new RequestParams();
        showDialog(BuyStewardActivity.this);
        mHttpGetDate.getImagePhoto(params, BuyStewardActivity.this);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // The dialog opened in getImagePhoto is dismissed before the method name is checked, so it
        // closes for every reply, whichever request it answers.
        dismissDialog();
        if (method.equals("GET_PHOTO_IMA")) {
        }

    }
}

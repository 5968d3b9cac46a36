/*
 * Lets the user type a team number and checks it with the server before showing that team. On the
 * next-step button, enterNext validates the input and sends a logged-out user to LoginActivity.
 * Otherwise getTeamInfo requests the team. If the reply has data, it opens TeamInfoActivity with
 * the number and closes this screen.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.TeamInfo;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class JoinScheduleActivity extends SoftBaseActivity {

    @BindView(R.id.left_layout) RelativeLayout mExit;
    @BindView(R.id.imv_next) ImageView mImageView;
    @BindView(R.id.right_layout) RelativeLayout mNext;
    @BindView(R.id.team_no) EditText mTeamNo;
    @BindView(R.id.tv_right) TextView mTvRight;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_schedule);
        // The fields are bound here, so initUI, which touches them, must run after setContentView.
        ButterKnife.bind(this);
        setTitle(getString(R.string.trip_join));
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        mExit.setVisibility(View.VISIBLE);
        // Swaps the right title icon for the next-step text.
        mImageView.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.trip_addATourCity_TheNextStep));
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.left_layout, R.id.right_layout})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                enterNext();
                break;
        }
    }

    public void enterNext() {
        Intent intent;
        // Rejects empty trimmed input or fewer than six characters. The length is taken from the
        // untrimmed text; for example, "12345" fails and "123456" passes.
        if (StringUtils.isEmpty(mTeamNo.getText().toString().trim())||mTeamNo.length()<6) {
            ToastUtil.fastToast(getString(R.string.input_error),Toast.LENGTH_LONG);
        } else {
            // A null login object means no session, so no team request is sent.
            if(SoftApplication.getInstance().getJsonLogin()!=null){
                getTeamInfo();
            }else{
                intent = new Intent(SoftApplication.getInstance(),LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    public void getTeamInfo() {
        String teamNo = mTeamNo.getText().toString().trim();

        // Creates its own HttpGetDate instance instead of using getInstance().
        HttpGetDate mHttpGetDate = new HttpGetDate();
        RequestParams params = new RequestParams();
        params.put("teamNo",teamNo);
        showDialog(this);
        mHttpGetDate.getTeamInfo(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                // The dialog shown before the request is closed for every reply, whatever the
                // code.
                dismissDialog();
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {
                            TeamInfo jsonResult = JSON.parseObject(myobObject.toString(), TeamInfo.class);
                            // A reply without data, or one that fails to parse, is reported with
                            // the team_gone message.
                            if (jsonResult.getData()!=null) {
                                Intent myIntent = new Intent(JoinScheduleActivity.this, TeamInfoActivity.class);
                                // Reads the field again instead of reusing the teamNo that was
                                // sent, so it passes whatever the field holds when the reply
                                // arrives.
                                myIntent.putExtra("teamno", mTeamNo.getText().toString().trim());
                                startActivity(myIntent);
                                finish();
                            } else {
                                ToastUtil.showCustomToast(JoinScheduleActivity.this, getString(R.string.team_gone), R.drawable.sg_work_failure);
                            }
                        } catch (Exception e) {
                            ToastUtil.showCustomToast(JoinScheduleActivity.this, getString(R.string.team_gone), R.drawable.sg_work_failure);
                        }
                        break;
                    default:
                        // Any non-success code shows the th_error_get_data message.
                        ToastUtil.showCustomToast(JoinScheduleActivity.this, getString(R.string.th_error_get_data), R.drawable.sg_work_failure);
                        break;
                }
            }
        });
    }
}

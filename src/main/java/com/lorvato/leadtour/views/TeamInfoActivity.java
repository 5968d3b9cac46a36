/*
 * Shows one team, identified by a team number from the intent, and lets the user ask to join it
 * under a name they type. Setup inflates the layout, binds the views and sends a team lookup.
 * Results of both the lookup and the join request arrive in getHttpData, which tells them apart by
 * the method string and dismisses the progress dialog first. A successful join resets
 * SoftApplication.SCHEDULE_DATA_STATE to 0 and closes the screen, and a rejected or unreadable
 * lookup closes it as well. teamNo is the state the two requests share.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.TeamInfo;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class TeamInfoActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {
    @BindView(R.id.left_layout)
    RelativeLayout mExit;
    @BindView(R.id.imv_next)
    ImageView mImageView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.create_schedule)
    Button mCreate;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    @BindView(R.id.etx_my_name)
    EditText mMyname;
    @BindView(R.id.tx_team_name)
    TextView mTeamname;
    @BindView(R.id.tv_team_no)
    TextView mTeamnNo;
    HttpGetDate mHttpGetDate = new HttpGetDate();
    /**
     * Replaced by the "teamno" intent extra during setup; both requests send it as the "teamNo"
     * parameter.
     */
    String teamNo = "";

    @Override
    public void setContentView(Bundle savedInstanceState) {
        // The order matters: views can only be bound after the layout is inflated, and getTeamInfo
        // writes to mTeamnNo, so it must come after binding.
        setContentView(R.layout.activity_team_info);
        ButterKnife.bind(this);
        setTitle(getString(R.string.trip_Team_information));
        teamNo = getIntent().getStringExtra("teamno");
        getTeamInfo();
    }

    /**
     * With a team number it shows the number at once, then opens a dialog that getHttpData
     * dismisses; with an empty number it only toasts and leaves the screen open.
     */
    public void getTeamInfo() {
        if (StringUtils.isEmpty(teamNo)) {
            ToastUtil.fastToast(getString(R.string.th_error_get_data), Toast.LENGTH_LONG);
        } else {
            mTeamnNo.setText(teamNo);
            RequestParams params = new RequestParams();
            params.put("teamNo", teamNo);
            showDialog(this);
            mHttpGetDate.getTeamInfo(params, this);
        }

    }

    public void applyJooinTeam() {
        // Trimming means a name of only spaces becomes empty and is rejected, while "  Ann " is
        // sent as "Ann".
        String trueName = mMyname.getText().toString().trim();
        if (StringUtils.isEmpty(trueName)) {
            ToastUtil.fastToast(getString(R.string.input_error), Toast.LENGTH_LONG);
        } else if (StringUtils.isEmpty(teamNo)) {
            ToastUtil.fastToast(getString(R.string.input_error), Toast.LENGTH_LONG);
        } else {
            RequestParams params = new RequestParams();
            params.put("teamNo", teamNo);
            params.put("trueName", trueName);
            showDialog(this);
            // The "DO_APPLE_RESULT" tag must match the string getHttpData compares against, or the
            // reply is ignored and only the dialog is closed.
            mHttpGetDate.doApplyJoinTeam(params, this, "DO_APPLE_RESULT");
        }
    }

    @OnClick({R.id.left_layout, R.id.create_schedule, R.id.right_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // The create button and the right-hand area both submit the same join request.
            case R.id.create_schedule:
                applyJooinTeam();
                break;
            case R.id.right_layout:
                applyJooinTeam();
                break;

        }
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        // Shows the back area and hides the next arrow and right text, which this screen does not
        // use.
        mExit.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Dismissed before any branching so that every reply, including an unrecognised method,
        // closes the dialog.
        dismissDialog();
        if (method.equals("DO_APPLE_RESULT")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        // A null payload or unparsable body throws here and lands in the catch,
                        // which shows the join-failed toast.
                        JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                        if (jsonResult.isSuccessful()) {
                            ToastUtil.showCustomToast(this, getString(R.string.trip_join_the_team), R.drawable.sg_upload_success);
                            SoftApplication.SCHEDULE_DATA_STATE = 0;
                            finish();
                        } else {
                            ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                        }


                    } catch (Exception e) {
                        ToastUtil.showCustomToast(this, getString(R.string.trip_join_Fail), R.drawable.sg_work_failure);
                    }
                    break;
                // Any non-success HTTP code keeps the screen open, so the user can tap join again.
                default:
                    ToastUtil.showCustomToast(this, getString(R.string.th_error_get_data), R.drawable.sg_work_failure);
                    break;
            }
        } else if (method.equals("GET_TEAM_INFO")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        // On success only the team name is filled in; the number was already shown
                        // before the request.
                        TeamInfo jsonResult = JSON.parseObject(myobObject.toString(), TeamInfo.class);
                        if (jsonResult.isSuccessful()) {
                            mTeamname.setText(jsonResult.getData().getName());
                        } else {
                            // Unlike a failed join, a rejected lookup closes the screen, since
                            // there is no team to join.
                            ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                            finish();
                        }
                    } catch (Exception e) {
                        ToastUtil.showCustomToast(this, getString(R.string.team_gone), R.drawable.sg_work_failure);
                        finish();
                    }
                    break;
                // A transport failure leaves the screen open with the team name blank.
                default:
                    ToastUtil.showCustomToast(this, getString(R.string.th_error_get_data), R.drawable.sg_work_failure);
                    break;
            }
        }
    }
}

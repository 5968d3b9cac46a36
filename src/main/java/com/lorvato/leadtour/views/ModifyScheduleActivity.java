/*
 * Edits either the team name or the departure date of the current model held in SoftApplication,
 * chosen by the "type" string the starting Intent supplies. setContentView shows only the widget
 * for that type, and initUI prepares the title bar and a year-month-day picker. onViewClick
 * handles the back, pick-date and submit clicks. Submitting sends id, name and start date to
 * HttpGetDate.modifyTeamInfo, and getHttpData writes the result back to the shared model and the
 * caller.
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
import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.Date;

/**
 * 功能： 修改日程信息
 */
public class ModifyScheduleActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    @BindView(R.id.et_city)
    EditText mTeamName; // 团队名称
    @BindView(R.id.left_layout)
    RelativeLayout mExit;
    @BindView(R.id.imv_next)
    ImageView mImageView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_chose_time)
    TextView mChoseTime;  // 出发时间

    TimePickerView pvTime;

    HttpGetDate mHttpGetDate = new HttpGetDate();


    /**
     * "teamname" selects name editing; any other value read from the Intent selects date editing.
     */
    String type = ""; // 有两种情况 一种是修改团队名称，另一种是修改时间

    /**
     * All three are reloaded from the current model on each submit, so the field the user did not
     * edit keeps the model's value and the request always carries both name and date.
     */
    String mId = "";
    String mName = "";
    String mTime = "";


    @Override
    public void setContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_modify_schedule);

        ButterKnife.bind(this);

        // The starting Intent must carry a "type" extra, since the branch below depends on it.
        type = getIntent().getStringExtra("type");

        if(type.equals("teamname")){
            setTitle("团队名称");
            mTeamName.setHint("修改团队名称");
            mTeamName.setText(SoftApplication.getInstance().mCurrentModle.getName());
            mChoseTime.setVisibility(View.GONE);
        }
        else {
            setTitle("出发时间");
            mTeamName.setVisibility(View.GONE);
            mChoseTime.setText(SoftApplication.getInstance().mCurrentModle.getStart_date());
        }



    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

        mExit.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");

        // The picker starts at the current date and is cyclic and cancelable; a chosen date is
        // shown in mChoseTime via StringUtils.getTime, and that text is what gets submitted.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mChoseTime.setText(StringUtils.getTime(date));
            }

        });


    }

    @Override
    public void initEvent() {

    }

    /**
     * One handler serves all three ids; the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.left_layout, R.id.tv_chose_time,R.id.right_layout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:

                finish();

                break;

            case R.id.tv_chose_time:

                pvTime.show();

                break;



            case R.id.right_layout:

                modifyScheduleInfo();

                break;
        }
    }


    // 准备修改日程信息
    public void modifyScheduleInfo(){

        // Rereading the model here discards any value left from an earlier attempt that failed
        // validation or the request.
        mId = SoftApplication.getInstance().mCurrentModle.getId();
        mName = SoftApplication.getInstance().mCurrentModle.getName();
        mTime = SoftApplication.getInstance().mCurrentModle.getStart_date();

        if(type.equals("teamname"))
        {
            if(StringUtils.isEmpty(mTeamName.getText().toString().trim()) || mTeamName.length() < 0){
                ToastUtil.fastToast("请输入完整信息",Toast.LENGTH_LONG);
                return;
            }
           // Example: with type "teamname" and input "  Alpha  ", mName becomes "Alpha" while
           // mTime stays the model's start date.
           mName = mTeamName.getText().toString().trim();

        }
        else {

            if(StringUtils.isEmpty(mChoseTime.getText().toString().trim()) || mChoseTime.length() < 0){
                ToastUtil.fastToast("请输入完整信息",Toast.LENGTH_LONG);
                return;
            }
            // In date mode the trimmed text of mChoseTime, initially the model's start date, is
            // sent.
            mTime = mChoseTime.getText().toString().trim();

        }


        // 开始做修改操作
        RequestParams params = new RequestParams();
        params.put("tourId", mId);
        params.put("name", mName);
        params.put("startDate", mTime);

        // The progress dialog opened here is closed first thing in getHttpData, whatever the
        // outcome.
        showDialog(this);
        mHttpGetDate.modifyTeamInfo(params,this);


    }

    // 修改成功以后，返回上一个界面，并且带回数据，供上一个界面修改
    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {

        dismissDialog();

        // Only MODIFY_TEAM_INFO with the success code is handled; any other code just leaves the
        // dialog closed and the screen open.
        if(method.equals("MODIFY_TEAM_INFO")){
            switch (httpCode){

                case HttpGetDate.HTTP_CODE_SUCCESSFUL:

                    try {

                        // The response is parsed as a JsonResult; if it reports failure, its
                        // message is toasted and the user can submit again.
                        JsonResult jsonResult  = JSON.parseObject(myobObject.toString(),JsonResult.class);

                        if(jsonResult.isSuccessful()){

                            ToastUtil.fastToast("修改成功",Toast.LENGTH_LONG);
                            Intent mIntent = new Intent();
                            mIntent.putExtra("name", mName);
                            mIntent.putExtra("time",mTime);
                            mIntent.putExtra("type",type);

                            // Both fields are written back to the shared model, so a later screen
                            // or submit reads the new values.
                            SoftApplication.getInstance().mCurrentModle.setName(mName);
                            SoftApplication.getInstance().mCurrentModle.setStart_date(mTime);


                            // Result code 100 carries name, time and type, so the caller can tell
                            // which field was edited.
                            ModifyScheduleActivity.this.setResult(100, mIntent);
                            this.finish();
                        }
                        else {
                            ToastUtil.fastToast(jsonResult.getMessage(),Toast.LENGTH_LONG);
                        }

                    }catch (Exception e){
                        // A parse error or other exception is only printed; the dialog is already
                        // gone and the activity stays open.
                        e.printStackTrace();
                    }


                    break;


            }
        }
    }
}

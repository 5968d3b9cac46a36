/*
 * Renames a group. It reads the group number and current name from the "teamno" and "teamname"
 * extras and prefills the input with the name. Tapping the right title text sends the new name
 * through HttpGetDate, whose reply arrives in getHttpData. On success the screen returns the name
 * to its caller under "teamName" with result code 1024 and closes. The teamName field carries the
 * accepted name from the click to the reply.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class ModifyGroupNameActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {


    @BindView(R.id.ed_txt_nick)
    EditText mEditRight;
    @BindView(R.id.imv_next)
    ImageView mImagRight;
    @BindView(R.id.iv_back)
    ImageView mTitleLeft;
    @BindView(R.id.tv_right)
    TextView mTitleRight;

    /**
     * Shared request helper; replies come back into getHttpData on this activity.
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    //群名称
    String teamName = "";
    String teamNo;

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        // Shows the back icon and the completion text used as the submit button, and hides the
        // next icon.
        mTitleLeft.setVisibility(View.VISIBLE);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(getString(R.string.friends_complete_title));
        mImagRight.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_group_name);
        ButterKnife.bind(this);
        // Both extras are read once here; the click handler compares against the original name by
        // reading the extra again.
        teamNo = getIntent().getStringExtra("teamno");
        teamName = getIntent().getStringExtra("teamname");
        setTitle(getString(R.string.friends_groupchat_name_title));
        mEditRight.setText(teamName);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                {
                    String mTeamName = mEditRight.getText().toString();
                    // Rejects empty input and input equal to the original name, so an unchanged
                    // name never sends a request and shows the error toast instead.
                    if (mTeamName == null || mTeamName.equals("") || mTeamName.equals(getIntent().getStringExtra("teamname"))){
                        ToastUtil.fastToast("请输入正确的群名称", Toast.LENGTH_LONG);
                    } else {
                        // Stored before sending so the success reply can hand the same name back
                        // to the caller.
                        teamName = mTeamName;
                        modifyGroupInfo(teamNo, mTeamName);
                    }
                }
                break;
        }
    }

    /**
     * 修改群名称
     */
    public void modifyGroupInfo(String teamNo, String teamName) {
        RequestParams params = new RequestParams();
        //群组编号
        params.put("teamNo", teamNo);
        //群名称
        params.put("teamName", teamName);

        mHttpGetDate.modifyGroupName(params, this);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Only the rename reply is handled; any non-success HTTP code is ignored with no feedback.
        if (method.equals("MODIFY_GROUP")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        JsonResult result = JSON.parseObject(myobObject.toString(), JsonResult.class);
                        // The session must be "Login" and the result successful; a logged-in
                        // failure shows the server message as is, and a non-login reply falls back
                        // to a generic failure text when the message is null.
                        if (result.getLoginStatus().equals("Login")) {
                            if (result.isSuccessful()) {
                                Intent mIntent = new Intent();
                                mIntent.putExtra("teamName", teamName);
                                // The caller reads the name under "teamName" (capital N, unlike
                                // the incoming "teamname") and must check for result code 1024.
                                setResult(1024, mIntent);
                                finish();
                                ToastUtil.fastToast("修改成功", Toast.LENGTH_LONG);
                            } else {
                                ToastUtil.fastToast(result.getMessage(), Toast.LENGTH_LONG);
                            }
                        } else {
                            ToastUtil.fastToast(result.getMessage() == null ? "操作失败" : result.getMessage(), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:

                    break;
            }
        }
    }
}

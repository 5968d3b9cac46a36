/*
 * Shows one user, identified by the TargetId extra, as an entry in a member grid. setContentView
 * reads the extras and, if TargetId is non-empty, asks HttpGetDate for that user's info.
 * getHttpData turns a successful reply into a GroupMemberInfo and sets it on the grid through
 * GridAddMemberAdapter. onActivityResult sets dataUpdate when a child screen returns a non-empty
 * teamNo, and the back button then opens GroupListActivity before closing.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.GridAddMemberAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.GroupMemberInfo;
import com.lorvato.leadtour.model.UserInfoByUID;
import com.lorvato.leadtour.server.DemoGridView;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class CreateGroupDetailActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    @BindView(R.id.iv_back)
    ImageView mTitleLeft;

    @BindView(R.id.gridview)
    DemoGridView mDemoGrid;

    GridAddMemberAdapter gAdapter;

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    /**
     * When this extra is null or empty no request is made, and the grid gets no adapter.
     */
    String mTargetId;//点击item上的userId
    private String privatechat = "";

    /**
     * Set only in onActivityResult, and read by the back handler to choose where to go.
     */
    boolean dataUpdate = false;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_detail_group);
        ButterKnife.bind(this);
        setTitle(getString(R.string.friends_group_name_name));
        mTargetId = getIntent().getStringExtra("TargetId");
        privatechat = getIntent().getStringExtra("type");
        if (mTargetId != null && !"".equals(mTargetId)) {
            getUserInfoByUid(mTargetId);
        }

        // Hides the right part of the title bar.
        RelativeLayout mRightLay = (RelativeLayout) findViewById(R.id.right_layout);
        mRightLay.setVisibility(View.GONE);
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

        mTitleLeft.setVisibility(View.VISIBLE);

    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // If a team number came back earlier, the group list is opened before this screen
                // closes; otherwise it just closes.
                if (dataUpdate) {
                    ActivityUtil.next(this, GroupListActivity.class);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 通过uid查询信息
     */
    public void getUserInfoByUid(String uid) {
        // Sends only the uid; the reply comes back through getHttpData under GETUINFO_BYUID.
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        mHttpGetDate.getByUidInfo(params, this);

    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // The progress dialog is dismissed for every callback, whatever its method or code.
        dismissDialog();
        if (method.equals("GETUINFO_BYUID")) {
//          通过uid 获取 用户信息
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        final UserInfoByUID result = JSON.parseObject(myobObject.toString(), UserInfoByUID.class);
                        if (result.getLoginStatus().equals("Login")) {
                            if (result.getData() != null) {
                                // Name, gender and head image come from the reply, but auid is
                                // taken from mTargetId.
                                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                                groupMemberInfo.setNickName(result.getData().getNickName());
                                groupMemberInfo.setGender(result.getData().getGender());
                                groupMemberInfo.setHeadImage(result.getData().getHeadImage());
                                groupMemberInfo.setAuid(mTargetId);
                                // Each successful reply builds a new single-member adapter that
                                // replaces the grid's previous one.
                                gAdapter = new GridAddMemberAdapter(this, groupMemberInfo);
                                mDemoGrid.setAdapter(gAdapter);
                            } else {
                                ToastUtil.fastToast("没有群成员信息", Toast.LENGTH_LONG);
                            }
                        } else {
                            ToastUtil.fastToast(result.getMessage() == null ? "操作失败" : result.getMessage(), Toast.LENGTH_LONG);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }

    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only result codes 256 and 512 are examined; e.g. 512 with a non-empty teamNo sets
        // dataUpdate, while any other code leaves it as it was.
        if (resultCode == 256 || resultCode == (256 * 2)) {
            String teamNo = data.getStringExtra("teamNo");
            // An empty or null teamNo leaves the flag unchanged, and once true it stays true.
            if (teamNo != null && !"".equals(teamNo)) {
                dataUpdate = true;
            }

        }
    }
}

/*
 * Shows one group chat's members, its name and the user's nickname, and lets the user rename the
 * group or leave or dissolve it. setContentView reads the group id from the intent and requests
 * the member list through the shared HttpGetDate. HttpGetDate answers in getHttpData, tagged by a
 * method string. A successful member reply fills the grid and sets isCreate, which later picks
 * dissolve over leave and relabels the quit button. A successful leave or dissolve removes the
 * local RongIM conversation and then opens GroupListActivity; onActivityResult reloads or renames
 * after the rename screen returns.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.GridMemberAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.GroupMemberInfo;
import com.lorvato.leadtour.model.GroupMemberRoot;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.server.DemoGridView;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class GroupDetailActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    @BindView(R.id.iv_back) ImageView mTitleLeft;
    @BindView(R.id.gridview) DemoGridView mDemoGrid;
    @BindView(R.id.group_name) TextView mTxTeamNick;
    @BindView(R.id.my_group_name) TextView mTxMyNick;
    @BindView(R.id.group_quit) Button mQuitButton;

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    /**
     * Group id from the "TargetId" extra. It is used for the member request, the rename screen,
     * the leave or dissolve request and the conversation removal.
     */
    String mTargetId;
    /**
     * Empty until the member list loads; it is passed to the rename screen and replaced by a 0x400
     * result.
     */
    String mTeamName = "";
    GridMemberAdapter gAdapter;
    private String privatechat = "";
    /**
     * False until a member reply shows the user is the leader, so a quit tap before that always
     * takes the quitTeam path.
     */
    boolean isCreate = false;
    ArrayList<GroupMemberInfo> teamMember;
    /**
     * Set once a 0x100 or 0x200 result reloads the list; it makes the back button open
     * GroupListActivity instead of only closing.
     */
    boolean dataUpdate;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail_group);
        ButterKnife.bind(this);
        setTitle(getString(R.string.friends_group_name_name));
        // When this extra is null or empty, no request is sent and the screen keeps its layout
        // defaults.
        mTargetId = getIntent().getStringExtra("TargetId");
        privatechat = getIntent().getStringExtra("type");

        if (mTargetId != null && !"".equals(mTargetId)) {
            getGroupChatList(mTargetId);
        }
        RelativeLayout mTitleRight = (RelativeLayout) findViewById(R.id.right_layout);
        mTitleRight.setVisibility(View.GONE);
        teamMember = new ArrayList<>();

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


    /**
     * One handler for the back image, the quit button and the group name; the view binder routes
     * all three clicks here.
     */
    @OnClick({R.id.iv_back, R.id.group_quit, R.id.group_name})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (dataUpdate) {
                    ActivityUtil.next(GroupDetailActivity.this, GroupListActivity.class);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.group_name:
                Intent intent = new Intent(this, ModifyGroupNameActivity.class);
                intent.putExtra("teamno", mTargetId);
                intent.putExtra("teamname", mTeamName);
                // The reply is matched by resultCode in onActivityResult; request code 1 is never
                // checked.
                startActivityForResult(intent, 1);
                break;
            case R.id.group_quit:
                deleteGroup(mTargetId);
                break;
        }
    }

    public void getGroupChatList(String teamNo) {
        RequestParams params = new RequestParams();
        params.put("teamNo", teamNo);
        // The progress dialog is closed at the top of getHttpData for every reply.
        showDialog(this);
        mHttpGetDate.getGroupMemberList(params, this);
    }

    public void deleteGroup(String teamNo) {
        RequestParams params = new RequestParams();
        params.put("teamNo", teamNo);
        // the leader dissolves the group, other members only leave it
        if (isCreate) {
            mHttpGetDate.deleteGroup(params, this);
        } else {
            // Both requests report to getHttpData, which handles the reply under either the
            // "DELETE_GROUP" or the "QUIT_TEAM" tag.
            mHttpGetDate.quitTeam(params, this, "QUIT_TEAM");
        }
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        dismissDialog();
        // Only a success code is handled for the member list; any other code just closes the
        // dialog.
        if (method.equals("GET_GROUP_MEMBER_LIST")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        GroupMemberRoot result = JSON.parseObject(myobObject.toString(), GroupMemberRoot.class);
                        if (result.getLoginStatus().equals("Login")) {
                            if (result.getData() != null && result.getData().getTeamMember() != null && result.getData().getTeamMember().size() > 0) {
                                teamMember = result.getData().getTeamMember();
                                // The user counts as creator when the team's leader id equals the
                                // logged-in user's id. For example, equal ids make isCreate true,
                                // relabel the quit button and send later quit taps to deleteGroup.
                                isCreate = (result.getData().getTeam().getLeader_id()).equals(SoftApplication.getInstance().getJsonLogin().getData().getId());
                                if (isCreate) {
                                    mQuitButton.setText(getString(R.string.dismiss_group));
                                }
                                // The adapter receives the whole reply and the creator flag, not
                                // just the member list.
                                gAdapter = new GridMemberAdapter(this, result, isCreate);
                                mDemoGrid.setAdapter(gAdapter);
                                mTeamName = result.getData().getTeam().getName();
                                mTxTeamNick.setText(result.getData().getTeam().getName());
                                mTxMyNick.setText(SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getNickName());
                            } else {
                                ToastUtil.showCustomToast(this.getActivity(), "没有群成员信息", R.drawable.sg_work_failure);
                            }
                        } else {
                            ToastUtil.showCustomToast(this.getActivity(), result.getMessage() == null ? getString(R.string.th_error_get_oper) : result.getMessage(), R.drawable.sg_work_failure);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (method.equals("DELETE_GROUP") || method.equals("QUIT_TEAM")) {
            try {
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        JsonResult result = JSON.parseObject(myobObject.toString(), JsonResult.class);
                        if (result.isSuccessful()) {
                            // Navigation happens only in onSuccess, after the group's conversation
                            // has been removed from RongIM's local conversation list.
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if(isCreate){
                                        ToastUtil.showCustomToast(getActivity(),getString(R.string.trip_applyFriends_TheDissolutionSuccess), R.drawable.sg_upload_success);
                                    }else{
                                        ToastUtil.showCustomToast(getActivity(),getString(R.string.trip_applyFriends_ExitSuccess), R.drawable.sg_upload_success);
                                    }
                                    // Asks SoftManager to close ConversationActivity, then opens
                                    // the group list and closes this screen.
                                    SoftManager.getAppManager().finishActivity(ConversationActivity.class);
                                    ActivityUtil.next(GroupDetailActivity.this, GroupListActivity.class);
                                    finish();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        } else {
                            ToastUtil.showCustomToast(this.getActivity(), result.getMessage() == null ? getString(R.string.th_error_get_oper) : result.getMessage(), R.drawable.sg_work_failure);
                        }
                        break;
                    default:
                        // Any non-success code for leave or dissolve shows the generic operation
                        // error.
                        ToastUtil.showCustomToast(this, getString(R.string.th_error_get_oper), R.drawable.sg_work_failure);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. 0x100 and 0x200 carry a "teamNo" extra and
        // reload members; 0x400 carries the new "teamName".
        switch (resultCode) {
            case 0x100:
            case 0x200:
                String teamNo = data.getStringExtra("teamNo");
                if (teamNo != null && !"".equals(teamNo)) {
                    // Reloads with the returned teamNo rather than mTargetId, and marks the data
                    // as changed for the back button.
                    getGroupChatList(teamNo);
                    dataUpdate = true;
                }
                break;
            case 0x400:
                // The new name is shown and kept for the next rename without another server
                // request.
                mTxTeamNick.setText(data.getStringExtra("teamName"));
                mTeamName = data.getStringExtra("teamName");
                break;
        }
    }
}

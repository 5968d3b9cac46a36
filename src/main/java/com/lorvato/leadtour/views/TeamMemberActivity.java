/*
 * Lists the members of the current trip's team. The order of SoftBaseActivity's onCreate steps
 * matters here: setContentView binds the adapter to mMembers. initDate then shows the loading
 * dialog and requests the members for the team number of SoftApplication's current trip. Later,
 * getHttpData dismisses the dialog, parses the reply and refills the list. An error at any stage
 * ends in a toast and leaves the list as it was.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.TeamFriends;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.TeamFriendsListAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.TeamMembers;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前行程的团队成员，领队在第一位；点头像打开该成员，点自己打开我的资料
 */
public class TeamMemberActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    /**
     * Shared HttpGetDate instance; this activity is passed as the listener, so replies arrive in
     * getHttpData.
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    private ListView mMemberListView;
    /**
     * The adapter holds this same list, so updates must change its contents in place and then
     * notify the adapter; assigning a new list would leave the adapter on the old one.
     */
    private final List<TeamFriends> mMembers = new ArrayList<TeamFriends>();
    private TeamFriendsListAdapter mAdapter;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_member);
        mTitle = (TextView) findViewById(R.id.tv_title);
        setTitle(getString(R.string.trip_team_members));
        mMemberListView = (ListView) findViewById(R.id.lv_team_member);
        mAdapter = new TeamFriendsListAdapter(this, mMembers);
        mMemberListView.setAdapter(mAdapter);
    }

    @Override
    public void initDate() {
        RequestParams params = new RequestParams();
        params.put("teamNo", SoftApplication.getInstance().mCurrentModle.getTeam_no());
        showDialog(this);
        mHttpGetDate.getAllFriends(params, this);
    }

    @Override
    public void initUI() {
        findViewById(R.id.left_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.right_layout).setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        ((RelativeLayout) findViewById(R.id.left_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Dismissed before the method name is checked, so any reply closes the loading dialog.
        dismissDialog();
        // Only the member request is handled, and replies for other methods are ignored.
        if (method.equals("GET_ALL_FRIENSA")) {
            if (httpCode != HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                ToastUtil.showCustomToast(this, getString(R.string.th_error_get), R.drawable.sg_work_failure);
                return;
            }
            try {
                // Malformed JSON throws here and reaches the catch below, which shows the generic
                // data error.
                TeamMembers members = JSON.parseObject(myobObject.toString(), TeamMembers.class);
                if (!members.isSuccessful()) {
                    ToastUtil.fastToast(members.getMessage(), Toast.LENGTH_LONG);
                } else if (members.getData() == null) {
                    ToastUtil.fastToast(getString(R.string.th_error_get_data_no), Toast.LENGTH_LONG);
                } else {
                    // Clearing first keeps a repeated load from duplicating members.
                    mMembers.clear();
                    mMembers.addAll(members.getData());
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                ToastUtil.showCustomToast(this, getString(R.string.th_error_get_data), R.drawable.sg_work_failure);
            }
        }
    }
}

/*
 * Lists the user's group chats and opens a RongIM group chat for the tapped one. The list is
 * fetched on every onStart, so it refreshes whenever the screen comes back into view. getHttpData
 * either fills the list and shows its count in a footer, or hides the list and shows an empty
 * view. Tapping a group starts the chat and closes this screen.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.GroupInfo;
import com.lorvato.common.model.GroupList;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.GroupAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import io.rong.imkit.RongIM;

public class GroupListActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    /**
     * Null until the first successful reply; a tap before then throws inside the click listener
     * and ends in the error toast.
     */
    private GroupAdapter gAdapter;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    private ListView mGroupListView;
    /**
     * Empty-state view, shown instead of the list when there are no groups or the request fails.
     */
    View mButtomView;
    private TextView mTextView;
    RelativeLayout mTitleLeft;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_list);
        mGroupListView = (ListView) findViewById(R.id.group_listview);
        View mFootView = LayoutInflater.from(this).inflate(R.layout.item_group_list_foot, null);
        mTextView = (TextView) mFootView.findViewById(R.id.foot_group_size);
        mTitle = (TextView) findViewById(R.id.tv_title);
        // The footer is added before any adapter is set, as ListView required before Android 4.4.
        mGroupListView.addFooterView(mFootView);
        mTitleLeft = (RelativeLayout) findViewById(R.id.left_layout);
        mTitleLeft.setVisibility(View.VISIBLE);
        RelativeLayout mTitleRight = (RelativeLayout) findViewById(R.id.right_layout);
        mTitleRight.setVisibility(View.GONE);
        mButtomView = findViewById(R.id.buttom_view);
        initData();
        setTitle(getString(R.string.friends_group_chat_title));
    }

    private void initData() {
        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // the last position is the footer row
                    if (position != gAdapter.getCount()) {
                        GroupInfo bean = (GroupInfo) gAdapter.getItem(position);
                        // The group's team number becomes the RongIM target id and its name the
                        // chat title; finishing removes this list from the back stack.
                        RongIM.getInstance().startGroupChat(GroupListActivity.this, bean.getTeam_no(),bean.getName());
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showCustomToast(GroupListActivity.this, "群组信息异常,不能发起聊天", R.drawable.sg_work_failure);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // Refetching here rather than once in setContentView keeps the list current after
        // returning from other screens.
        super.onStart();
        getGroupChatList();
    }


    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        // mTitleLeft is looked up in setContentView, so this must run after it.
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    public void getGroupChatList() {
        RequestParams params = new RequestParams();
        // Sent with no parameters and without a progress dialog.
        mHttpGetDate.getGroupChatList(params, this);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Only the "GET_GROUP_LIST" tag with a success code is handled; other replies change
        // nothing.
        if (method.equals("GET_GROUP_LIST")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        GroupList result = JSON.parseObject(myobObject.toString(), GroupList.class);
                        if (result.getLoginStatus().equals("Login")) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                gAdapter = new GroupAdapter(this, result.getData());
                                mGroupListView.setAdapter(gAdapter);
                                mGroupListView.setVisibility(View.VISIBLE);
                                mButtomView.setVisibility(View.GONE);
                                mTextView.setVisibility(View.VISIBLE);
                                // The footer shows the group count followed by a fixed suffix; for
                                // example, three groups make it start with "3".
                                mTextView.setText(result.getData().size() + "个群组");
                            } else {
                                mButtomView.setVisibility(View.VISIBLE);
                                mGroupListView.setVisibility(View.GONE);
                            }
                        } else {
                            // A status other than "Login" shows the server's message, or a
                            // fallback when it has none, and switches to the empty view.
                            ToastUtil.showCustomToast(this, result.getMessage() == null ? "操作失败" : result.getMessage(), R.drawable.sg_work_failure);
                            mButtomView.setVisibility(View.VISIBLE);
                            mGroupListView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A parse failure or a null login status lands here and also switches to
                        // the empty view.
                        e.printStackTrace();
                        ToastUtil.showCustomToast(this, "群组列表获取失败", R.drawable.sg_work_failure);
                        mButtomView.setVisibility(View.VISIBLE);
                        mGroupListView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

}

/*
 * Opens a chat screen from a data URI, reading the chat target and title from its query parameters
 * and whether it is a group chat from its last path segment. SoftBaseActivity calls initDate
 * before initUI, so the parsed title is ready when the header is set. The right header button
 * passes the target ID on to the group screen that matches the chat type.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

/**
 * 会话页：聊天服务打开的 rong://包名/conversation/{private|group}?targetId=…&title=…，
 * 标题栏显示会话标题，右侧按钮进入群组详情（群聊）或发起群聊（单聊）
 */
public class ConversationActivity extends SoftBaseActivity {
    private String mTargetId;
    private boolean isGroup;
    private String mTitleText;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    public void initDate() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            mTitleText = uri.getQueryParameter("title");
            // Only a last segment of exactly "group" marks a group chat; any other segment, or no
            // URI at all, leaves a one-to-one chat.
            isGroup = "group".equals(uri.getLastPathSegment());
        }
    }

    @Override
    public void initUI() {
        // A URI without a title parameter shows an empty header instead of null.
        setTitle(mTitleText == null ? "" : mTitleText);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConversationActivity.this,
                        isGroup ? GroupDetailActivity.class : CreateGroupDetailActivity.class);
                // Passed under "TargetId", and it is null when the intent carried no URI.
                intent.putExtra("TargetId", mTargetId);
                startActivity(intent);
            }
        });
    }
}

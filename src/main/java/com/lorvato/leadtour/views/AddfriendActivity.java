/*
 * Screen for sending a friend request to the user whose id arrives as the "id" intent extra.
 * setContentView binds the views and prefills the message with the logged-in user's nickname. The
 * right layout posts the id and the edited message through HttpGetDate. A success reply shows a
 * toast and closes the screen, and the left layout simply closes it.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

/**
 * 加好友 页面
 */
public class AddfriendActivity extends SoftBaseActivity {

    @BindView(R.id.edt_word)
     EditText edt_word;
    /**
     * Replaced in setContentView by the "id" extra, which becomes null if the intent lacks it.
     */
    private String uid="";
    private String nickname="";

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activityaddfriend);
        ButterKnife.bind(this);
        try {
            // The id is read before the greeting is built, so it is kept even if the login lookup
            // on the next line throws.
            uid = getIntent().getStringExtra("id");
            // If any part of the login chain is missing, the exception is caught and the box keeps
            // whatever text the layout gave it.
            edt_word.setText("您好，我是" + SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getNickName() + ",申请加您为好友");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.left_layout,R.id.right_layout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout://返回
                finish();
                break;
            case R.id.right_layout://申请加好友
                applyFriend(uid);
                break;
        }
    }

    /**
     * 申请加好友
     */
    private void applyFriend(final String userbUid) {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams requestParams = new RequestParams();
        requestParams.put("userbUid", userbUid);
        // Sends the text as it is on screen when tapped, including any edits the user made to the
        // prefilled greeting.
        requestParams.put("remarks", edt_word.getText().toString());
        // The progress dialog is closed at the start of the callback, whatever the reply code.
        showDialog(AddfriendActivity.this);
        mHttpGetDate.applyFriend(requestParams, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int code, Object object, String params) {
                try {
                    dismissDialog();
                    // Only the success code is handled; any other code just closes the dialog and
                    // the screen stays open so the user can retry.
                    switch (code){
                        case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                            ToastUtil.showMessage(getString(R.string.friends_group_Add_success_title));
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

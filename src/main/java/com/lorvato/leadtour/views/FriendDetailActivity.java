/*
 * Shows one user's profile, fetched from the server by the uid passed in the intent, and offers
 * chat, add, delete, accept-request and remark editing. setContentView reads uid and type once,
 * and onResume reloads the details each time the screen comes back. The response fills the text
 * views and image, and initui then chooses the buttons from type and the isFriend flag. Remark
 * editing goes out to FriendOtherNameActivity with request code 100, and the returned text lands
 * in onActivityResult.
 */
package com.lorvato.leadtour.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.liji.circleimageview.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.UserInfoByUID;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.OneTwoBtnDialog;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imkit.RongIM;

/**
 * The button fields are shown or hidden by initui; their layout defaults hold only until the first
 * successful load.
 */
public class FriendDetailActivity extends SoftBaseActivity {
    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    @BindView(R.id.tv_friend_nickname)
    TextView tv_friend_nickname;
    @BindView(R.id.tv_friend_sex)
    TextView tv_friend_sex;
    @BindView(R.id.tv_friend_birthday)
    TextView tv_friend_birthday;
    @BindView(R.id.btn_friend_send)
    Button btn_friend_send;
    @BindView(R.id.btn_friend_pass)
    Button btn_friend_pass;
    @BindView(R.id.btn_friend_delete)
    Button btn_friend_delete;
    @BindView(R.id.btn_friend_add)
    Button btn_friend_add;
    @BindView(R.id.iv_friend_headimage)
    CircleImageView iv_friend_headimage;
    @BindView(R.id.lly_othername)
    LinearLayout lly_othername;
    @BindView(R.id.edt_othername)
    TextView edt_othername;
    private String uid;
    private String type;

    /**
     * The same placeholder drawable is used while loading, for an empty URI and on failure. Loaded
     * images fade in over 300 ms and are cached in memory and on disk.
     */
    private DisplayImageOptions optionstuoris = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.touristman).showImageOnFail(R.drawable.touristman)
            .showImageOnLoading(R.drawable.touristman).displayer(new FadeInBitmapDisplayer(300)).cacheInMemory(true)
            .cacheOnDisk(true).build();

    /**
     * The base class's setContentView hook, which inflates the layout through the framework's int
     * overload; ButterKnife.bind must come after inflation or the views would not be found.
     */
    @Override
    public void setContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activityfriendsdetails);
        ButterKnife.bind(this);
        this.setTitle(this.getString(R.string.friends_detailInfo_title));
        Intent intent = getIntent();
        // A null uid disables loading in onResume. type is only checked for null, so any non-null
        // value switches the screen to request-accept mode.
        try {
            uid = intent.getStringExtra("uid");
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The fetch runs on every resume, so returning from the remark or add screens reloads server
     * data. Fields missing from the new response keep their previous text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (uid != null) {
            getfriendsdetails(uid);
        }
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        // The header's right action is not used on this screen.
        right_layout.setVisibility(View.GONE);

    }

    /**
     * One handler for all clickable views, dispatched on the view id.
     */
    @OnClick({R.id.left_layout, R.id.btn_friend_delete, R.id.btn_friend_add,
            R.id.btn_friend_send, R.id.btn_friend_pass, R.id.lly_othername})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.lly_othername:
                // Request code 100 must match the case in onActivityResult, or the new remark
                // would not be shown.
                Intent intentl = new Intent(FriendDetailActivity.this, FriendOtherNameActivity.class);
                intentl.putExtra("uid", uid);
                startActivityForResult(intentl, 100);
                break;
            case R.id.btn_friend_send:
                // A null or empty uid shows an error toast instead of opening a chat.
                if (uid != null && !uid.equals("")) {
                    // The chat title is whatever the nickname view currently shows, which is empty
                    // text if the details have not loaded yet.
                    RongIM.getInstance().startPrivateChat(getActivity(), uid, tv_friend_nickname.getText().toString());

                } else {
                    ToastUtil.showCustomToast(getActivity(), "好友异常，不能发起聊天",
                            com.lorvato.leadtour.R.drawable.sg_work_failure);
                }

                break;
            case R.id.btn_friend_delete:
                final OneTwoBtnDialog.Builder builderone = new OneTwoBtnDialog.Builder(getActivity());
                builderone.setContent(getString(R.string.friends_doneDelete_title));
                builderone.setBtnlefttext(getString(R.string.upload_alert_done_title));
                builderone.setBtnrighttext(getString(R.string.upload_cancel_photo_title));
                // Two buttons; the confirm text is on the left and the cancel text is on the
                // right.
                builderone.showbtnnum(2);
                builderone.setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is closed on any choice, and deletion runs only when which is
                        // 0.
                        switch (which) {
                            case 0:
                                deletefriends(uid);
                                break;
                            default:
                                break;
                        }
                    }
                });
                OneTwoBtnDialog dialog = builderone.create();
                dialog.show();
                break;
            case R.id.btn_friend_pass:
                // Sends agreeRefuse 1; no path in this class sends any other value.
                addfriend(uid, 1);
                break;
            case R.id.btn_friend_add:
                // The add screen receives the uid under the key "id" rather than "uid", together
                // with the nickname as it is currently shown.
                Intent intent = new Intent(FriendDetailActivity.this, AddfriendActivity.class);
                intent.putExtra("id", uid);
                intent.putExtra("nickname", tv_friend_nickname.getText().toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * 根据requestCode处理返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                try {
                    String beizhu = data.getStringExtra("Remarks");
                    edt_othername.setText(beizhu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 好友详情
     */
    private void getfriendsdetails(String id) {
        // The loading dialog is dismissed at the start of the callback, before any parsing, so a
        // parse failure cannot leave it on screen.
        showDialog(this);
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", id);
        mHttpGetDate.getByUidInfo(params, new HttpGetDate.OnHttpDataListener() {

            @Override
            public void getHttpData(int statu, Object myobObject, String method) {
                // Any exception while parsing or filling the views is swallowed, so the screen
                // keeps its earlier content without any notice.
                try {
                    dismissDialog();

                    if (statu == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        UserInfoByUID teamFriends = JSON.parseObject(myobObject.toString(), UserInfoByUID.class);
                        if (teamFriends.isSuccessful() && teamFriends.getData() != null) {
                            tv_friend_nickname.setText(teamFriends.getData().getNickName());
                            // Gender "1" shows the male label, and any other non-null value shows
                            // the other label. A null gender leaves the text unchanged.
                            if (teamFriends.getData().getGender() != null) {
                                if (teamFriends.getData().getGender().equals("1")) {
                                    tv_friend_sex.setText(getString(R.string.me_persondetail_sex_man_title));
                                } else {
                                    tv_friend_sex.setText(getString(R.string.me_persondetail_sex_gril_title));
                                }
                            }

                            if (teamFriends.getData().getNote() != null) {
                                edt_othername.setText(teamFriends.getData().getNote());
                            }

                            if (teamFriends.getData().getBirthday() != null) {
                                tv_friend_birthday.setText(teamFriends.getData().getBirthday());
                            }
                            if (teamFriends.getData().getHeadImage() != null) {
                                ImageLoader.getInstance().displayImage(teamFriends.getData().getHeadImage(),
                                        iv_friend_headimage, optionstuoris);
                            }
                            // Button visibility is set only after a successful load with data, so
                            // a failed fetch leaves the layout defaults.
                            initui(teamFriends.getData().getIsFriend());

                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 删除好友
     */
    private void deletefriends(String id) {
        // No loading dialog is shown here. On success the screen closes after a toast; any other
        // status does nothing visible.
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", id);
        mHttpGetDate.deletefriends(params, new HttpGetDate.OnHttpDataListener() {

            @Override
            public void getHttpData(int statu, Object myobObject, String method) {
                if (statu == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    ToastUtil.showMessage(getString(R.string.hud_delete_group_success_title));
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * 通过或拒绝添加好友
     */
    private void addfriend(String id, int type) {
        // The loading dialog opens only after the parameters are built and is dismissed first in
        // the callback.
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", id);
        params.put("agreeRefuse", type);
        showDialog(this);
        mHttpGetDate.addfriends(params, new HttpGetDate.OnHttpDataListener() {

            @Override
            public void getHttpData(int statu, Object myobObject, String method) {
                try {
                    dismissDialog();
                    if (statu == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        ToastUtil.showMessage(getString(R.string.friends_group_Add_success_title));
                        // On success the user is sent to HomeActivity, and this screen is closed.
                        ActivityUtil.next(getActivity(), HomeActivity.class);
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    // Only an exception shows the failure toast; a non-success status closes the
                    // dialog without any message.
                    ToastUtil.showMessage(getString(R.string.friends_group_Add_failed_title));
                }
            }
        });

    }

    /**
     * If type is non-null, only the accept button shows. If isFriend is "1", delete and chat show.
     * Otherwise chat and add show, and the remark row is hidden; nothing here makes the row
     * visible again.
     */
    private void initui(String isFriend) {
        if (type != null) {
            btn_friend_pass.setVisibility(View.VISIBLE);
            btn_friend_delete.setVisibility(View.GONE);
            btn_friend_send.setVisibility(View.GONE);
            btn_friend_add.setVisibility(View.GONE);
        } else {
            btn_friend_pass.setVisibility(View.GONE);
            if ("1".equals(isFriend)) {
                btn_friend_delete.setVisibility(View.VISIBLE);
                btn_friend_send.setVisibility(View.VISIBLE);
                btn_friend_add.setVisibility(View.GONE);
            } else {
                btn_friend_delete.setVisibility(View.GONE);
                btn_friend_send.setVisibility(View.VISIBLE);
                btn_friend_add.setVisibility(View.VISIBLE);
                lly_othername.setVisibility(View.GONE);

            }
        }
    }

}

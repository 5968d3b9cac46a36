/*
 * A profile setup screen lets the user set a nickname, pick a sex and replace the avatar, starting
 * from the gender, avatar url and nickname passed in the intent. Changing the avatar goes from a
 * popup, through a permission request, to the camera or the album, then into CropImageActivity;
 * the cropped file is uploaded and the returned url overwrites avatarUrl. Saving trims and checks
 * the nickname and posts it with mSex and avatarUrl. Both the upload and the save answer through
 * getHttpData, which tells them apart by tag. tempFile survives recreation through the saved
 * instance state, so a camera result still finds its file.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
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
import com.lorvato.leadtour.model.MyInfoSetting;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.CrameUtils;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.liji.circleimageview.CircleImageView;
import com.lorvato.leadtour.views.userinfo.SelectPicPopupWindow;

import io.rong.imageloader.core.ImageLoader;

import java.io.File;

/**
 * 个人信息设置
 */
public class MyInfoSettingActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    /**
     * These fields are filled by MyInfoSettingActivity$$ViewBinder, which assigns them directly,
     * so they must not be private.
     */
    @BindView(R.id.sex_man)
    Button btnMan;
    @BindView(R.id.sex_girl)
    Button btnGirl;
    @BindView(R.id.next_index)
    Button btnNext;
    @BindView(R.id.left_layout)
    RelativeLayout mLeftBack;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.etMobile)
    EditText mEnick;
    @BindView(R.id.imv_next)
    ImageView mImNext;
    @BindView(R.id.iv_myinfoset)
    CircleImageView iv_myinfoset;
    /**
     * Sex code sent on save: "1" for male and "2" for female. It stays "1" until a sex button is
     * tapped or initUI reads the incoming gender.
     */
    private String mSex = "1";
    private SharedPreferences sp; //定义共享参数的引用
    private SharedPreferences.Editor editor; //定义编辑器
    /**
     * One client serves both the avatar upload and the profile save, and both report back to this
     * activity's getHttpData.
     */
    HttpGetDate mHttpGetDate = new HttpGetDate();
    private CrameUtils crameUtils = new CrameUtils();

    /**
     * Compared against "男" in initUI, where any other non-null value selects female.
     */
    String gender;
    String avatarUrl;
    /**
     * The "" default is replaced by getStringExtra, which may yield null, so initUI checks for
     * both null and empty.
     */
    String nickName = "";
    SelectPicPopupWindow menuWindow;

    /**
     * The file the camera writes its photo to. It is set when the camera is launched and read when
     * the camera result arrives.
     */
    private File tempFile;

    /**
     * Inflates the layout, binds the views and reads the intent extras; the gender, avatarUrl and
     * nickName set here are what initUI later applies.
     */
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_info_setting);
        // Binding has to follow the layout inflation above, because the binder looks every view up
        // in that layout and requires it to be present.
        ButterKnife.bind(this);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();

        setTitle(getString(R.string.me_personalData_title));
        gender = getIntent().getStringExtra("gender");
        avatarUrl = getIntent().getStringExtra("headImage");

        nickName = getIntent().getStringExtra("nickname");
        // On recreation, the camera file saved by onSaveInstanceState is restored.
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    /**
     * Keeps the camera's photo file when this screen is recreated while the camera is open, so the
     * 4098 result still points at the file the camera wrote.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }


    @OnClick({R.id.sex_man, R.id.sex_girl,R.id.next_index,R.id.left_layout,R.id.imv_next,R.id.rl_avatar})
    public void onViewClick(View view) {
        // next_index and imv_next both trigger the same save.
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.rl_avatar:
                // The popup's items report to itemsOnClick, and the popup is anchored at the
                // bottom, horizontally centred.
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sex_man:
                // Marks male as chosen: the girl button gets the unselected style and the man
                // button the selected one. The sex_girl case mirrors this.
                mSex = "1";
                btnGirl.setBackgroundResource(R.drawable.buttonstyle);
                btnGirl.setTextColor(Color.parseColor("#b3bcbc"));
                btnMan.setBackgroundResource(R.drawable.btn_selector);
                btnMan.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.sex_girl:
                mSex = "2";
                btnMan.setBackgroundResource(R.drawable.buttonstyle);
                btnMan.setTextColor(Color.parseColor("#b3bcbc"));
                btnGirl.setBackgroundResource(R.drawable.btn_selector);
                btnGirl.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.next_index:
                settingMyInfo();
                break;
            case R.id.imv_next:
                settingMyInfo();
                break;
        }
    }


    @Override
    public void initDate() {
    }

    @Override
    public void initUI() {
        mLeftBack.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mImNext.setVisibility(View.VISIBLE);
        mImNext.setImageResource(R.drawable.lead_next);
        // With no gender extra, mSex keeps its "1" default and the buttons keep their layout
        // styles.
        if (gender != null) {
            if (gender.equals("男")) {
                mSex = "1";
                btnGirl.setBackgroundResource(R.drawable.buttonstyle);
                btnGirl.setTextColor(Color.parseColor("#b3bcbc"));
                btnMan.setBackgroundResource(R.drawable.btn_selector);
                btnMan.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                mSex = "2";
                btnMan.setBackgroundResource(R.drawable.buttonstyle);
                btnMan.setTextColor(Color.parseColor("#b3bcbc"));
                btnGirl.setBackgroundResource(R.drawable.btn_selector);
                btnGirl.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        // This shows the avatar passed in by the caller. A newly cropped image is uploaded, and
        // its server url replaces avatarUrl, the value sent on save.
        if(avatarUrl!=null){
            ImageLoader.getInstance().displayImage(avatarUrl,iv_myinfoset);
        }

        if(nickName!=null && !"".equals(nickName)){
            mEnick.setText(nickName);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * 设置个人信息
     */
    public void settingMyInfo() {
        // The nickname is trimmed before the check, so an input of "  " becomes "" and only shows
        // the toast, without sending any request.
        String nick = mEnick.getText().toString().trim();
        if (StringUtils.isEmpty(nick)) {
            ToastUtil.fastToast(getString(R.string.enter_full_info), Toast.LENGTH_LONG);
        } else {
            pushUserInfo(nick, mSex);
        }
    }

    /**
     * @param nickName (昵称)
     * @param gender   性别1男 2女
     */

    public void pushUserInfo(String nickName, String gender) {
        // avatarUrl holds whatever value it has at this moment. That is the url passed in, or the
        // url from the latest completed upload, and it may be null if neither exists. The
        // remaining entries are sent as fixed values.
        RequestParams params = new RequestParams();
        params.put("nickname", nickName);
        params.put("gender", gender);
        params.put("mobile", "");
        params.put("headImage", avatarUrl);
        params.put("pushToken", "");  //推送令牌
        params.put("phoneModel", "123456");
        params.put("chatSwitch", "0");
        params.put("roleType", "1");
        mHttpGetDate.setAccountSetting(params, MyInfoSettingActivity.this);
    }

    @Override
    public void getHttpData(int httpCode, Object response, String tag) {
        // Only the save and the avatar upload are answered here. For the save, httpCode 0 means
        // success and -1 does nothing.
        if (tag.equals("头像上传")) {
            // The dialog is dismissed before the reply is parsed, so it closes on success, failure
            // and exceptions alike.
            dismissDialog();
            try {
                // The body is parsed twice: once as JsonResult for the success flag, then as a raw
                // object to read the "data" string as the new url. A parse error falls into the
                // catch and shows the failure toast.
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL && JSON.parseObject(response.toString(), JsonResult.class).isSuccessful()) {
                    avatarUrl = JSON.parseObject(response.toString()).getString("data");
                } else {
                    ToastUtil.fastToast(getString(R.string.me_userinfo_upload_failed), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.fastToast(getString(R.string.me_userinfo_upload_failed), Toast.LENGTH_LONG);
            }
        }
        // This is a separate if rather than an else-if, so a reply is checked against both tags.
        if (tag.equals("SETTING_USER_INFO")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    // 正确返回
                    try {
                        MyInfoSetting loginResult = JSON.parseObject(response.toString(), MyInfoSetting.class);
                        // Only the "Login" status counts as success. On success, the returned user
                        // data replaces the stored login's user info, the app manager reconnects,
                        // HomeActivity opens and this screen finishes. Any other status shows the
                        // server's message, or a fallback when the message is null.
                        if (loginResult.getLoginStatus().equals("Login")) {
                            ToastUtil.fastToast(getString(R.string.friends_complete_title_rigis), Toast.LENGTH_LONG);
                            SoftApplication.getInstance().getJsonLogin().getData().setUserInfo(loginResult.getData());
                            SoftManager.getAppManager().reconnect();
                            ActivityUtil.next(MyInfoSettingActivity.this, HomeActivity.class);
                            finish();
                        } else {
                            ToastUtil.fastToast(loginResult.getMessage() == null ? "操作失败" : loginResult.getMessage(), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case -1:
                    break;
            }

        }
    }

    /**
     * The popup is dismissed before any choice is handled. Each choice calls requestPermission
     * with one action that opens the camera or the album and a second action that shows the
     * missing-permission dialog for that permission.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    requestPermission(1, Manifest.permission.CAMERA,
                            "相机权限", new Runnable() {
                                @Override
                                public void run() {
                                    // The returned file is kept, because the camera result carries
                                    // no uri and the REQUEST_CAMERA branch builds one from
                                    // tempFile.
                                    tempFile = crameUtils.cameraFromActivity(getActivity());
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    new com.lorvato.common.utils.ToastUtil().showMissingPermissionDialog("相机权限", MyInfoSettingActivity.this);
                                }
                            });
                    break;
                case R.id.tv_pick_photo:
                    requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE,
                            "SD卡权限", new Runnable() {
                                @Override
                                public void run() {
                                    // The album reports back under REQUEST_ALBUM with the picked
                                    // image's uri in the result intent.
                                    crameUtils.album(getActivity());
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    new com.lorvato.common.utils.ToastUtil().showMissingPermissionDialog("SD卡权限", MyInfoSettingActivity.this);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results both lead into cropping; the crop result comes back under the
        // request code that gotoClipActivity passes.
        switch (requestCode) {
            // 如果是直接从相册获取
            case CrameUtils.REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(data.getData());
                }
                break;
            // 如果是调用相机拍照时
            case CrameUtils.REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // This relies on tempFile, which is either still set from the launch or
                    // restored in setContentView after recreation.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            // 裁剪完成
            case 4099:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The cropped file's path is decoded into a bitmap and rounded for display,
                        // and the file is uploaded; the loading dialog stays up until its url is in.
                        String cropImagePath = getRealFilePathFromUri(getActivity(), uri);
                        Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                        iv_myinfoset.setImageBitmap(BitmapUtils.makeRoundCorner(bitMap));
                        RequestParams params = new RequestParams();
                        try {
                            // The file is attached before showDialog is called, so if attaching it
                            // throws, only the toast appears and no dialog is left open.
                            params.put("file", new File(cropImagePath), "image/png");
                            showDialog(this);
                            mHttpGetDate.uploadpicture(params, MyInfoSettingActivity.this);
                        } catch (Exception e) {
                            ToastUtil.fastToast(getString(R.string.me_userinfo_upload_failed), Toast.LENGTH_LONG);
                        }
                    }


                }
        }
    }

    @SuppressWarnings("deprecation")
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), CropImageActivity.class);
        intent.putExtra("type",1);
        intent.setData(uri);
        startActivityForResult(intent, 4099);
    }


    /**
     * 通过Uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {

        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;

        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }

        return data;
    }

}

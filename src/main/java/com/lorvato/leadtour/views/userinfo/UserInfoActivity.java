/*
 * Lets a logged-in user edit their profile: it fills the nickname, gender and avatar from the user
 * info cached in SoftApplication, takes a new avatar from the camera or the album, passes it
 * through CropImageActivity and uploads the cropped file, then saves nickname, gender and avatar
 * address to the server. Changing the avatar takes two steps: the upload reply only sets
 * mHeadImage, and the server profile keeps the old address until save sends the new one. Both
 * replies come back through getHttpData, which tells them apart by the method tag. A successful
 * save replaces the cached user info and closes the screen.
 */
package com.lorvato.leadtour.views.userinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.MyInfoSetting;
import com.lorvato.leadtour.model.UserInfo;
import com.lorvato.leadtour.utils.CrameUtils;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.CropImageActivity;
import com.lorvato.leadtour.views.MyInfoSettingActivity;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import io.rong.imageloader.core.ImageLoader;

import java.io.File;

/**
 * 我的信息：头像（拍照/相册，裁剪后上传）、昵称、性别，保存到服务器
 */
public class UserInfoActivity extends SoftBaseActivity implements View.OnClickListener, HttpGetDate.OnHttpDataListener {

	private ImageView mHead;
	private EditText mNick;
	private TextView mSexText;
	private SelectPicPopupWindow picWindow;
	private SelectSexPopupWindow sexWindow;
	private CrameUtils crameUtils = new CrameUtils();
	/**
	 * Holds the photo file the camera writes into. It is set when the camera starts and read in
	 * onActivityResult, so it must outlive a recreation of this activity.
	 */
	private File tempFile;
	private String mSex = "1";// 1男 2女
	/**
	 * Null when the cached profile has no avatar; the upload reply replaces it, and save sends it
	 * as it is.
	 */
	private String mHeadImage;// 服务器上的头像地址

	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_info);
		setTitle(getString(R.string.me_userinfo_title));
		mHead = (ImageView) findViewById(R.id.iv_userinfo_head);
		mNick = (EditText) findViewById(R.id.et_userinfo_nick);
		mSexText = (TextView) findViewById(R.id.tv_userinfo_sex);
		// Brings back the camera file stored by onSaveInstanceState. On a first start there is no
		// bundle and tempFile stays null.
		if (savedInstanceState != null) {
			tempFile = (File) savedInstanceState.getSerializable("tempFile");
		}
	}

	// 相机打开时本页被重建，照片文件仍要留着
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("tempFile", tempFile);
	}

	@Override
	public void initDate() {
		// Without a login result the fields keep their defaults: an empty nickname, male, and no
		// avatar.
		if (SoftApplication.getInstance().getJsonLogin() != null) {
			UserInfo info = SoftApplication.getInstance().getJsonLogin().getData().getUserInfo();
			if (info != null) {
				mHeadImage = info.getHeadImage();
				if (info.getNickName() != null) {
					mNick.setText(info.getNickName());
				}
				// Any gender other than "2" becomes "1", so null, empty or unknown values show as
				// male; for example "0" becomes "1".
				mSex = "2".equals(info.getGender()) ? "2" : "1";
			}
		}
	}

	@Override
	public void initUI() {
		findViewById(R.id.right_layout).setVisibility(View.GONE);
		showSex();
		if (mHeadImage != null) {
			ImageLoader.getInstance().displayImage(mHeadImage, mHead, SoftApplication.getOptions());
		}
	}

	@Override
	public void initEvent() {
		findViewById(R.id.left_layout).setOnClickListener(this);
		findViewById(R.id.rl_userinfo_head).setOnClickListener(this);
		findViewById(R.id.rl_userinfo_sex).setOnClickListener(this);
		findViewById(R.id.btn_userinfo_save).setOnClickListener(this);
	}

	private void showSex() {
		mSexText.setText("1".equals(mSex) ? getString(R.string.ui_male) : getString(R.string.ui_female));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_layout:
				finish();
				break;
			case R.id.rl_userinfo_head:
				// A new popup is built on each tap. picOnClick dismisses it through this field, so
				// the field must point at the window that is shown.
				picWindow = new SelectPicPopupWindow(getActivity(), picOnClick);
				picWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.rl_userinfo_sex:
				sexWindow = new SelectSexPopupWindow(getActivity(), sexOnClick);
				sexWindow.setSexState(mSex);
				sexWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.btn_userinfo_save:
				save();
				break;
		}
	}

	// 性别弹窗：第一行男，第二行女
	private View.OnClickListener sexOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			sexWindow.dismiss();
			// An unmatched row leaves mSex as it was, and the label is refreshed either way. The
			// choice reaches the server only on save.
			if (v.getId() == R.id.tv_take_photo) {
				mSex = "1";
			} else if (v.getId() == R.id.tv_pick_photo) {
				mSex = "2";
			}
			showSex();
		}
	};

	private View.OnClickListener picOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			picWindow.dismiss();
			switch (v.getId()) {
				case R.id.tv_take_photo:
					// The File that cameraFromActivity returns is the one onActivityResult crops
					// after REQUEST_CAMERA.
					requestPermission(1, Manifest.permission.CAMERA, "相机权限", new Runnable() {
						@Override
						public void run() {
							tempFile = crameUtils.cameraFromActivity(getActivity());
						}
					}, new Runnable() {
						@Override
						public void run() {
							new com.lorvato.common.utils.ToastUtil().showMissingPermissionDialog("相机权限", UserInfoActivity.this);
						}
					});
					break;
				case R.id.tv_pick_photo:
					// The album result comes back as REQUEST_ALBUM, with the picked Uri in data.
					requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE, "SD卡权限", new Runnable() {
						@Override
						public void run() {
							crameUtils.album(getActivity());
						}
					}, new Runnable() {
						@Override
						public void run() {
							new com.lorvato.common.utils.ToastUtil().showMissingPermissionDialog("SD卡权限", UserInfoActivity.this);
						}
					});
					break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed camera, album or crop results stop here, leaving the avatar and
		// tempFile unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case CrameUtils.REQUEST_ALBUM:
				// A missing Intent or Uri becomes null, which gotoClipActivity ignores.
				gotoClipActivity(data == null ? null : data.getData());
				break;
			case CrameUtils.REQUEST_CAMERA:
				// The camera photo is read from tempFile, not from data. If tempFile was lost,
				// nothing is cropped.
				if (tempFile != null) {
					gotoClipActivity(Uri.fromFile(tempFile));
				}
				break;
			// 4099 is the request code gotoClipActivity uses, so this result is the cropped
			// picture.
			case 4099:
				if (data != null && data.getData() != null) {
					// If no file path or no decodable image comes back, the avatar is neither
					// shown nor uploaded.
					String path = MyInfoSettingActivity.getRealFilePathFromUri(getActivity(), data.getData());
					Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
					if (bitmap != null) {
						mHead.setImageBitmap(bitmap);
						// The picture shows at once, but mHeadImage changes only when the upload
						// reply arrives.
						upload(new File(path));
					}
				}
				break;
		}
	}

	private void gotoClipActivity(Uri uri) {
		if (uri == null) {
			return;
		}
		Intent intent = new Intent(getActivity(), CropImageActivity.class);
		intent.putExtra("type", 1);
		intent.setData(uri);
		startActivityForResult(intent, 4099);
	}

	// 上传裁剪后的头像，回复 data 为头像地址
	private void upload(File file) {
		RequestParams params = new RequestParams();
		try {
			// If the file can't be attached, the user sees the upload-failed message and no dialog
			// or request starts.
			params.put("file", file, "image/png");
		} catch (Exception e) {
			ToastUtil.showMessage(getString(R.string.me_userinfo_upload_failed));
			return;
		}
		// getHttpData closes this dialog on every reply, whether it succeeds or fails.
		showDialog(this);
		HttpGetDate.getInstance().uploadpicture(params, this);
	}

	private void save() {
		String nick = mNick.getText().toString().trim();
		// The nickname is trimmed first, so one made only of spaces counts as empty and nothing is
		// sent.
		if (StringUtils.isEmpty(nick)) {
			ToastUtil.fastToast(getString(R.string.enter_full_info), Toast.LENGTH_LONG);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("nickname", nick);
		params.put("gender", mSex);
		// Holds the last uploaded address or the one loaded at start, so an upload still pending
		// when save is tapped is left out.
		params.put("headImage", mHeadImage);
		showDialog(this);
		HttpGetDate.getInstance().setAccountSetting(params, this);
	}

	@Override
	public void getHttpData(int httpCode, Object response, String method) {
		dismissDialog();
		if (httpCode != HttpGetDate.HTTP_CODE_SUCCESSFUL) {
			// On a transport or HTTP failure the response text itself is shown, and neither branch
			// below runs.
			ToastUtil.showMessage(response == null ? null : response.toString());
			return;
		}
		try {
			if ("头像上传".equals(method)) {
				JsonResult result = JSON.parseObject(response.toString(), JsonResult.class);
				if (result.isSuccessful()) {
					// The new avatar address is the reply's data field. JsonResult is used only
					// for the status and the message.
					mHeadImage = JSONObject.parseObject(response.toString()).getString("data");
				} else {
					ToastUtil.showMessage(result.getMessage() == null ? getString(R.string.me_userinfo_upload_failed) : result.getMessage());
				}
			} else if ("SETTING_USER_INFO".equals(method)) {
				MyInfoSetting result = JSON.parseObject(response.toString(), MyInfoSetting.class);
				// A success without data counts as a failure, so the cache is replaced only with
				// user info the server sent back.
				if (result.isSuccessful() && result.getData() != null) {
					SoftApplication.getInstance().getJsonLogin().getData().setUserInfo(result.getData());
					ToastUtil.fastToast(getString(R.string.friends_complete_title_rigis), Toast.LENGTH_LONG);
					// The screen finishes only after a successful save, so on failure it stays
					// open for another try.
					finish();
				} else {
					ToastUtil.fastToast(result.getMessage() == null ? "操作失败" : result.getMessage(), Toast.LENGTH_LONG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showMessage("操作失败");
		}
	}
}

/*
 * Shows the profile screen: the avatar, the nickname, and rows that open balance, user info, QR
 * code, trade record and settings screens, each of which sends a guest (no login data in
 * SoftApplication) to LoginActivity instead. Tapping the avatar opens a popup to take a photo into
 * tempFile or pick one from the album. Either image goes to CropImageActivity under request code
 * 4099, and the cropped result is decoded onto the avatar. onStart shows the remote head image
 * and, when the local head file is missing, a worker thread downloads it and posts message 1 to
 * mHandler, which saves it to external storage. A local broadcast resets the avatar and name to
 * the logged-out look.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvato.common.utils.HeadBitmapUtils;
import com.lorvato.common.utils.StatusBarUtils;
import com.lorvato.common.utils.ToastUtil;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.Constants;
import com.lorvato.leadtour.utils.CrameUtils;
import com.lorvato.leadtour.views.BalanceActivity;
import com.lorvato.leadtour.views.CropImageActivity;
import com.lorvato.leadtour.views.LoginActivity;
import com.lorvato.leadtour.views.base.BaseFragment;
import com.liji.circleimageview.CircleImageView;
import com.lorvato.leadtour.views.userinfo.MyQrCodeActivity;
import com.lorvato.leadtour.views.userinfo.SelectPicPopupWindow;
import com.lorvato.leadtour.views.userinfo.SetActivity;
import com.lorvato.leadtour.views.userinfo.TradeRecordActivity;
import com.lorvato.leadtour.views.userinfo.UserInfoActivity;

import io.rong.imageloader.core.ImageLoader;

import java.io.File;

public class FragmentMyInfo extends BaseFragment {
    /**
     * Launches the camera and album pickers from this fragment; their request codes are matched in
     * onActivityResult.
     */
    private CrameUtils crameUtils = new CrameUtils();
    /**
     * Sent as the "type" extra to CropImageActivity and checked again when the crop returns; it is
     * only assigned here.
     */
    private int type = 1;
    /**
     * Written by the download thread in onStart (or by the gender fallback) and read by mHandler
     * when it saves the file.
     */
    private Bitmap bitmap;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, so handleMessage runs there and not on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 is sent only by the download thread, and only after it got a non-null bitmap.
            if (msg.what == 1) {
                requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "SD卡权限", new Runnable() {
                            @Override
                            public void run() {
                                // Runs only in the granted branch of the write-permission request,
                                // saving the downloaded bitmap as headview.png at the external
                                // storage root.
                                BitmapUtils.saveMyBitmap(bitmap, new File(Environment.getExternalStorageDirectory() + "/headview.png"));
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                new ToastUtil().showMissingPermissionDialog("SD卡权限", getActivity());
                            }
                        });

            }
        }
    };
    /**
     * Kept in a field so onStop and the popup item handler can dismiss the window that was last
     * shown.
     */
    SelectPicPopupWindow menuWindow;

    /**
     * Cached across onCreateView calls, so the inflated layout, its listeners and tempFile are set
     * up once per fragment instance.
     */
    private View view;

    private SharedPreferences sp;

    private TextView myinfo_balance;//我的账户
    private TextView myinfo_userinfo;//我的信息
    private TextView myinfo_qrcode;//我的二维码
    private TextView myinfo_myorder;//我的交易记录
    private TextView myinfo_setting;//设置
    private CircleImageView myinfo_touxiang;//头像
    private TextView tv_myinfoname;//名字

    /**
     * Target file the camera writes into; set by createCameraTempFile, saved in
     * onSaveInstanceState and read back for REQUEST_CAMERA results.
     */
    private File tempFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.myinfo_layout, container, false);
            sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

            myinfo_balance = (TextView) view.findViewById(R.id.myinfo_balance);
            myinfo_userinfo = (TextView) view.findViewById(R.id.myinfo_userinfo);
            myinfo_qrcode = (TextView) view.findViewById(R.id.myinfo_qrcode);
            myinfo_myorder = (TextView) view.findViewById(R.id.myinfo_myorder);
            myinfo_setting = (TextView) view.findViewById(R.id.myinfo_setting);
            myinfo_touxiang = (CircleImageView) view.findViewById(R.id.myinfo_touxiang);
            tv_myinfoname = (TextView) view.findViewById(R.id.tv_myinfoname);
            initclick();
            initdata();
            // Passing savedInstanceState lets a path saved before recreation win over a new one,
            // so a camera result still finds the file it wrote.
            createCameraTempFile(savedInstanceState);
            StatusBarUtils.setWindowStatusBarColor(getActivity(), R.color.contextbg);
        } else {
            // A view can have only one parent, and adding one still attached to the old container
            // throws IllegalStateException, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment starts, so the avatar and name refresh on every return. Any
        // exception in the chain ends in a failure toast with empty text.
        try {
            // A guest skips everything below and keeps whatever the views already show.
            if ((SoftApplication.getInstance().getJsonLogin()) != null) {
                if (SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getHeadImage() != null) {
                    ImageLoader.getInstance().displayImage(SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getHeadImage(), myinfo_touxiang);
                }
                // The read permission gates both the local file check and the nickname update.
                requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE,
                        "SD卡权限", new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(Constants.headSavePath);
                                // Only a missing local head file triggers a download or a default
                                // avatar; an existing one leaves the bitmap untouched.
                                if (!(file.exists())) {
                                    if (SoftApplication.getInstance().getJsonLogin().getData().getUserInfo() != null &&
                                            SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getHeadImage() != null) {
                                        //加载新头像文件
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // The fetch runs on a new thread and hands its
                                                // result to mHandler instead of touching the views.
                                                bitmap = BitmapUtils.getHttpBitmap(SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getHeadImage());
                                                if (bitmap != null) {
                                                    // A null result sends nothing, so no file is
                                                    // written.
                                                    mHandler.sendEmptyMessage(1);
                                                }

                                            }
                                        }.start();
                                    } else if (SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getGender() != null) {
                                        String gend = SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getGender();
                                        // With no head image the bitmap comes from HeadBitmapUtils
                                        // by gender, falling back to "1" when none is set.
                                        bitmap = HeadBitmapUtils.getTouristHeadBitmap(gend == null ? "1" : gend, getActivity());
                                    } else {
                                        bitmap = HeadBitmapUtils.getTouristHeadBitmap("1", getActivity());
                                    }
                                }
                                // Set inside the granted branch, so with read permission denied
                                // the nickname is not refreshed.
                                tv_myinfoname.setText(SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getNickName());
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                new ToastUtil().showMissingPermissionDialog("SD卡权限", getActivity());
                            }
                        });

            }


        } catch (Exception e) {

            com.lorvato.leadtour.utils.ToastUtil.showCustomToast(getActivity(), "", R.drawable.sg_work_failure);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the avatar popup so it is not left showing over a stopped fragment.
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    private void initdata() {
    }

    /**
     * Each handler checks the login state at click time, not at setup, so a login made later takes
     * effect without rebinding.
     */
    private void initclick() {
        myinfo_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    // The intent is built from the application context but started from the
                    // hosting activity.
                    Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ActivityUtil.next(getActivity(), BalanceActivity.class);
                }

            }
        });

        myinfo_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ActivityUtil.next(getActivity(), UserInfoActivity.class);
                }


            }
        });

        myinfo_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ActivityUtil.next(getActivity(), MyQrCodeActivity.class);
                }


            }
        });

        myinfo_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ActivityUtil.next(getActivity(), TradeRecordActivity.class);
                }


            }
        });

        myinfo_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ActivityUtil.next(getActivity(), SetActivity.class);
                }


            }
        });

        //点击头像触发
        myinfo_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    //实例化SelectPicPopupWindow
                    menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation((View) getActivity().findViewById(R.id.layout_myinfo), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
            }
        });

        // 游客模式跳到登录的界面
        tv_myinfoname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user's tap on the name does nothing; only guests are sent to login.
                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is closed first, for every item including unknown ids.
            menuWindow.dismiss();
            switch (v.getId()) {
                //拍照
                case R.id.tv_take_photo: {
                    // The camera runs only when camera permission is granted and writes its photo
                    // into tempFile.
                    requestPermission(1, Manifest.permission.CAMERA, "相机权限", new Runnable() {
                        @Override
                        public void run() {
                            crameUtils.cameraFromFragment(FragmentMyInfo.this, tempFile);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            new ToastUtil().showMissingPermissionDialog("相机权限", getActivity());
                        }
                    });
                    break;
                }
                //图库选择
                case R.id.tv_pick_photo: {
                    requestPermission(1, Manifest.permission.READ_EXTERNAL_STORAGE,
                            "SD卡权限", new Runnable() {
                                @Override
                                public void run() {
                                    // The album picker's answer comes back as
                                    // CrameUtils.REQUEST_ALBUM.
                                    crameUtils.albumfragment(FragmentMyInfo.this);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    new ToastUtil().showMissingPermissionDialog("SD卡权限", getActivity());
                                }
                            });
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Album and camera results are forwarded to the cropper, and the cropper's result (4099)
        // is shown on the avatar.
        switch (requestCode) {
            case CrameUtils.REQUEST_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's URI is read from the returned intent.
                    Uri uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case CrameUtils.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result is taken from tempFile, where the photo was written, not
                    // from the returned intent.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            // 4099 is the request code gotoClipActivity starts the cropper with.
            case 4099:

                if (resultCode == Activity.RESULT_OK) {

                    Uri uri = data.getData();
                    if (uri != null) {
                        // The returned URI is turned into a file path so BitmapFactory can decode
                        // it from disk.
                        String filepath = getRealFilePathFromUri(getActivity(), uri);
                        Bitmap bitMap = BitmapFactory.decodeFile(filepath);

                        if (type == 1) {
                            myinfo_touxiang.setImageBitmap(bitMap);
                        } else {
                            myinfo_touxiang.setImageBitmap(bitMap);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    LocalBroadcastManager broadcastManager;
    BroadcastReceiver mReceiver;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // A receiver from an earlier call is dropped first, so only one stays registered.
        if (mReceiver != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }

        IntentFilter intentFilter = new IntentFilter();
        // Only this action is listened for; it is sent elsewhere in the app.
        intentFilter.addAction("android.intent.action.initMyInfo_BROADCAST");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("android.intent.action.initMyInfo_BROADCAST")) {
                    // Resets to the default avatar drawable and the "not logged in" string.
                    myinfo_touxiang.setImageResource(R.drawable.lead_rg_pri);
                    tv_myinfoname.setText(getString(R.string.me_persondetail_login_no));
                }

            }
        };

        // Registered on each view creation, after the receiver of an earlier one is unregistered
        // above; the last one is unregistered in onDestroy.
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }


    /**
     * A null URI returns without starting anything.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), CropImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        // Started from the fragment, so the result reaches this fragment's onActivityResult with
        // code 4099.
        startActivityForResult(intent, 4099);
    }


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
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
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

    /**
     * A path saved under "tempFile" is reused; otherwise a new file named from
     * System.currentTimeMillis() with .jpg is placed in an image folder at the external storage
     * root. Any exception is swallowed and tempFile keeps its previous value.
     */
    private void createCameraTempFile(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
                tempFile = (File) savedInstanceState.getSerializable("tempFile");
            } else {
                tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
            }
        } catch (Exception e) {
        }
    }

    /**
     * An empty path returns "". Otherwise missing folders are created and the path is returned
     * whether or not mkdirs succeeds.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key createCameraTempFile reads after recreation.
        outState.putSerializable("tempFile", tempFile);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver last registered in onActivityCreated.
        broadcastManager.unregisterReceiver(mReceiver);
    }
}

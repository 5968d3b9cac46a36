/*
 * Butler screen that gates four buttons on login, a server-side service permission and profile
 * completeness. Depending on these, a click opens login, the service period screen, the purchase
 * screen, a call or voice picker, or online customer-service chat. The permission and completeness
 * flags are static fields set by getHttpData, which receives the response to getPermission's
 * request. That request is sent on view creation, activity creation, start, resume and each
 * UPDATE_BROADCAST local broadcast. onCreateView creates loadingDialog and takeChosePopWin, which
 * later clicks and onResume use.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.m7.imkfsdk.MobileApplication;
import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.utils.NetUtils;
import com.moor.sipdemo.M7CallActivity;
import com.moor.sipdemo.SipParams;
import com.lorvato.common.utils.ToastUtil;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.views.BuyServiceChoseActivity;
import com.lorvato.leadtour.views.LoginActivity;
import com.lorvato.leadtour.views.ServicePeriodActivity;
import com.lorvato.leadtour.views.base.BaseFragment;
import com.lorvato.leadtour.views.customviews.LoadingDialog;
import com.lorvato.leadtour.views.customviews.OneTwoBtnDialog;
import com.lorvato.leadtour.views.customviews.TakePhotoPopWin;

import java.io.Serializable;
import java.util.List;

public class FragmentSteward extends BaseFragment implements HttpGetDate.OnHttpDataListener
{
    /**
     * Request helper for the permission call; it reports back through getHttpData with the method
     * name "GET_PERMISSION".
     */
    HttpGetDate            mHttpGetDate = new HttpGetDate();

    /**
     * 服务权限
     */
    public static boolean mPermissionService = false;
    /**
     * 完整度状态
     */
    private static boolean completeStatus = false;

    /**
     * Filled in by the generated view binder from R.id.btn_sc and set back to null when the
     * bindings are cleared in onDestroyView.
     */
    @BindView(R.id.btn_sc)
    Button mBtnSte;

    private Unbinder       unbinder;

    private SipParams      mSipParams;

    private LoadingDialog  loadingDialog;

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    private static final int MY_PERMISSIONS_REQUEST_CALL_SIP = 2;

    TakePhotoPopWin          takeChosePopWin;

    LocalBroadcastManager    broadcastManager;

    BroadcastReceiver        mReceiver;


    /**
     * Every branch first checks getJsonLogin, and a null login sends the user to LoginActivity.
     * btn_sc and btn_font also require mPermissionService, or they toast and open the purchase
     * screen. They then require completeStatus, or they show a two-button dialog before going on.
     */
    @OnClick({ R.id.btn_yxq, R.id.btn_sc, R.id.btn_pay ,R.id.btn_font})
    void onButtonClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_yxq:
                if(SoftApplication.getInstance().getJsonLogin() == null){
                    Intent intent=new Intent(SoftApplication.getInstance(),LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                else
                {
                    ActivityUtil.next(getActivity(), ServicePeriodActivity.class);
                }
                break;

            case R.id.btn_sc:
                if(SoftApplication.getInstance().getJsonLogin() != null){
                    if (mPermissionService) {
                        if (completeStatus) {
                           showPopFormBottom(view);
                        }
                        else {
                            OneTwoBtnDialog.Builder dialogbuilder = new OneTwoBtnDialog.Builder(getActivity());
                            dialogbuilder.setContent(getString(R.string.butler_butlerView_YourOrdeRHaveNotPerfectInformation));
                            dialogbuilder.showbtnnum(2);
                            dialogbuilder.setBtnrighttext(getString(R.string.butler_butlerView_ToPerfect));
                            dialogbuilder.setBtnlefttext(getString(R.string.butler_butlerView_ignore));
                            dialogbuilder.setListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    // The dialog reports the chosen button index: 0 shows the
                                    // picker despite the incomplete information, and 1 opens
                                    // ServicePeriodActivity so the information can be completed.
                                    switch (arg1) {
                                        case 0:
                                            showPopFormBottom(view);
                                            break;
                                        case 1:
                                            ActivityUtil.next(getActivity(), ServicePeriodActivity.class);
                                            break;
                                    }
                                }
                            });
                            OneTwoBtnDialog dialog = dialogbuilder.create();
                            dialog.show();
                        }
                    }else {
                        // A logged-in user without service permission gets a toast and is routed
                        // to the purchase screen.
                        com.lorvato.leadtour.utils.ToastUtil.fastToast(getString(R.string.no_permission), Toast.LENGTH_LONG);
                        ActivityUtil.next(getActivity(), BuyServiceChoseActivity.class);
                    }
                }else{
                    Intent intent=new Intent(SoftApplication.getInstance(),LoginActivity.class);
                    getActivity().startActivity(intent);
                }

                break;

            case R.id.btn_pay:
                if(SoftApplication.getInstance().getJsonLogin() == null){
                    Intent intent=new Intent(SoftApplication.getInstance(),LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                else
                {
                    ActivityUtil.next(getActivity(), BuyServiceChoseActivity.class);
                }
                break;

            case R.id.btn_font:
                if(SoftApplication.getInstance().getJsonLogin() != null) {
                    if (mPermissionService) {
                        if (completeStatus) {
                            // A new dialog is stored in the field, so init and the SDK callbacks
                            // later dismiss this same instance.
                            loadingDialog = new LoadingDialog(getActivity());
                            loadingDialog.show();
                            // The first Runnable starts the chat initialisation in init; the
                            // second shows the missing-permission dialog for this request.
                            requestPermission(1, android.Manifest.permission.READ_PHONE_STATE, "权限", new Runnable() {
                                @Override
                                public void run() {
                                    init();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    new ToastUtil().showMissingPermissionDialog("权限", getActivity());
                                }
                            });
                        } else {
                            OneTwoBtnDialog.Builder dialogbuilder = new OneTwoBtnDialog.Builder(getActivity());
                            dialogbuilder.setContent(getString(R.string.butler_butlerView_YourOrdeRHaveNotPerfectInformation));
                            dialogbuilder.showbtnnum(2);
                            dialogbuilder.setBtnrighttext(getString(R.string.butler_butlerView_ToPerfect));
                            dialogbuilder.setBtnlefttext(getString(R.string.butler_butlerView_ignore));
                            dialogbuilder.setListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    switch (arg1) {
                                        case 0:
                                            // Same path as the complete case above: the user chose
                                            // to continue despite the incomplete information.
                                            loadingDialog = new LoadingDialog(getActivity());
                                            loadingDialog.show();
                                            requestPermission(1, android.Manifest.permission.READ_PHONE_STATE, "权限", new Runnable() {
                                                @Override
                                                public void run() {
                                                    init();
                                                }
                                            }, new Runnable() {
                                                @Override
                                                public void run() {
                                                    new ToastUtil().showMissingPermissionDialog("权限", getActivity());
                                                }
                                            });
                                            break;
                                        case 1:
                                            ActivityUtil.next(getActivity(), ServicePeriodActivity.class);
                                            break;
                                    }
                                }
                            });
                            OneTwoBtnDialog dialog = dialogbuilder.create();
                            dialog.show();
                        }
                    } else {
                        com.lorvato.leadtour.utils.ToastUtil.fastToast(getString(R.string.no_permission), Toast.LENGTH_LONG);
                        ActivityUtil.next(getActivity(), BuyServiceChoseActivity.class);
                    }
                }else{
                    Intent intent=new Intent(SoftApplication.getInstance(),LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 弹出选择弹框
     * @param v PoptWin父视图位置
     */
    public void showPopFormBottom(View v) {
        // takeChosePopWin is created in onCreateView, so this may only be called once the view
        // exists; the popup is centred in the window that v belongs to.
        takeChosePopWin.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.steward_layout, container, false);
        // Binding happens first so that mBtnSte and the click listeners are in place before
        // anything else touches the view.
        unbinder = ButterKnife.bind(this, view);
        loadingDialog=new LoadingDialog(getActivity());
        takeChosePopWin = new TakePhotoPopWin(getActivity(),onClickListener);
        // mSipParams is filled here, before any click can reach the voice-call branch that reads
        // it.
        initSipParams();
        // Sends the first permission request as soon as the view is built, so the flags can be set
        // before the user clicks.
        getPermission();



        return view;
    }


    /**
     * Handed to the popup: ll_voice opens a SIP call after the USE_SIP request, and phone opens
     * the dialer after the CALL_PHONE request.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.ll_voice:
                    // This loading dialog stays up while the call screen opens; onResume dismisses
                    // it when the user comes back.
                    loadingDialog.show();

                    requestPermission(MY_PERMISSIONS_REQUEST_CALL_SIP, android.Manifest.permission.USE_SIP, "SIP权限", new Runnable() {
                        @Override
                        public void run() {
                            // mSipParams is set in initSipParams during onCreateView, so the call
                            // screen only opens once the view has been created.
                            if(mSipParams!=null){
                                M7CallActivity.actionStart(getActivity(), mSipParams);
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            new ToastUtil().showMissingPermissionDialog("SIP权限",getActivity());
                        }
                    });

                    break;

                case R.id.phone:
                    requestPermission(MY_PERMISSIONS_REQUEST_CALL_PHONE, android.Manifest.permission.CALL_PHONE, "拨打电话权限", new Runnable() {
                        @Override
                        public void run() {
                            callLoc();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            new ToastUtil().showMissingPermissionDialog("拨打电话权限",getActivity());
                        }
                    });
                    break;
            }
        }
    };


    /**
     * 初始化sip通讯基本参数
     */
    public void initSipParams(){
        // Connection values for the voice-call screen are fixed in code and rebuilt on every view
        // creation.
        mSipParams = new SipParams();
        mSipParams.setAddr("203.0.113.10");
        mSipParams.setPort(6069);
        mSipParams.setSipName("YOUR_SIP_NAME");
        mSipParams.setSipScret("YOUR_SIP_SECRET");
        mSipParams.setPhoneNum("02000000000");
    }

    private void callLoc(){
        // The DIAL action opens the dialer with the number already entered and places no call by
        // itself.
        Intent intent =new Intent("android.intent.action.DIAL", Uri.parse("tel:02000000000"));
        startActivity(intent);
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the ButterKnife bindings: the four button listeners are removed and mBtnSte
        // becomes null.
        unbinder.unbind();
    }

//******************************以下为7moor ******************************************
    private void init() {

        // With no data connection, nothing is initialised: the loading dialog the click showed is
        // closed and the toast is shown.
        if (!NetUtils.hasDataConnection(getActivity())) {
            loadingDialog.dismiss();
            Toast.makeText(getActivity(),"当前没有网络连接",Toast.LENGTH_SHORT).show();
        }
        else{
            loadingDialog.show();
            // isKFSDK is a static flag on MobileApplication that is set once initialisation
            // succeeds, so later clicks skip straight to fetching peers.
            if (MobileApplication.isKFSDK) {//该标志判断是否初始过sdk,表示不用再次初始化
                loadingDialog.dismiss();
                getPeers();
            } else {//否者初始化
                // Only the first successful initialisation in the process takes this branch; a
                // failure leaves the flag false, so the next click tries again.
                startKFService();
            }
        }

    }


    private void getPeers(){
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                // The user may have left the screen while the list loaded; a detached fragment
                // has no activity to show the picker or chat from.
                if (getActivity() == null) {
                    return;
                }
                // With 3 peers a PeerDialog gets the list under "Peers" and type "init" so the
                // user can pick one. With exactly 1 peer, chat opens with that peer's id. With
                // none, chat opens with an empty PeerId.
                if(peers.size() > 1){
                    PeerDialog dialog=new PeerDialog();
                    Bundle b=new Bundle();
                    b.putSerializable("Peers", (Serializable)peers);
                    b.putString("type", "init");
                    dialog.setArguments(b);
                    dialog.show(getActivity().getFragmentManager(),"");
                }else if(peers.size() == 1){

                    startChatActivity(peers.get(0).getId());
                }else{
                    startChatActivity("");
                }
            }

            @Override
            public void onFailed() {

            }
        });

    }


    private void startKFService() {

         // Initialisation runs on a new thread; the listener is registered before init is called,
         // so the success or failure result can reach it.
         new Thread() {
            public void run() {
                //设置监听，监听是否初始化成功
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        // Setting the flag here is what makes init skip re-initialisation on later
                        // clicks.
                        MobileApplication.isKFSDK = true; //标示已经初始化过SDK
                        loadingDialog.dismiss();
                       getPeers();
                        Log.d(MobileApplication.class.getSimpleName(), "sdk初始化成功");

                    }

                    @Override
                    public void onInitFailed() {
                        MobileApplication.isKFSDK = false;
                            loadingDialog.dismiss();
                        Toast.makeText(getActivity(), "客服初始化失败,请填写正确的accessid", Toast.LENGTH_SHORT).show();
                        Log.d(MobileApplication.class.getSimpleName(), "sdk初始化失败,请填写正确的accessid");
                    }
                });


                // The logged-in user's mobile number and uid identify the customer to the SDK; the
                // only way here is through btn_font, which has already checked that getJsonLogin
                // is not null.
                String name = SoftApplication.getInstance().getJsonLogin().getData().getMobile(); //客户名称(手机号)
                String id = SoftApplication.getInstance().getJsonLogin().getData().getUid();     //每一个客户唯一识别id

                //接入
                IMChatManager.getInstance().init(SoftApplication.getInstance(),"super.action","YOUR_ACCESS_ID",name,id);
            }
        }.start();
    }

    private void startChatActivity(String peerId) {
        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
        // ChatActivity receives the chosen peer id under "PeerId", which is an empty string when
        // the server listed no peers.
        chatIntent.putExtra("PeerId",peerId);
        startActivity(chatIntent);
    }

//**********************以上为7moor********************************************************

    @Override public void onStart() {
        super.onStart();
        // Refreshes the permission flags each time the fragment becomes visible.
        getPermission();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPermission();
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.UPDATE_BROADCAST");
        // If onActivityCreated runs again on this instance, the earlier receiver is removed first,
        // so only one receiver stays registered.
        if (mReceiver != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Another part of the app can send UPDATE_BROADCAST, for example after a purchase,
                // to make this screen fetch its flags again.
                if (intent.getAction().equals("android.intent.action.UPDATE_BROADCAST")){
                    getPermission();
                }
            }
        };
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed in onDestroy rather than onDestroyView, so it keeps listening
        // while the view is torn down and rebuilt; the null checks cover the case where
        // onActivityCreated never ran.
        if(broadcastManager != null && mReceiver != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPermission();
        // Closes a loading dialog or picker that was left open when a click started another
        // screen.
        loadingDialog.dismiss();
        takeChosePopWin.dismiss();

    }

    @Override public void onStop() {
        super.onStop();
        // Closes the picker whenever the fragment stops being visible.
        if(takeChosePopWin != null)
        {
            takeChosePopWin.dismiss();
        }
    }

    public void getPermission()
    {
        // The request carries empty parameters and its answer arrives later in getHttpData, so
        // clicks made before then use whatever flag values are current.
        RequestParams ps1 = new RequestParams();
        mHttpGetDate.getPermission(ps1,this);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Only GET_PERMISSION responses are handled here; any other HTTP code leaves both flags as
        // they were.
        if (method.equals("GET_PERMISSION")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL://http连接状态(200 OK/Forbidden ......)
                    try {
                        // The body is parsed twice: once into JsonResult for the success flag and
                        // message, and again as a raw JSONObject to read the data fields.
                        JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);

                        if (jsonResult.isSuccessful()) {
                            JSONObject data = JSON.parseObject(myobObject.toString()).getJSONObject("data");
                            // Boolean.parseBoolean returns true only for "true" in any case. For
                            // example, serviceStatus "true" with completeStatus "false" makes
                            // btn_sc and btn_font show the incomplete-information dialog. A
                            // missing key throws in toString and lands in the catch below.
                            boolean serviceStatus = Boolean.parseBoolean(data.get("serviceStatus").toString()); //是否有服务权限
                            mPermissionService = serviceStatus;

                            boolean complete =  Boolean.parseBoolean(data.get("completeStatus").toString()); /*true 完整状态false 不完整状态*/
                            completeStatus = complete;

                        } else {
                            com.lorvato.leadtour.utils.ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        com.lorvato.leadtour.utils.ToastUtil.fastToast("管家服务权限获取失败", Toast.LENGTH_LONG);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

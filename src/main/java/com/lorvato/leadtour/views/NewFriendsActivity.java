/*
 * Shows the list of newly invited friends, loading it from the server and reloading it whenever a
 * local broadcast with the initUI action arrives. setContentView inflates the layout, binds views
 * and starts the first load. An item tap opens FriendDetailActivity. querynewfriends shows a
 * progress dialog and, in its callback, either fills the ListView with a fresh NewFriendsAdapter
 * or hides the list and shows the bottom view. The receiver is registered in initEvent and
 * unregistered in onDestroy, so both use the broadcastManager and mReceiver fields.
 */
package com.lorvato.leadtour.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.BaseMessage;
import com.lorvato.common.model.NewFriendsModel;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.NewFriendsAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class NewFriendsActivity extends SoftBaseActivity {

    @BindView(R.id.right_layout) RelativeLayout right_layout;
    @BindView(R.id.lv_newfriend) ListView lv_newfriend;
    @BindView(R.id.buttom_view)  View mButtomView;
    /**
     * Replaced with a new adapter on every load that returns at least one friend; the item click
     * handler reads from whichever adapter is current.
     */
    NewFriendsAdapter adapter;
    /**
     * Created and registered in initEvent; onDestroy unregisters this same instance.
     */
    BroadcastReceiver mReceiver;
    LocalBroadcastManager broadcastManager;
    BaseMessage baseMessage;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_newfriends);
        // Binding must follow setContentView so the views exist, and it must come before any code
        // that touches lv_newfriend or the other bound fields.
        ButterKnife.bind(this);
        querynewfriends();
        //跳转至好友详情页面
        lv_newfriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
               // Any exception here, such as a null adapter or a bad position, shows a failure
               // toast instead of escaping the click handler.
               try {
                   Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
                   intent.putExtra("uid", adapter.getItem(position).getUid());
                   intent.putExtra("type", "1");
                   startActivity(intent);
               }catch (Exception e){
                   ToastUtil.showCustomToast(NewFriendsActivity.this, "好友信息异常", R.drawable.sg_work_failure);
               }
            }
        });

    }

    @Override
    public void initDate() {
    }

    @Override
    public void initUI() {
        setTitle(getString(R.string.friends_new_friends_title));
        // The title bar's right-hand area is not used on this screen; this needs ButterKnife.bind
        // to have run first.
        right_layout.setVisibility(View.GONE);
    }

    @OnClick({R.id.left_layout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }

    }

    @Override
    public void initEvent() {

        //初始化广播
        broadcastManager =LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast carrying this action reloads the list while the activity is
        // registered.
        intentFilter.addAction("android.intent.action.initUI_BROADCAST");
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.intent.action.initUI_BROADCAST")) {
                    querynewfriends();
                }
            }
        };
        broadcastManager.registerReceiver(mReceiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops LocalBroadcastManager from keeping a
        // reference to this finished activity.
        broadcastManager.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

  //获得新邀请的好友
    private void querynewfriends() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
       // The dialog is shown before the request and dismissed first thing in the callback, so
       // every callback outcome closes it.
       showDialog(this);
        mHttpGetDate.querynewfriends(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int state, Object myobObject, String method) {
               try {
                   dismissDialog();
                   // A non-success state leaves the list and bottom view as they were and shows no
                   // message.
                   if (state==HttpGetDate.HTTP_CODE_SUCCESSFUL){
                       // A null response makes toString throw; that exception and any parse error
                       // land in the catch below.
                       NewFriendsModel model = JSON.parseObject(myobObject.toString(), NewFriendsModel.class);
                       if (model!=null && model.getData()!=null){
                           // For example, a response whose data has 0 items shows the bottom view
                           // and hides the list, the same result as missing data.
                           if (model.getData().size()>0){
                               adapter = new NewFriendsAdapter(getActivity(),model);
                               lv_newfriend.setAdapter(adapter);
                               lv_newfriend.setVisibility(View.VISIBLE);
                               mButtomView.setVisibility(View.GONE);
                           }else {
                               mButtomView.setVisibility(View.VISIBLE);
                               lv_newfriend.setVisibility(View.GONE);
                           }
                       }else {
                           mButtomView.setVisibility(View.VISIBLE);
                           lv_newfriend.setVisibility(View.GONE);
                       }
                   }
               }catch (Exception e){
                   e.printStackTrace();
                   mButtomView.setVisibility(View.VISIBLE);
                   lv_newfriend.setVisibility(View.GONE);
                   ToastUtil.showCustomToast(NewFriendsActivity.this, "好友列表获取失败", R.drawable.sg_work_failure);
               }
            }
        });
    }


}

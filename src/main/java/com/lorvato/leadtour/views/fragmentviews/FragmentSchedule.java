/*
 * Shows the user's trip schedules as a paged card carousel and switches to a detail pane for the
 * chosen trip. On view creation it binds views, requests all schedules over HTTP and builds the
 * pager; getHttpData turns the reply into one card per TravelInfo, kept index-aligned in mViewList
 * and mTraveInfos, then selects a page: the team named by SoftApplication.MODIFY_TEAM_STATE or
 * JOIN_CREATE_STATE, else the active travel. pageType records which pane shows and changeView
 * flips it, so callers set it first to force a side. The selected TravelInfo is shared through
 * mTraveInfo and SoftApplication's mCurrentModle, and a local broadcast or the SCHEDULE_DATA_STATE
 * flag triggers a reload.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.ViewPagerAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.TeamAllTravel;
import com.lorvato.leadtour.model.TravelInfo;
import com.lorvato.leadtour.server.SealAppContext;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.JoinScheduleActivity;
import com.lorvato.leadtour.views.LoginActivity;
import com.lorvato.leadtour.views.base.BaseFragment;
import com.lorvato.leadtour.views.customviews.MyTransformation;
import com.lorvato.leadtour.views.customviews.recycleview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 底部菜单栏 项目场景
 */
public class FragmentSchedule extends BaseFragment implements HttpGetDate.OnHttpDataListener,ItemClickListener {
    private  static  String  TAG ="FragmentSchedule";
    private List<View> mViewList;
    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
   TextView mTtile;
    @BindView(R.id.title2)
   View viewTop;
    @BindView(R.id.right_layout)
    RelativeLayout mRight;
    @BindView(R.id.left_layout)
    RelativeLayout mLeftView;
    @BindView(R.id.imv_next)
    ImageView mRightimgView;
    @BindView(R.id.iv_back)
    ImageView mLeftimgView;
    @BindView(R.id.right_fragment)
    FrameLayout mDetailFragment;
    ViewPagerAdapter myAdapter;
    LocalBroadcastManager broadcastManager ;
    BroadcastReceiver mReceiver;
    ViewPager  viewPager;
    private List<TravelInfo> mTraveInfos;
    /**
     * pagerWidth is three quarters of the screen width; mActivPosition stays -1 until
     * changeScheduleView picks a page.
     */
    private int pagerWidth,mActivPosition =-1;
    HttpGetDate  mHttpGetDate =new HttpGetDate();
    /**
     * Card backgrounds for valid schedules, indexed by a random number in getChildViewValidDate.
     */
    private  int[]  mBackViewArray =new int[]{R.drawable.lead_back_round1,
            R.drawable.lead_back_round2,
            R.drawable.lead_back_left,
            R.drawable.lead_back_right};
    /**
     * True while the pager is visible and the detail pane hidden; changeView flips it on every
     * call.
     */
    boolean pageType =true;
    /**
     * Null until initLeftTeamDetail(true) reads it; the back button only toggles panes once a
     * manager has been stored.
     */
    FragmentManager  manager =null;
    public FragmentSchedule(){
    }
    @Nullable
    @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.schedule_layout, container, false);
        // Binding must come first because mTtile is used just below and initView uses the bound
        // image views.
        unbinder = ButterKnife.bind(this, rootView);
        mTtile.setText(getString(R.string.tabBar_Trip_title));
        // getHttpData reads the lists that initView creates below, so it expects the reply to be
        // delivered after this method returns.
        getAllSchedule();
        initView(rootView);
        return rootView;
    }
    @OnClick({R.id.right_layout,R.id.left_layout})
    public void onviewClick(View v){
        switch (v.getId()) {
            case R.id.left_layout:
                // The back arrow is hidden even when the pane switch below is refused.
                mLeftimgView.setVisibility(View.GONE);
                if (manager != null){ // 回到最外层 日程安排类表
                    // While the selected trip has member_state 0 the pane stays as it is and a
                    // toast is shown instead.
                    if (mTraveInfo.getMember_state() ==0){
                        ToastUtil.fastToast(getString(R.string.trip_applyFriends_isApply), Toast.LENGTH_LONG);
                        return ;
                    }
                    changeView();
                }
                break;
            case R.id.right_layout: //创建 or 加入日程安排
                // Without stored login data the login screen opens instead of the join screen.
                if (SoftApplication.getInstance().getJsonLogin() !=null) {
                    ActivityUtil.next(getActivity(), JoinScheduleActivity.class);
                }else{
                    Intent  inten =new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    startActivity(inten);
                }
                break;
        }
    }
    /**
     * Toggles between the detail pane (title set to the selected trip's name) and the pager (title
     * reset to the tab title). When SCHEDULE_DATA_STATE is 0 it also reloads once and sets the
     * flag to -1, so later toggles do not refetch.
     */
    public  void changeView(){
        if (pageType){
            mDetailFragment.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            pageType =false;
            mTtile.setText(mTraveInfo.getName());
        }else {
            mDetailFragment.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            pageType =true;
            mTtile.setText(getString(R.string.tabBar_Trip_title));
        }
        if (SoftApplication.SCHEDULE_DATA_STATE == 0){
            getAllSchedule();
            SoftApplication.SCHEDULE_DATA_STATE =-1;
        }
    }
    /**
     * With refreshManager true the fragment manager is read again; with false the one stored earlier is reused,
     * and if none was stored nothing happens. Each call puts a new detail fragment in
     * right_fragment and toggles the pane.
     */
    public  void  initLeftTeamDetail(boolean  refreshManager){
        if (refreshManager) {
            manager = getFragmentManager();
        }
        if(manager!= null){
            mLeftimgView.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes any detail fragment already in right_fragment, so only one is shown
            // at a time.
            transaction.replace(R.id.right_fragment,new FragmentShecduleDetail());
            transaction.commit();
               // changeView flips pageType, so the detail pane opens here only if pageType was
               // true on entry.
               changeView();
        }
    }
    public  void  initView(View  view){
            viewPager =(ViewPager)view.findViewById(R.id.viewPager);
        mViewList =new ArrayList<>();
        mTraveInfos =new ArrayList<>();
        // Example: on a 1080 px wide screen the pager is 1080 * 3 / 4 = 810 px wide.
        pagerWidth = (int) ((float) getResources().getDisplayMetrics().widthPixels * 3.0f / 4.0f);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = pagerWidth;
        }
        viewPager.setLayoutParams(lp);
        // A margin of -20 px makes neighbouring pages overlap slightly, and up to three pages on
        // each side of the current one are kept built.
        viewPager.setPageMargin(-20);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true,new MyTransformation());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) { //记录当前位置
                // Guards against callbacks before any data has arrived; position indexes
                // mTraveInfos because both lists are built in step.
                if (mTraveInfos.size() >0){
                    mTraveInfo =mTraveInfos.get(position);
                    SoftApplication.getInstance().mCurrentModle =mTraveInfo;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // getHttpData refills mViewList and then notifies this adapter.
        myAdapter =new ViewPagerAdapter(getActivity(),mViewList,this);
        viewPager.setAdapter(myAdapter);
        mRightimgView .setImageResource(R.drawable.lead_right);
        mLeftimgView.setImageResource(R.drawable.lead_left);
        // The back arrow shows only while the detail pane is open; initLeftTeamDetail makes it
        // visible.
        mLeftimgView.setVisibility(View.GONE);
    }
    public  void  getAllSchedule(){
            RequestParams params =new RequestParams();
        // The tag string returns as method in getHttpData and selects the handler there.
        mHttpGetDate.getAllSchedule(params,this,"GET_ALL_SCHEDULE");
    }
    @Override
public void getHttpData(int httpCode, Object  myobObject, String method) {
        try {
            // Replies carrying any other method tag are ignored.
            if (method.equals("GET_ALL_SCHEDULE")) {
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        // A parse failure or any later exception is caught below and shown as a
                        // data error toast.
                        TeamAllTravel  teamMember  =com.alibaba.fastjson.JSON.parseObject(myobObject.toString(), TeamAllTravel.class);
                        if (teamMember.isSuccessful() && teamMember.getData() !=null){
                            // Clearing first makes a reload replace the cards rather than append
                            // to them.
                            if (mViewList.size() >0 || mTraveInfos.size() >0){
                                mViewList.clear();
                                mTraveInfos.clear();
                            }
                            // Each TravelInfo gets one card: an apply card while member_state is
                            // 0, otherwise a card with team number, day count, name and start
                            // date. Both lists grow together, so page i maps to
                            // mTraveInfos.get(i).
                            for (int i =0;i < teamMember.getData().size();i ++){
                            TravelInfo   myInfo =teamMember.getData().get(i);
                                if (myInfo.getMember_state() ==0) {    //加入状态，
                                    mViewList.add(getChildViewApply(myInfo.getName(), myInfo.getTeam_no()));
                                    mTraveInfos.add(myInfo);
                                }else{ //有效日程安排
                                    mViewList.add(getChildViewValidDate(myInfo.getTeam_no(),myInfo.getCount_days(),
                                    myInfo.getName(), myInfo.getStart_date()));
                                    mTraveInfos.add(myInfo);
                                }
                            }
                            SealAppContext.getInstance().mTraveInfos =mTraveInfos;
                            myAdapter.notifyDataSetChanged();
                            // A pending edit wins over join/create and over the active trip. On a
                            // team number match the pager jumps there, the detail pane opens and
                            // the flag is cleared; the method returns here even when nothing
                            // matched.
                            if (!SoftApplication.MODIFY_TEAM_STATE.equals("")){ // 修改时，跳转到修改的记录上
                                for (int i =0;i < mTraveInfos.size();i ++) {
                                    if (SoftApplication.MODIFY_TEAM_STATE.equals(mTraveInfos.get(i).getTeam_no())){
                                        changeScheduleView(i);//切换当前修改
                                        // initLeftTeamDetail already toggles once, so pageType is
                                        // forced true and changeView runs again; traced from
                                        // either starting value, this ends on the detail pane.
                                        initLeftTeamDetail(true);
                                        pageType =true;
                                        changeView();
                                        SoftApplication.MODIFY_TEAM_STATE ="";
                                        break;
                                    }
                                }
                               return;
                            }
                            // Same handling for a team that was just joined or created.
                            if (!SoftApplication.JOIN_CREATE_STATE.equals("")) {// 加入或新建回调作，跳转到当前记录上
                                for (int i = 0; i < mTraveInfos.size(); i++) {
                                    if (SoftApplication.JOIN_CREATE_STATE.equals(mTraveInfos.get(i).getTeam_no())) {
                                        changeScheduleView(i);//切换当前修改
                                        initLeftTeamDetail(true);
                                        pageType = true;
                                        changeView();
                                        SoftApplication.JOIN_CREATE_STATE = "";
                                        break;
                                    }
                                }
                                return;
                            }
                            // Otherwise select the page whose id equals the reply's active travel
                            // id; with no match the current page stays.
                            for (int i =0;i < mTraveInfos.size();i ++)  // 正常情况，跳转到当前活动日程
                                if (teamMember.getActiveTravel().equals(mTraveInfos.get(i).getId())){
                                    changeScheduleView(i);
                                    break;
                                }
                          }
                     break;
                    default:
                        // Any code other than success shows a fetch error toast.
                        ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
                        break;
                }
            }
        }catch (Exception  e){
            e.printStackTrace();
            ToastUtil.fastToast(getString(R.string.th_error_get_data), Toast.LENGTH_LONG);
        }
}

    TravelInfo mTraveInfo  ;
    /**
     * Records the position and selected TravelInfo at once, but moves the pager in a posted
     * runnable so the page change runs on a later UI pass, after the pending adapter update. inex
     * must be a valid index into mTraveInfos.
     */
    public  void  changeScheduleView(int inex){
        mActivPosition =inex;
        mTraveInfo =mTraveInfos.get(inex);
        SoftApplication.getInstance().mCurrentModle =mTraveInfo;
        viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read when the runnable runs, so after two quick calls both
                    // runnables move to the later position.
                    viewPager.setCurrentItem(mActivPosition);
                }
            });
    }
   /**
    * Card for a team the user has applied to but not yet joined; it shows only name and number.
    */
   public  View  getChildViewApply(String  teamName ,String teamNo){
       View view =View.inflate(getActivity(), R.layout.activity_myshecdule_apply_item,null);
       ((TextView)view.findViewById(R.id.bt_team_name)).setText(teamName);
       ((TextView)view.findViewById(R.id.bt_team_no)).setText(teamNo);
       return   view;
   }
    public  View  getChildViewValidDate(String  teamNo ,String countDays, String  name,String  startDate ){
        // nextInt(3) returns 0, 1 or 2, so the background is one of the first three entries of
        // mBackViewArray.
        int  randNum =new Random().nextInt(3);
        View view =View.inflate(getActivity(), R.layout.activity_myshecdule_ali_item,null);
        ((RelativeLayout)view.findViewById(R.id.lead_temp)).setBackgroundResource(mBackViewArray[randNum]);
        ((TextView)view.findViewById(R.id.bt_team_no)).setText(teamNo);
        ((TextView)view.findViewById(R.id.text_daycount)).setText(countDays);
        ((TextView)view.findViewById(R.id.text_name)).setText(name);
        ((TextView)view.findViewById(R.id.text_time)).setText(startDate);
        return   view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver lives from here until onDestroy; each matching local broadcast refetches
        // all schedules.
        broadcastManager =LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("android.intent.action.initDATE_BROADCAST");
        mReceiver =new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals("android.intent.action.initDATE_BROADCAST")){
                    getAllSchedule();
                }
            }
        };
        broadcastManager.registerReceiver(mReceiver, intentFilter);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // When any of the three SoftApplication flags asks for a refresh, pageType is set false so
        // changeView shows the pager, then data is fetched and the reload flag set to -1.
        if (SoftApplication.SCHEDULE_DATA_STATE == 0 || !SoftApplication.JOIN_CREATE_STATE.equals("")
                ||  !SoftApplication.MODIFY_TEAM_STATE.equals("")){
            pageType =false;
            changeView();
            getAllSchedule();
            SoftApplication.SCHEDULE_DATA_STATE =-1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        broadcastManager.unregisterReceiver(mReceiver);
    }
    @Override
    public void itemClicked(int pos, boolean isCheck) {

    }

    @Override
    public void itemLongClick(int pos) {

    }

    @Override
    public void inneritemClicked(int pos) { //查看
        // Opening a card needs member_state other than 0; an out-of-range pos throws from get and
        // is caught below, showing the data error toast.
        try {
            if (mTraveInfos.size() > 0) {
                if (mTraveInfos.get(pos).getMember_state() == 0)
                    ToastUtil.showCustomToast(getActivity(), getString(R.string.trip_join_the_team), R.drawable.sg_work_failure);
                else{
                    changeScheduleView(pos);
                    // pageType is not reset here, so the pane shown depends on its current value;
                    // from the pager (true) this opens the detail pane.
                    initLeftTeamDetail(true);
                }
            } else
                ToastUtil.showCustomToast(getActivity(), getString(R.string.th_error_get_data), R.drawable.sg_work_failure);
        }catch (Exception  e){
            ToastUtil.showCustomToast(getActivity(), getString(R.string.th_error_get_data), R.drawable.sg_work_failure);
        }
    }
}

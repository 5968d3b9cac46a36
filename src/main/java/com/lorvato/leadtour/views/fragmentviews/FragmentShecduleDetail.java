/*
 * Shows a tour schedule screen with the team number, a day-by-day list, the current weather,
 * badges for new messages, and buttons that open other screens. The first onCreateView inflates
 * the view, binds the fields and sets up a DataAdapter over mTravelDetails, then requests the
 * schedule; getHttpData fills that list and sets whether the photo button shows. Each later view
 * creation rebinds the cached view and requests the weather again, and an async callback sets the
 * icon and text. A local broadcast receiver stores each incoming BaseMessage in baseMessage and
 * calls initMine to turn badges on; opening the matching screen clears it. A leader id of "0"
 * blocks several actions and redirects list clicks.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.BaseMessage;
import com.lorvato.common.model.Weatherbean;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.TravelDetail;
import com.lorvato.leadtour.model.TravelDetailList;
import com.lorvato.leadtour.model.TravlePhotoCheckBean;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.CoustomDemandActivity;
import com.lorvato.leadtour.views.GoogleMapActivity;
import com.lorvato.leadtour.views.JoinScheduleActivity;
import com.lorvato.leadtour.views.SendBroadActivity;
import com.lorvato.leadtour.views.ShowPhotoActivity;
import com.lorvato.leadtour.views.TeamLocationActivity;
import com.lorvato.leadtour.views.TeamMemberActivity;
import com.lorvato.leadtour.views.customviews.recycleview.DataAdapter;
import com.lorvato.leadtour.views.customviews.recycleview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class FragmentShecduleDetail extends Fragment implements ItemClickListener, HttpGetDate.OnHttpDataListener {
    private static String TAG = "FragmentSchedule";
    private Unbinder unbinder;
    private View rootView;
    //团号
    @BindView(R.id.teamNo)
    TextView teamNo;
    //每天数据recyclerView
    @BindView(R.id.rec_days)
    RecyclerView mRecyclerView;
    //获取天气
    @BindView(R.id.tv_schedule_weather)
    TextView tv_schedule_weather;
    @BindView(R.id.iv_schedule_weather)
    ImageView iv_schedule_weather;
    //显示小红点的
    @BindView(R.id.tx_apply_count)
    TextView mLineMine;
    @BindView(R.id.tx_mine)
    TextView mLineGroup;
    //标题集合view
    @BindView(R.id.title1)
    LinearLayout title1;
    //查看照片
    @BindView(R.id.ll_see_photo)
    LinearLayout ll_see_photo;
    //路书定制
    @BindView(R.id.route_buy)
    LinearLayout llRoute;

    /**
     * Last message delivered by the broadcast receiver; while non-null, every initMine call
     * (including each onStart) shows its badge again, so the click handlers null it when the user
     * opens the related screen.
     */
    BaseMessage baseMessage;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    /**
     * The same list object is handed to DataAdapter, so getHttpData's addAll followed by
     * notifyDataSetChanged is what makes new days appear.
     */
    List<TravelDetail> mTravelDetails;//行程数据
    public DataAdapter mDataAdapter;
    TravelDetailList travelDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflation, the adapter and the schedule
        // request happen only once per fragment instance; later calls reuse the cached view and
        // bind it again, since onDestroyView unbinds it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.schedule_detail_layout, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            mTravelDetails = new ArrayList<TravelDetail>();
            mDataAdapter = new DataAdapter(getActivity(), this, mTravelDetails);
            mRecyclerView.setAdapter(mDataAdapter);
            // canScrollVertically returning false stops this list from scrolling vertically by
            // itself.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
            getScheduleAllInfo();
            teamNo.setText(SoftApplication.getInstance().mCurrentModle.getTeam_no());
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // The cached view may still be attached to the container of the previous view creation;
        // detaching it first lets it be returned and added again, since Android refuses to add a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The weather is requested on every view creation when a city is known; with no city the
        // weather text is just cleared and the icon keeps whatever it showed.
        if (SoftApplication.getInstance().getCity() == null) {
            tv_schedule_weather.setText("");
        } else {
            getweather(SoftApplication.getInstance().getCity(), "zh-cn");
        }
        return rootView;
    }


    @OnClick({R.id.ll_bro_mine, R.id.lead_location, R.id.ll_bro_gourp, R.id.ll_see_photo, R.id.route_buy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bro_mine://订单广播
                // A leader id of "0" shows the sample-schedule toast and opens nothing; the same
                // rule guards the team-message and location cases below.
                if (SoftApplication.getInstance().mCurrentModle.getLeader_id().equals("0")) {
                    ToastUtil.fastToast(getString(R.string.tpip_tripInfomation_sampleSchedule), Toast.LENGTH_LONG);
                    return;
                } else {
                    // Clearing baseMessage before leaving means initMine, run again from onStart
                    // on return, does not show this badge again.
                    baseMessage = null;
                    mLineMine.setVisibility(View.INVISIBLE);
                    Intent intentBorad = new Intent(getActivity(), SendBroadActivity.class);
                    startActivity(intentBorad);
                }
                break;
            case R.id.ll_bro_gourp://团队消息
                if (SoftApplication.getInstance().mCurrentModle.getLeader_id().equals("0")) {
                    ToastUtil.fastToast(getString(R.string.tpip_tripInfomation_sampleSchedule), Toast.LENGTH_LONG);
                    return;
                } else {
                    mLineGroup.setVisibility(View.INVISIBLE);
                    baseMessage = null;
                    ActivityUtil.next(getActivity(), TeamMemberActivity.class);
                }
                break;
            case R.id.ll_see_photo:
                ActivityUtil.next(getActivity(), ShowPhotoActivity.class);
                break;
            case R.id.lead_location:
                if (SoftApplication.getInstance().mCurrentModle.getLeader_id().equals("0")) {
                    ToastUtil.fastToast(getString(R.string.tpip_tripInfomation_sampleSchedule), Toast.LENGTH_LONG);
                    return;
                } else {
                    // The map screen depends on the last known location: country "中国" opens
                    // TeamLocationActivity, any other country opens GoogleMapActivity, and no
                    // location at all also opens TeamLocationActivity.
                    if (SoftApplication.getInstance().mAmapLocation != null) {
                        if (SoftApplication.getInstance().mAmapLocation.getCountry().equals("中国")) {
                            Intent intent = new Intent(getActivity(), TeamLocationActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), GoogleMapActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), TeamLocationActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.route_buy://路书定制

                ActivityUtil.next(getActivity(), CoustomDemandActivity.class);
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife unbinding nulls the view fields; rootView stays cached and the next
        // onCreateView binds it again. The receiver goes with the view, as onActivityCreated
        // registers it again for the next one (onDestroy's unregister then finds none).
        unbinder.unbind();
        broadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void inneritemClicked(int position) {
        // Only a leader id of "0" leads anywhere, to JoinScheduleActivity; for every other id this
        // click does nothing.
        if (SoftApplication.getInstance().mCurrentModle.getLeader_id().equals("0")) {
            ActivityUtil.next(getActivity(), JoinScheduleActivity.class);
        }//用户进入就跳转到领队的请求出行页面
    }

    /**
     * recyclerView点击事件
     *
     * @param position
     * @param isCheck
     */
    @Override
    public void itemClicked(int position, boolean isCheck) {
        // The adapter records the selection state for that position and the whole list is redrawn.
        mDataAdapter.setSelectItem(position, isCheck);
        mDataAdapter.notifyDataSetChanged();
    }


    @Override
    public void itemLongClick(int pos) {
        if (SoftApplication.getInstance().mCurrentModle.getLeader_id().equals("0")) {
            ActivityUtil.next(getActivity(), JoinScheduleActivity.class);
        }//用户进入就跳转到领队的请求出行页面
    }


    public void getScheduleAllInfo() {
        RequestParams params = new RequestParams();
        // The travel id comes from the current model, and the reply arrives in getHttpData under
        // the method name GET_SCHEDULE_DETAIL.
        params.put("travelId", SoftApplication.getInstance().mCurrentModle.getId());
        mHttpGetDate.getScheduleDetail(params, this);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        try {
            // Replies under any other method name are ignored.
            if (method.equalsIgnoreCase("GET_SCHEDULE_DETAIL")) {
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        // Any exception in parsing or handling, such as a null body or malformed
                        // JSON, falls to the catch below, which shows the th_error_get toast.
                        TravlePhotoCheckBean teamMember = JSON.parseObject(myobObject.toString(), TravlePhotoCheckBean.class);
                        if (teamMember.isSuccessful()) {
                            travelDetail = teamMember.getData();
                            // An imgInfo of "1" shows the photo button, any other value hides it,
                            // and null leaves its current visibility.
                            if (travelDetail.getImgInfo() != null) {
                                if (travelDetail.getImgInfo().equals("1")) {
                                    ll_see_photo.setVisibility(View.VISIBLE);

                                } else {
                                    ll_see_photo.setVisibility(View.GONE);
                                }
                            }
                            if (travelDetail.getDaysList() != null && travelDetail.getDaysList().size() > 0) {
                                // Days are appended to the adapter's list; a null or empty days
                                // list leaves the list unchanged.
                                mTravelDetails.addAll(travelDetail.getDaysList());
                                mDataAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    default:
                        // Any code other than success shows the th_error_get_data toast.
                        ToastUtil.fastToast(getString(R.string.th_error_get_data), Toast.LENGTH_LONG);
                        break;
                }
            }

        } catch (Exception e) {
            ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered here, once per view, and unregistered in onDestroyView, so
        // initMine never runs while the view fields are unbound.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.initUI_BROADCAST");
        intentFilter.addAction("android.intent.action.initDATE_BROADCAST");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions are handled the same way; if the intent has no "basemess" extra,
                // baseMessage becomes null and initMine changes nothing.
                if (intent.getAction().equals("android.intent.action.initUI_BROADCAST") || intent.getAction().equals("android.intent.action.initDATE_BROADCAST")) {
                    baseMessage = (BaseMessage) intent.getSerializableExtra("basemess");
                    initMine();
                }
            }
        };

        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }


    LocalBroadcastManager broadcastManager;
    BroadcastReceiver mReceiver;

    @Override
    public void onResume() {
        super.onResume();

        // The adapter exists only after the first onCreateView, so the check avoids a null
        // adapter; otherwise the whole list is redrawn on each resume.
        if (mDataAdapter != null) {
            mDataAdapter.notifyDataSetChanged();
        }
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
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Reapplies the badge for the last stored message each time the fragment becomes visible,
        // until a click clears baseMessage.
        initMine();
    }

    public void initMine() {
        // The message name picks the badge: ApplyJoinTeam and AgreeJoinTeam show mLineGroup,
        // SendTeamMessage shows mLineMine, and GuideReviewed or any other name changes nothing;
        // badges are only shown here and hidden in onViewClick.
        if (baseMessage != null) {
            if ((baseMessage.getMsgContent().getName().equals("ApplyJoinTeam"))) {
                mLineGroup.setVisibility(View.VISIBLE);
            } else if ((baseMessage.getMsgContent().getName().equals("SendTeamMessage"))) {
                mLineMine.setVisibility(View.VISIBLE);
            } else if ((baseMessage.getMsgContent().getName().equals("AgreeJoinTeam"))) {
                mLineGroup.setVisibility(View.VISIBLE);
            } else if ((baseMessage.getMsgContent().getName().equals("GuideReviewed"))) {

            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void getweather(String city, String lang) {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        // Every 市 is removed from the city name before sending, so "北京市" is sent as "北京".
        params.put("city", city.replace("市", ""));
        params.put("key", "YOUR_WEATHER_API_KEY");
        params.put("lang", lang);
        // The reply arrives asynchronously and the callback writes to the view fields directly.
        mHttpGetDate.queryweather(params, new HttpGetDate.OnHttpDataListener() {

            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    try {
                        Weatherbean bean = JSON.parseObject(myobObject.toString(), Weatherbean.class);

                        // The icon name is "w" plus the condition code of the first HeWeather5
                        // entry, so code 100 gives "w100", which is looked up among the drawables
                        // of package com.lorvato.leadtour.
                        String code = "w" + bean.getHeWeather5().get(0).getNow().getCond().getCode();
                        int resID = getResources().getIdentifier(code, "drawable", "com.lorvato.leadtour");
                        Resources res = getResources();
                        Bitmap bitmap = BitmapFactory.decodeResource(res, resID);
                        // The decoded bitmap goes through BitmapUtils.getAlphaBitmap with white
                        // before it is shown.
                        iv_schedule_weather.setImageBitmap(BitmapUtils.getAlphaBitmap(bitmap, getResources().getColor(R.color.white)));
                        // The label uses the city as passed in, still with any 市, so "北京市" with
                        // temperature 23 reads "北京市 23℃"; any exception in this block leaves icon
                        // and text as they were.
                        tv_schedule_weather.setText(city + " " + bean.getHeWeather5().get(0).getNow().getTmp() + "℃");

                    } catch (Exception e) {
                    }
                }
            }
        });

    }

}

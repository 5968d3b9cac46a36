/*
 * Shows the live positions of a team's members on an AMap map and animates each member's marker as
 * the positions change. At setup, and then every 3 seconds while resumed, the activity asks the
 * server for the current team's member locations. getHttpData then either rebuilds one
 * SmoothMarker per user id, when the set of members has changed, or slides every existing marker
 * from its previous position to its new one. moveMap drives a separate marker for the device's own
 * position, taken from the application object. Member icons are built by loading each avatar on a
 * worker thread and then drawing it into an inflated layout on the UI thread; the leader gets a
 * fixed guide icon instead.
 */
package com.lorvato.leadtour.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.utils.PointsUtil;
import com.lorvato.common.utils.SmoothMarker;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.UserLocation;
import com.lorvato.leadtour.model.UserLocationItem;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @功能简介：领队队员实时定位
 */
public class TeamLocationActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    /**
     * These fields are filled by the generated view binder, and unbinding sets them back to null.
     */
    @BindView(R.id.left_layout)
    RelativeLayout mExit;
    @BindView(R.id.imv_next)
    ImageView mImageView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    @BindView(R.id.map_team)
    MapView mapView;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    private AMap aMap;
    boolean isFirstLoc = true;//第一次进入地图定位中心点
    /**
     * Holds the latest member list. move pairs it with oldmUserLocation by index, so both lists
     * must keep the same member order.
     */
    List<UserLocationItem> mUserLocation;
    List<UserLocationItem> oldmUserLocation;
    Bitmap defbitmap;
    /**
     * Maps each user id to its on-screen marker. Its key set decides whether a reply animates the
     * existing markers or rebuilds all of them.
     */
    private Map<String, SmoothMarker> smoothmarkerlist;
    Bitmap mGuidebitmap;
    /**
     * Compared with each member's user id to choose the guide icon. It stays empty until the first
     * rebuild stores the server's leader id.
     */
    String mLeadId = "";
    Handler handler = new Handler();
    /**
     * Polling step. It re-posts itself only after both calls return, so an exception skips the
     * repost and polling stays stopped until onResume posts it again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                upAllUserLocation(SoftApplication.getInstance().mCurrentModle.getTeam_id() + "");
                moveMap();
                handler.postDelayed(this, 3000);
            } catch (Exception ex) {
            }
        }
    };

    AMapLocation amapLocation;
    @Override
    public void setContentView(Bundle savedInstanceState) {
        // ButterKnife.bind must come after the layout is set, because it looks the views up in
        // that layout.
        setContentView(R.layout.activity_team_location);
        ButterKnife.bind(this);
        setTitle(getString(R.string.trip_map_location));
         mUserLocation = new ArrayList<>();
        oldmUserLocation=new ArrayList<>();
        smoothmarkerlist = new HashMap<>();
        // The MapView needs the activity lifecycle forwarded to it, starting with onCreate here
        // and continuing in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(false);
        amapLocation=SoftApplication.getInstance().mAmapLocation;
        upAllUserLocation(SoftApplication.getInstance().mCurrentModle.getTeam_id() + "");
         // Used as the avatar whenever the image loader returns no bitmap.
         defbitmap =
                BitmapUtils.makeRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.lead_rg_pri));
         mGuidebitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lead_guide_marks);
    }
   @Override
    public void initDate() {
        // Sends one more request, starts the 3-second poll, and queues moveMap on the map view so
        // the camera moves on the UI thread after the current setup pass.
        upAllUserLocation(SoftApplication.getInstance().mCurrentModle.getTeam_id() + "");
        handler.postDelayed(runnable, 3000);
       mapView.post(new Runnable() {
            @Override
            public void run() {
                moveMap();
            }
        });
    }
    /**
     * Does nothing while the application has no location. The first call that has one centres the
     * camera at zoom 16 and creates the own-position marker. Each later call slides that marker
     * from the stored last point to the current one. Because isFirstLoc only turns false after
     * smoothMarker is created, the else branch never sees a null marker.
     */
    public void moveMap()
    {
        if (SoftApplication.getInstance().mAmapLocation != null) {
            if (isFirstLoc) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(SoftApplication.getInstance().mAmapLocation.getLatitude(), SoftApplication.getInstance().mAmapLocation.getLongitude())));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
                isFirstLoc = false;
                smoothMarker = new SmoothMarker(aMap, getActivity());
                smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));
                // The stored point becomes the start of the next slide.
                oldlatiude=SoftApplication.getInstance().mAmapLocation.getLatitude();
                oldlangide=SoftApplication.getInstance().mAmapLocation.getLongitude();
            } else {
                myselfmove(smoothMarker,oldlatiude,oldlangide,SoftApplication.getInstance().mAmapLocation.getLatitude(),SoftApplication.getInstance().mAmapLocation.getLongitude());
                oldlatiude=SoftApplication.getInstance().mAmapLocation.getLatitude();
                oldlangide=SoftApplication.getInstance().mAmapLocation.getLongitude();
            }
        }
    }
    SmoothMarker smoothMarker;
    @Override
    public void initUI() {
        // Only the back control stays visible; the right-hand image, text and layout are hidden.
        mExit.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        mNext.setVisibility(View.GONE);

    }


    @Override
    public void initEvent() {

    }

    @OnClick({R.id.left_layout, R.id.right_layout})
    public void onViewClick(View view) {
        // Only left_layout is handled, and it closes the screen. A click on right_layout matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.left_layout: {
                finish();
            }
            break;
        }
    }

    /**
     * The reply arrives asynchronously through getHttpData, which this class filters by the method
     * name "UP_ALLLOCATION".
     */
    public void upAllUserLocation(String teamid) {
        RequestParams params = new RequestParams();
        params.put("teamId", teamid);
        mHttpGetDate.upAllUserLocation(params, this);
    }
    private double oldlatiude,oldlangide;
    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        if (method.equals("UP_ALLLOCATION")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL: {
                    try {
                        final UserLocation userLoca = JSON.parseObject(myobObject.toString(), UserLocation.class);
                        if (userLoca.isSuccessful()) {
                            if (userLoca.getData() == null) {
                                ToastUtil.fastToast(getString(R.string.th_error_get_data_no), Toast.LENGTH_LONG);
                            } else {
                                // A different member count, or a member without a marker,
                                // rebuilds every marker. Otherwise the existing markers are
                                // animated.
                                boolean known = true;
                                // Stays true only if every returned user id already has a marker.
                                // With markers for A and B, a reply of A and C keeps the size at 2
                                // but makes known false, so the markers are rebuilt; a reply of A,
                                // B and C rebuilds because the size changes.
                                for (UserLocationItem item : userLoca.getData().getData()) known &= smoothmarkerlist.containsKey(item.getUserId());
                                if (smoothmarkerlist==null|| smoothmarkerlist.size()!=userLoca.getData().getData().size() || !known) {
                                    // The leader id has to be stored before the markers are
                                    // rebuilt, because each marker's icon callback compares
                                    // against it.
                                    mLeadId = userLoca.getData().getLeaderId();
                                    mUserLocation.clear();
                                    mUserLocation.addAll(userLoca.getData().getData());
                                    // Old markers are removed from the map before the registry is
                                    // cleared; otherwise they would stay drawn with no reference
                                    // left to them.
                                    for (SmoothMarker old : smoothmarkerlist.values()) old.removeMarker();
                                    smoothmarkerlist.clear();
                                    setSmoothmarkerlist( userLoca);
                                } else {
                                    // oldmUserLocation holds the previous snapshot only for this
                                    // move call; it is emptied before it is filled, also when an
                                    // earlier move threw. Entries are paired by list index, so the
                                    // server must return members in the same order on each poll.
                                    oldmUserLocation.clear();
                                    oldmUserLocation.addAll(mUserLocation);
                                    mUserLocation.clear();
                                    mUserLocation.addAll(userLoca.getData().getData());
                                  if(oldmUserLocation!=null)
                                  {
                                      move(mUserLocation,oldmUserLocation);
                                      oldmUserLocation.clear();
                                  }
                                }

                            }

                        } else {
                            ToastUtil.fastToast(userLoca.getMessage(), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
                    }
                }
                break;
                default:

                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-posts the poll that onPause removed, so no request runs while the screen is paused.
        mapView.onResume();
        if (handler != null && runnable != null)
            handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Adds a fixed, non-animated marker for each member in mUserLocation. Each icon is finished on
     * its own worker thread, so the markers appear in no set order.
     */
    public void markerUser() {
        for (int i = 0; i < mUserLocation.size(); i++) {
            final View view = View.inflate(getActivity(), R.layout.view_member_item, null);
            final ImageView mImageView = (ImageView) view.findViewById(R.id.img_avatar_map);
            final UserLocationItem mLocation = mUserLocation.get(i);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // loadImageSync blocks, so it runs here off the UI thread; a null result falls
                    // back to defbitmap.
                    final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mLocation.getHeadImage(), SoftApplication.getOptions());

                  runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Drawable dra = new BitmapDrawable(BitmapUtils.makeRoundCorner(bitmap == null ? defbitmap : bitmap));
                            mImageView.setBackground(dra);
                            // The snapshot must be taken after the background is set, so that the
                            // avatar appears in the marker icon.
                            Bitmap achbitmap = convertViewToBitmap(view);
                            try {
                                // The leader is drawn with the guide bitmap instead of the avatar
                                // snapshot.
                                if (mLocation.getUserId().equals(mLeadId)) {
                                    aMap.addMarker(getMarkerOptions(mLocation, mGuidebitmap));

                                } else
                                    aMap.addMarker(getMarkerOptions(mLocation, achbitmap));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ToastUtil.fastToast("坐标错误", Toast.LENGTH_LONG);
                            }

                        }
                    });

                }
            }).start();

        }

    }

    /**
     * 地图显示 ---Marker
     *
     */
    private MarkerOptions getMarkerOptions(UserLocationItem mLocation, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.position(new LatLng(Double.parseDouble(mLocation.getLatitude()), Double.parseDouble(mLocation.getLongitude())));
       StringBuffer buffer = new StringBuffer();
       options.snippet(buffer.toString());
        options.title(mLocation.getNickName());
        options.period(60);

        return options;

    }

    // 将View转换为bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // Because the inflated view is never attached to a window, it is measured with UNSPECIFIED
        // on both axes to take its natural size and then laid out at that size before its drawing
        // cache is read.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    /**
     * 轨迹描绘
     */
    //由上一次和本次的位置组成经纬度list集合
    private List<LatLng> readLatLngs(int i) {
         List<LatLng> points = new ArrayList<LatLng>();
        points.add(new LatLng(Double.parseDouble(oldmUserLocation.get(i).getLatitude()),Double.parseDouble(oldmUserLocation.get(i).getLongitude())));
        points.add(new LatLng(Double.parseDouble(mUserLocation.get(i).getLatitude()),Double.parseDouble(mUserLocation.get(i).getLongitude())));
        return points;

    }


    /**
     * For each member, builds an old-to-new two-point path and slides that member's marker along
     * it. oldlocation has the same length as location, because the caller only gets here when the
     * marker count equals the new member count and the old list produced those markers.
     */
    public void move(List<UserLocationItem> location,List<UserLocationItem> oldlocation){
            if (location.size() == 0)
                return;
            for (int i = 0; i < location.size(); i++) {
                List<LatLng> points = new ArrayList<LatLng>();
                points.add(new LatLng(Double.parseDouble(oldlocation.get(i).getLatitude()),Double.parseDouble(oldlocation.get(i).getLongitude())));
                points.add(new LatLng(Double.parseDouble(location.get(i).getLatitude()),Double.parseDouble(location.get(i).getLongitude())));
                LatLngBounds.Builder b = LatLngBounds.builder();
                for (int p = 0; p < points.size(); p++) {
                    b.include(points.get(p));
                }
                b.build();
                LatLng drivePoint = points.get(0);
                Pair<Integer, LatLng> pair = com.lorvato.common.utils.PointsUtil.calShortestDistancePoint(points, drivePoint);
                // Whatever index calShortestDistancePoint returns, the entry there is overwritten
                // with the old position and the path is cut to start at it, so the slide always
                // begins at the old position.
                points.set(pair.first, drivePoint);
                List<LatLng> subList = points.subList(pair.first, points.size());
                // Each user id already has a marker from setSmoothmarkerlist: a new id makes the
                // caller rebuild instead of calling this.
                smoothmarkerlist.get(location.get(i).getUserId()).setPoints(subList, location.get(i).getNickName());
                // A 2500 ms slide is shorter than the 3000 ms poll interval, so each slide
                // normally ends before the next poll starts another.
                smoothmarkerlist.get(location.get(i).getUserId()).setTotalDuration(2500);
                smoothmarkerlist.get(location.get(i).getUserId()).startSmoothMove();
            }
    }
    /**
     * Draws a textured, gradient polyline 18 wide from member i's previous position to its current
     * one; index i must exist in both lists.
     */
    private void addPolylineInPlayGround(List<UserLocationItem> location,List<UserLocationItem> oldlocation,int i) {
        List<LatLng> list = new ArrayList<LatLng>();
        list.add(new LatLng(Double.parseDouble(oldlocation.get(i).getLatitude()),Double.parseDouble(oldlocation.get(i).getLongitude())));
        list.add(new LatLng(Double.parseDouble(location.get(i).getLatitude()),Double.parseDouble(location.get(i).getLongitude())));

        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();

        int[] colors = new int[]{Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0)};

        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        textureList.add(BitmapDescriptorFactory.fromResource(R.drawable.custtexture));
        List<Integer> texIndexList = new ArrayList<Integer>();
        texIndexList.add(0);//对应上面的第0个纹理
        texIndexList.add(1);
        texIndexList.add(2);

        Random random = new Random();
        for (int j = 0; j < list.size(); j++) {
            colorList.add(colors[random.nextInt(3)]);
            bitmapDescriptors.add(textureList.get(0));
        }

        aMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .addAll(list).useGradient(true)
                .width(18));

    }
    /**
     * 轨迹描绘
     */
    public void myselfmove(SmoothMarker smoothmarker,double oldLatitude,double oldLongitude,double newLatitude,double newLongitude) {
       List<LatLng> points = new ArrayList<LatLng>();
        points.add(new LatLng(oldLatitude,oldLongitude));
        points.add(new LatLng(newLatitude,newLongitude));
        // 获取轨迹坐标点

        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int p = 0; p < points.size(); p++) {
            b.include(points.get(p));
        }
        b.build();


        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = com.lorvato.common.utils.PointsUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());

        // 设置滑动的轨迹左边点
        smoothmarker.setPoints(subList, SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getNickName());
        // 设置滑动的总时间
        smoothmarker.setTotalDuration(2500);
        // 开始滑动
        smoothmarker.startSmoothMove();

    }

    /**
     * Creates one SmoothMarker per returned member and registers it at once, while its icon is set
     * later on the UI thread once the avatar has loaded. Because the registry is filled right
     * away, the next poll takes the animate path even if some icons are still loading.
     */
    private void setSmoothmarkerlist(UserLocation userLoca)
    {
        for (int i = 0; i < userLoca.getData().getData().size(); i++) {
      final View view = View.inflate(getActivity(), R.layout.view_member_item, null);
             final ImageView mImageView = (ImageView) view.findViewById(R.id.img_avatar_map);
            final SmoothMarker smoothMarker = new SmoothMarker(aMap, getActivity());
            final UserLocationItem mLocation = userLoca.getData().getData().get(i);

      new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mLocation.getHeadImage(), SoftApplication.getOptions());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Drawable dra = new BitmapDrawable(BitmapUtils.makeRoundCorner(bitmap == null ? defbitmap : bitmap));
                            mImageView.setBackground(dra);
                            Bitmap achbitmap = convertViewToBitmap(view);
                            try {
                                // 设置滑动的图标
                                if (mLocation.getUserId().equals(mLeadId)) {
                                    // A descriptor failure here is only printed, so the marker
                                    // keeps whatever icon it had.
                                    smoothMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(mGuidebitmap));

                                } else
                                    smoothMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(achbitmap));
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }

                        }
                    });

                }
            }).start();
      // Registration happens on the calling thread, not in the icon callback, so the next reply's
      // containsKey check finds every id. A repeated user id replaces the earlier marker in the
      // map.
      smoothmarkerlist.put(mLocation.getUserId(),smoothMarker);
        }
    }

}

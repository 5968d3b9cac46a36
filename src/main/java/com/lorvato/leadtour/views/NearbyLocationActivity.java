/*
 * Shows the businesses handed over in the intent as markers on an AMap map centred on the
 * application's stored location, and opens a bottom popup for a business when its marker is
 * tapped. setContentView binds the views, creates the map and reads the business list from the
 * "buinesslist" extra. initDate posts moveMap, which adds the user marker and one marker per
 * business, guarded so it runs only once. mList stays index-aligned with mBuinessLists so
 * onMarkerClick can turn a tapped marker back into its business. The lifecycle overrides forward
 * each activity callback to the MapView, which needs them.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuinessBean;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeMarkPopWin;

import java.util.ArrayList;
import java.util.List;

/**
 * description:  附近的商家
 */

public class NearbyLocationActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener, AMap.OnMarkerClickListener {

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    @BindView(R.id.map_team)
    MapView mapView;
    @BindView(R.id.left_layout)
    RelativeLayout mExit;
    @BindView(R.id.imv_next)
    ImageView mImageView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    private AMap aMap;
    AMapLocation amapLocation;
    /**
     * Cleared at the end of moveMap, so markers are added at most once.
     */
    boolean isFirstLoc = true;
    TakeMarkPopWin takeChosePopWin;

    /**
     * 商家列表
     */
    ArrayList<BuinessBean> mBuinessLists = new ArrayList<>();

    /**
     * Holds markers in the same order as mBuinessLists, with null where a business had no usable
     * coordinates. Index i in both lists therefore names the same business.
     */
    private List<Marker> mList = new ArrayList<Marker>();


    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_location);
        ButterKnife.bind(this);
        setTitle(getString(R.string.Housekeeper_Merchant_Location_title));
        // The MapView must receive onCreate with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(true);
        // This is read only once. If no location is stored yet, moveMap does nothing, because it
        // checks this field and not the application's current value.
        amapLocation = SoftApplication.getInstance().mAmapLocation;
        // A missing extra yields null here, which replaces the empty list the field started with.
        mBuinessLists = (ArrayList<BuinessBean>) getIntent().getSerializableExtra("buinesslist");
        aMap.setOnMarkerClickListener(this);

    }


    @Override
    public void initDate() {
        // Posting runs moveMap later from the view's message queue rather than during setup.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                moveMap();
            }
        });

    }

    public void moveMap() {
        if (amapLocation != null && isFirstLoc) {
            aMap.getMapScreenMarkers().clear();
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
            // The zoom is a separate camera update, applied after centring on the user.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            markerGuideUser();
            // For example, with three businesses where the second has latitude "abc", mList
            // becomes [marker, null, marker], and a tap on the third marker finds index 2.
            for (int i = 0; i < mBuinessLists.size(); i++) {
                MarkerOptions options = getMarkerOptions(mBuinessLists.get(i));
                // placeholder keeps marker indices aligned with mBuinessLists
                mList.add(options == null ? null : aMap.addMarker(options));
            }
            isFirstLoc = false;
        }
    }

    @Override
    public void initUI() {
        mExit.setVisibility(View.VISIBLE);
        // Only the exit layout stays visible. With right_layout hidden, its click case falls to
        // default and does nothing.
        mImageView.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        mNext.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.left_layout, R.id.right_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                //退出
                break;

            default:
                break;
        }
    }

    /**
     * Returns null instead of throwing when a coordinate is null or non-numeric. The title is a
     * fixed label, and the business name goes into the snippet.
     */
    private MarkerOptions getMarkerOptions(BuinessBean mBean) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.lead_buss));
        try {
            // Double.parseDouble throws a NullPointerException for a null string and a
            // NumberFormatException for text such as "abc". Both are caught, so the icon already
            // set on the options is discarded.
            options.position(new LatLng(Double.parseDouble(mBean.getLatitude()), Double.parseDouble(mBean.getLongitude())));
        } catch (Exception e) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();

        buffer.append("商家名称:  ");
        options.title(buffer.toString());

        options.snippet(mBean.getName());
        options.period(60);
        return options;
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    public void markerGuideUser() {
        // Reads the application's location afresh rather than using amapLocation. The draggable
        // user marker is not added to mList, so tapping it matches nothing.
        if (SoftApplication.getInstance().mAmapLocation != null) {
            aMap.addMarker(new MarkerOptions()
                    .position(
                            new LatLng(SoftApplication.getInstance().mAmapLocation.getLatitude(),
                                    SoftApplication.getInstance().mAmapLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.img_location_now)).draggable(true));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Null placeholders never equal a real marker, so only businesses that have a marker can
        // be matched. The matched index is used directly in mBuinessLists.
        for (int i = 0; i < mList.size(); i++) {
            if (marker.equals(mList.get(i)) && aMap != null) {
                showPopFormBottom(mapView, mBuinessLists.get(i));
                break;
            }
        }

        // Returning false leaves the click unconsumed, so the map's default marker handling also
        // runs.
        return false;
    }

    public void showPopFormBottom(View view, BuinessBean buinessBean) {
        // Each tap builds a new popup and overwrites the reference to the previous one.
        takeChosePopWin = new TakeMarkPopWin(this, buinessBean);
        // 设置Popupwindow显示位置（从底部弹出）
        takeChosePopWin.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}

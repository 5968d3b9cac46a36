/*
 * Shows businesses passed in by the caller as markers on a Google map around the device's last
 * known location, and opens a bottom popup for a business when its marker is tapped.
 * setContentView starts the asynchronous map load and reads the location and the business list.
 * onMapReady stores the map and calls moveMap, which places the markers once. onMarkerClick then
 * maps a tapped marker back to its business through the shared index of mList and mBuinessLists.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuinessBean;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeMarkPopWin;

import java.util.ArrayList;
import java.util.List;

public class NearbyGoogleLocationActivity extends SoftBaseActivity implements
        HttpGetDate.OnHttpDataListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener {
    @BindView(R.id.left_layout)
    RelativeLayout mExit;
    @BindView(R.id.imv_next)
    ImageView mImageView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    AMapLocation amapLocation;

    ArrayList<BuinessBean> mBuinessLists = new ArrayList<>();
    /**
     * Holds the marker for each business at the same index as mBuinessLists, with null where a
     * business had no usable coordinates. The current-location marker is not stored here.
     */
    private List<Marker> mList = new ArrayList<>();
    private GoogleMap mMap;
    /**
     * Cleared by moveMap once markers are placed, so they are added only once.
     */
    boolean isFirstLoc = true;
    MapFragment mapFragment;

    TakeMarkPopWin takeChosePopWin;


    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_google_team_location);
        ButterKnife.bind(this);
        setTitle(getString(R.string.Housekeeper_Merchant_Location_title));
        // When isGoogleService is false the map is never requested, so onMapReady never runs, no
        // markers appear, and only a toast is shown.
        if (SoftManager.getAppManager().isGoogleService()) {
            mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.google_map);
            mapFragment.getMapAsync(NearbyGoogleLocationActivity.this);
        } else {
            ToastUtil.fastToast(
                    "你的手机不支持Google Service，请先安装!", Toast.LENGTH_LONG);
        }
        // This snapshot only gates moveMap; the coordinates themselves are read again from
        // SoftApplication there.
        amapLocation = SoftApplication.getInstance().mAmapLocation;


        // The caller supplies the businesses as a serializable list under the "buinesslist" extra.
        mBuinessLists = (ArrayList) getIntent().getSerializableExtra("buinesslist");
    }

    @Override
    public void initDate() {

    }

    /**
     * Runs only when a location is known and markers were not yet placed. Example: three
     * businesses where the second has latitude "abc" give mList = [marker0, null, marker2], so a
     * tap on marker2 still resolves to the third business.
     */
    public void moveMap() {
        if (amapLocation != null && isFirstLoc) {
            LatLng latlng = new LatLng(SoftApplication.getInstance().mAmapLocation.getLatitude(),
                    SoftApplication.getInstance().mAmapLocation.getLongitude());
            addIcon(BitmapFactory.decodeResource(getResources(), R.drawable.img_location_now), "我的位置", latlng);
            // Centres the camera on the device position at Google Maps zoom level 16.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            isFirstLoc = false;
            for (int i = 0; i < mBuinessLists.size(); i++) {
                MarkerOptions markerOptions = getMarkerOptions(mBuinessLists.get(i));
                // placeholder keeps marker indices aligned with mBuinessLists
                mList.add(markerOptions == null ? null : mMap.addMarker(markerOptions));
            }
            isFirstLoc = false;
        }
    }

    /**
     * The Marker returned by addMarker is not kept, so this marker is absent from mList and
     * tapping it opens no popup.
     */
    private void addIcon(Bitmap iconFactory, CharSequence title, LatLng latLng) {
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(iconFactory))
                .position(latLng);
        mMap.addMarker(options);
    }

    @Override
    public void initUI() {
        // Only the exit control of the title bar stays visible.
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
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // right_layout is hidden by initUI, so this branch has no action.
            case R.id.right_layout:
                break;
        }
    }

    /**
     * Returns null instead of throwing when a coordinate is null or non-numeric, and the caller
     * records a placeholder for it.
     */
    private MarkerOptions getMarkerOptions(BuinessBean mBean) {
        // The icon is set before parsing, and the options are dropped if parsing fails. The title
        // is a fixed label and the snippet carries the business name.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.lead_buss));
        try {
            markerOptions.position(new LatLng(Double.parseDouble(mBean.getLatitude()), Double.parseDouble(mBean.getLongitude())));
        } catch (Exception e) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("商家名称:  ");
        markerOptions.title(buffer.toString());
        markerOptions.snippet(mBean.getName());
        return markerOptions;
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String httpMethod) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open popup so it does not outlive the activity's window.
        if (takeChosePopWin != null) {
            takeChosePopWin.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Linear search by equals over mList. Null placeholders never match, and the location
        // marker is never found.
        for (int i = 0; i < mList.size(); i++) {
            if (marker.equals(mList.get(i)) && mMap != null) {
                showPopFormBottom(mExit, mBuinessLists.get(i));
                break;
            }
        }
        // Returning false keeps the map's default reaction: the camera moves to the marker and its
        // info window shows the label and name.
        return false;
    }

    public void showPopFormBottom(View view, BuinessBean buinessBean) {
        // Keeps at most one popup open by dismissing the previous one before building a new one
        // for this business. The anchor view only supplies the window; the popup sits at the
        // bottom centre.
        if (takeChosePopWin != null) {
            takeChosePopWin.dismiss();
        }
        takeChosePopWin = new TakeMarkPopWin(NearbyGoogleLocationActivity.this, buinessBean);
        // 显示窗口
        takeChosePopWin.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The first callback enables the my-location layer and, only while mMap is unset, stores
        // the map, places markers and registers the click listener. The second callback does
        // nothing, so the map stays unset and empty on that path.
        requestPermission(1, Manifest.permission.ACCESS_COARSE_LOCATION, "定位权限",
                new Runnable() {

                    @Override
                    public void run() {
                        googleMap.setMyLocationEnabled(true);
                        if (mMap == null) {
                            mMap = googleMap;
                            moveMap();
                            mMap.setOnMarkerClickListener(NearbyGoogleLocationActivity.this);
                        }

                    }
                }, new Runnable() {

                    @Override
                    public void run() {

                    }
                });
    }
}

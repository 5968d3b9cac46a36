/*
 * Loads businesses of the category named by the "type" extra from the server and shows them as
 * markers on a Google map around the device's last known location; tapping a marker opens a bottom
 * popup for that business. Two asynchronous paths meet in moveMap: the HTTP callback in getbuiness
 * fills mBuinessLists, and onMapReady stores the map. isFirstLoc limits marker placement to one
 * run. mList keeps markers index-aligned with mBuinessLists, so onMarkerClick can find the tapped
 * business.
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

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuinessDiningBean;
import com.lorvato.leadtour.model.BuinessDiningCode;
import com.lorvato.leadtour.model.BuinessDiningListBean;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeMarkPopWinDing;

import java.util.ArrayList;
import java.util.List;

public class NearbyGoogleLocationDingActivity extends SoftBaseActivity implements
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
    /**
     * Category sent as the "categories" request parameter; it is null when the caller did not put
     * the extra.
     */
    String type;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    AMapLocation amapLocation;

    ArrayList<BuinessDiningBean> mBuinessLists = new ArrayList<>();
    /**
     * Index-aligned with mBuinessLists, holding null for a business without parseable coordinates.
     */
    private List<Marker> mList = new ArrayList<>();
    private GoogleMap mMap;
    boolean isFirstLoc = true;
    MapFragment mapFragment;

    TakeMarkPopWinDing takeChosePopWin;


    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_google_team_location);
        ButterKnife.bind(this);
        setTitle(getString(R.string.Housekeeper_Merchant_Location_title));
        if (SoftManager.getAppManager().isGoogleService()) {
            mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.google_map);
            mapFragment.getMapAsync(NearbyGoogleLocationDingActivity.this);
        } else {
            ToastUtil.fastToast(
                    "你的手机不支持Google Service，请先安装!", Toast.LENGTH_LONG);
        }
        amapLocation = SoftApplication.getInstance().mAmapLocation;
        type = getIntent().getStringExtra("type");
        // Requests page 1 with a page size of 16384 in one call. The response can arrive before or
        // after onMapReady.
        getbuiness(1, 16384);

    }

    @Override
    public void initDate() {

    }

    public void moveMap() {
        // The location is read again here: the screen may have opened before the first fix.
        amapLocation = SoftApplication.getInstance().mAmapLocation;
        // When no location fix exists yet, nothing is placed and isFirstLoc stays true, so a later
        // call from either path can still place the markers.
        if (amapLocation != null && isFirstLoc) {
            LatLng latlng = new LatLng(SoftApplication.getInstance().mAmapLocation.getLatitude(),
                    SoftApplication.getInstance().mAmapLocation.getLongitude());
            addIcon(BitmapFactory.decodeResource(getResources(), R.drawable.img_location_now), "我的位置", latlng);
            // Centres the camera on the device position at Google Maps zoom level 16.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));

            for (int i = 0; i < mBuinessLists.size(); i++) {
                MarkerOptions markerOptions=(getMarkerOptions(mBuinessLists.get(i)));
               if(markerOptions!=null){
                   mList.add(mMap.addMarker(markerOptions));
               } else {
                   // placeholder keeps marker indices aligned with mBuinessLists
                   mList.add(null);
               }

            }
            // Set only after every business was processed, so placement runs at most once per
            // activity.
            isFirstLoc = false;

        }
    }

    private void addIcon(Bitmap iconFactory, CharSequence title, LatLng latLng) {
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(iconFactory))
                .position(latLng);
        // The returned Marker is not stored, so the location marker never opens a popup.
        mMap.addMarker(options);
    }

    @Override
    public void initUI() {
        // Shows the exit control and hides the right-hand title controls.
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
            case R.id.right_layout:
                // right_layout is hidden by initUI, so no action is taken here.
                break;
        }
    }

    private MarkerOptions getMarkerOptions(BuinessDiningBean mBean) {
        // Everything, including reading the bean, is inside the try, so a null or non-numeric
        // coordinate returns null. Example: latitude "31.2" with longitude "" throws
        // NumberFormatException and yields null.
        MarkerOptions markerOptions = null;
        try {
            markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.lead_buss));
            markerOptions.position(new LatLng((Double.parseDouble(mBean.getLatitude())), Double.parseDouble(mBean.getLongitude())));
            StringBuffer buffer = new StringBuffer();
            buffer.append("商家名称:  ");
            markerOptions.title(buffer.toString());
            markerOptions.snippet(mBean.getName());
        } catch (Exception e) {
            markerOptions = null;
        }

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
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Matches a tap against mList by equals. Null entries and the location marker never match,
        // so those taps get only the map's default behaviour from the false return.
        for (int i = 0; i < mList.size(); i++) {
            if (marker.equals(mList.get(i)) && mMap != null) {
                showPopFormBottom(mExit, mBuinessLists.get(i));
                break;
            }
        }
        return false;
    }


    public void showPopFormBottom(View view, BuinessDiningBean buinessBean) {
        // Builds a new popup for the tapped business on each call and shows it at the bottom
        // centre of the window that holds the anchor view.
        takeChosePopWin = new TakeMarkPopWinDing(NearbyGoogleLocationDingActivity.this, buinessBean);
        // 显示窗口
        takeChosePopWin.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Markers are placed when the business response arrives, or here once the permission is granted
     * when the response came first.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The first callback enables the my-location layer, stores the map and click listener only
        // while mMap is unset, and places markers if the response has already filled the list. The
        // second callback is empty.
        requestPermission(1, Manifest.permission.ACCESS_COARSE_LOCATION, "定位权限",
                new Runnable() {

                    @Override
                    public void run() {
                        googleMap.setMyLocationEnabled(true);
                        if (mMap == null) {
                            mMap = googleMap;
                            mMap.setOnMarkerClickListener(NearbyGoogleLocationDingActivity.this);
                        }
                        if (mBuinessLists.size() > 0) {
                            moveMap();
                        }

                    }
                }, new Runnable() {

                    @Override
                    public void run() {

                    }
                });
    }

    private void getbuiness(int page, int pagenum) {
        // The progress dialog is dismissed first thing in the callback, before anything that can
        // throw.
        showDialog(NearbyGoogleLocationDingActivity.this);
        RequestParams params = new RequestParams();
        params.put("pageNo", page);
        params.put("pageSize", pagenum);
        params.put("categories", type);
        mHttpGetDate.queryBuiness(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String httpMethod) {
                try {
                    dismissDialog();
                    if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        // fastjson maps the response text onto BuinessDiningCode; its data holds a
                        // list bean whose own data is the business list.
                        BuinessDiningCode mBuinessCode = JSON.parseObject(myobObject.toString(), BuinessDiningCode.class);
                        BuinessDiningListBean listbean = mBuinessCode.getData();
                        if (listbean != null && listbean.getData() != null) {
                            // An empty or missing list leaves mBuinessLists as it was and places
                            // no markers.
                            if (listbean.getData().size() > 0) {
                                mBuinessLists = listbean.getData();
                                moveMap();
                            }
                        }

                    } else {
                        // Any non-success code only shows an error toast; the list and map are
                        // unchanged.
                        ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
                    }


                } catch (Exception e) {
                    // Parsing or marker errors are caught here and only printed, so the screen
                    // stays open without markers.
                    e.printStackTrace();
                }
            }
        });
    }
}

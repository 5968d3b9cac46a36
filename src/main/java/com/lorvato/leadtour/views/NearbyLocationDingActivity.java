/*
 * Fetches businesses of one category from the server and shows them as markers on an AMap map
 * centred on the application's stored location. A tapped marker opens a bottom popup for its
 * business. setContentView reads the "type" extra and starts the request. The response callback
 * replaces the business list and calls moveMap, which adds the user marker and one marker per
 * business that has parseable coordinates. mList and mMarkerBuiness are filled together, so the
 * same index in each gives a marker and its business. Lifecycle overrides forward to the MapView.
 */
package com.lorvato.leadtour.views;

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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuinessDiningBean;
import com.lorvato.leadtour.model.BuinessDiningCode;
import com.lorvato.leadtour.model.BuinessDiningListBean;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeMarkPopWinDing;

import java.util.ArrayList;
import java.util.List;

public class NearbyLocationDingActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener, AMap.OnMarkerClickListener {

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
    boolean isFirstLoc = true;
    TakeMarkPopWinDing takeChosePopWin;
    /**
     * Category taken from the "type" intent extra and sent as the "categories" request parameter.
     * It must be set before getbuiness runs.
     */
    String type;

    /**
     * 商家列表
     */
    ArrayList<BuinessDiningBean> mBuinessLists = new ArrayList<>();

    /**
     * Holds markers only for businesses with usable coordinates, so its indices can differ from
     * those of mBuinessLists.
     */
    private List<Marker> mList = new ArrayList<Marker>();

    /**
     * 与 mList 中的标记一一对应的商家
     */
    private List<BuinessDiningBean> mMarkerBuiness = new ArrayList<BuinessDiningBean>();


    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_location);
        ButterKnife.bind(this);
        setTitle(getString(R.string.Housekeeper_Merchant_Location_title));
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(true);
        amapLocation = SoftApplication.getInstance().mAmapLocation;
        aMap.setOnMarkerClickListener(this);
        type = getIntent().getStringExtra("type");
        // Asks for page 1 with a page size of 16 * 1024 = 16384, which fetches all results in one
        // page. No later page is ever requested.
        getbuiness(1, 16 * 1024);

    }


    @Override
    public void initDate() {

    }

    public void moveMap() {
        // The location is read again here: the screen may have opened before the first fix.
        amapLocation = SoftApplication.getInstance().mAmapLocation;
        // The body runs at most once. If no location is stored yet when the response arrives, no
        // markers are placed and nothing retries.
        if (amapLocation != null && isFirstLoc) {
            aMap.getMapScreenMarkers().clear();
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            markerGuideUser();
            // For example, with businesses [b0, b1, b2] where b1 has a null latitude, mList gets
            // [m0, m2] and mMarkerBuiness gets [b0, b2]. A tap on m2 matches index 1, which gives
            // b2.
            for (int i = 0; i < mBuinessLists.size(); i++) {
                MarkerOptions options = getMarkerOptions(mBuinessLists.get(i));
                if (options != null) {
                    mList.add(aMap.addMarker(options));
                    mMarkerBuiness.add(mBuinessLists.get(i));
                }
            }
            isFirstLoc = false;
        }
    }

    @Override
    public void initUI() {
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
                //退出
                break;

            default:
                break;
        }
    }

    /**
     * Every step is inside the try, so any exception, such as null or non-numeric coordinates,
     * makes the method return null.
     */
    private MarkerOptions getMarkerOptions(BuinessDiningBean mBean) {
        MarkerOptions options = null;
        try {
            options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.lead_buss));
            options.position(new LatLng(Double.parseDouble(mBean.getLatitude()), Double.parseDouble(mBean.getLongitude())));
            StringBuffer buffer = new StringBuffer();

            buffer.append("商家名称:  ");
            options.title(buffer.toString());

            options.snippet(mBean.getName());
            options.period(60);
        } catch (Exception e) {
            options = null;
        }
        return options;
    }

    /**
     * Required by the interface. The request in getbuiness uses its own anonymous listener, so
     * this one is never given data here.
     */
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
        if (SoftApplication.getInstance().mAmapLocation != null) {
            // Adds a draggable user marker at the application's current location. It is kept out
            // of mList, so tapping it opens no popup.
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
        for (int i = 0; i < mList.size(); i++) {
            if (marker.equals(mList.get(i)) && aMap != null) {
                // The business comes from mMarkerBuiness rather than mBuinessLists, because
                // skipped businesses shift the marker indices.
                showPopFormBottom(mapView, mMarkerBuiness.get(i));
                break;
            }
        }

        // False lets the map's default click handling run as well.
        return false;
    }

    public void showPopFormBottom(View view, BuinessDiningBean buinessBean) {
        takeChosePopWin = new TakeMarkPopWinDing(this, buinessBean);
        // 设置Popupwindow显示位置（从底部弹出）
        takeChosePopWin.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 拉取商家的信息
     */
    private void getbuiness(int page, int pagenum) {
        // The dialog opened here is dismissed first in the callback, whatever the outcome.
        showDialog(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNo", page);
        requestParams.put("pageSize", pagenum);
        requestParams.put("categories", type);
        mHttpGetDate.queryBuiness(requestParams, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                try {
                    dismissDialog();
                    if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        // Parses the response text into BuinessDiningCode. A parse failure or a
                        // null getData lands in the catch below, which only prints the stack trace
                        // and shows no message.
                        BuinessDiningCode mBuiness = JSON.parseObject(myobObject.toString(), BuinessDiningCode.class);
                        BuinessDiningListBean listbean = mBuiness.getData();
                        if (listbean != null) {
                            // A missing or empty list leaves mBuinessLists and the map unchanged,
                            // and the user sees no message.
                            if (listbean.getData() != null && listbean.getData().size() > 0) {
                                mBuinessLists = listbean.getData();
                                moveMap();
                            }
                        }
                    } else {
                        // Any code other than success shows a long toast and places no markers.
                        ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}

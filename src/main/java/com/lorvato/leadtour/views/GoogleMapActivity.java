/*
 * Shows a Google map with the user's own marker and one marker per team member, refreshed every 3
 * seconds. setContentView asks for the map only when Google services are reported. onMapReady
 * waits for the coarse-location permission, then stores the map, places the own marker, makes a
 * first fetch and starts a Handler loop. Each tick requests the team's locations with this
 * activity as listener and moves the own marker. getHttpData either animates the existing markers,
 * which are keyed by user id, or removes and rebuilds them from avatars loaded on background
 * threads. onResume and onPause start and stop the loop, and mMap, listmarker, mUserLocation and
 * mLeadId are shared across these paths.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.UserLocation;
import com.lorvato.leadtour.model.UserLocationItem;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleMapActivity extends SoftBaseActivity implements OnMapReadyCallback, HttpGetDate.OnHttpDataListener {
    @BindView(R.id.left_layout)
    RelativeLayout mExit;
    @BindView(R.id.imv_next)
    ImageView mImageView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    /**
     * defbitmap is the fallback avatar when a member's image fails to load; mGuidebitmap is the
     * icon used for the team leader.
     */
    Bitmap defbitmap, mGuidebitmap;
    MapFragment mapFragment;
    /**
     * Stays null until the permission callback assigns it, which happens at most once.
     */
    private GoogleMap mMap;@Override
                            public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_google_map);
        ButterKnife.bind(this);
        // Only when the app manager reports Google services is the fragment asked for the map;
        // otherwise a long toast is shown and onMapReady is never requested.
        if (SoftManager.getAppManager().isGoogleService()) {
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.google_map);
            mapFragment.getMapAsync(this);
        } else {
            ToastUtil.fastToast("你的手机不支持Google Service，请先安装!", Toast.LENGTH_LONG);
        }
        // Created here so they exist before any HTTP response can reach getHttpData.
        mUserLocation = new ArrayList<>();
        listmarker = new HashMap<>();
        defbitmap = BitmapUtils.makeRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable
                .guideman));
        mGuidebitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                .lead_guide_marks);
    }

    @Override
    public void initDate() {
    }

    @Override
    public void initUI() {
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initEvent() {
    }

    List<UserLocationItem> mUserLocation;

    /**
     * Called once the map is available. After the location permission is granted, the map is
     * stored, moved to the current position and periodic team location updates are started.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // Request code 1; the first Runnable runs on grant, and the second, run on denial, does
        // nothing.
        requestPermission(1, Manifest.permission.ACCESS_COARSE_LOCATION, "定位权限", new Runnable() {
            @Override
            public void run() {
                // The null check makes the setup run once, even if the grant callback fires again.
                if (mMap == null) {
                    mMap = googleMap;
                    moveMap();
                    // The first timed tick comes after 3000 ms, so the next line fetches
                    // immediately to fill the map at once.
                    handler.postDelayed(runnable, 3000);
                    upAllUserLocation(SoftApplication.getInstance().mCurrentModle.getTeam_id() + "");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Does nothing while the application has no location. The first call with a location adds the
     * own marker and jumps the camera there at zoom 16; later calls slide mymarker to the new
     * position.
     */
    public void moveMap() {
        if (SoftApplication.getInstance().mAmapLocation != null) {
            if (isFirstLoc) {
                LatLng marker = new LatLng(SoftApplication.getInstance().mAmapLocation.getLatitude(),
                        SoftApplication.getInstance().mAmapLocation.getLongitude());
                addIcon(BitmapFactory.decodeResource(getResources(), R.drawable.img_location_now), "我的位置", marker);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 16));
                isFirstLoc = false;
            } else {
                animateMarker(mymarker, new LatLng(SoftApplication.getInstance().mAmapLocation.getLatitude(),
                        SoftApplication.getInstance().mAmapLocation.getLongitude()), false);
            }
        }
    }


    /**
     * Cleared by the first successful moveMap, so the own marker is added only once.
     */
    boolean isFirstLoc = true;
    private Marker mymarker;

    /**
     * text is not used; the marker is kept in mymarker so later moveMap calls can animate it.
     */
    private void addIcon(Bitmap iconFactory, CharSequence text, LatLng position) {
        MarkerOptions markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory)).
                position(position);
        mymarker = getMap().addMarker(markerOptions);
    }

    Handler handler = new Handler();

    /**
     * Each run fetches team locations, moves the own marker and then reschedules itself 3000 ms
     * later. If either call throws, the catch swallows it before postDelayed runs, so the loop
     * stays stopped until onResume posts it again.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            try {
                // handler自带方法实现定时器
                upAllUserLocation(SoftApplication.getInstance().mCurrentModle.getTeam_id() + "");
                moveMap();
                handler.postDelayed(this, 3000);
            } catch (Exception e) {

            }

        }
    };
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    public void upAllUserLocation(String teamid) {
        RequestParams params = new RequestParams();
        params.put("teamId", teamid);
        mHttpGetDate.upAllUserLocation(params, this);
    }

    /**
     * Compared with each member's user id when markers are rebuilt, to give the leader the guide
     * icon.
     */
    String mLeadId = "";//领队id

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Only the team-location response is handled, and only its success code; other codes fall
        // through with no action.
        if (method.equals("UP_ALLLOCATION")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        // A parse failure or a non-numeric coordinate throws into the catch below,
                        // which shows a failure toast.
                        UserLocation userLoca = JSON.parseObject(myobObject.toString(),
                                UserLocation.class);
                        if (userLoca.isSuccessful()) {
                            if (userLoca.getData() == null) {
                                ToastUtil.fastToast("没有团队成员位置信息", Toast.LENGTH_LONG);
                                return;
                            }
                            mLeadId = userLoca.getData().getLeaderId();
                            mUserLocation.clear();
                            mUserLocation.addAll(userLoca.getData().getData());

                            // When every member has a marker and the counts match, the markers
                            // are animated. Otherwise (a member left or joined, or an id is new)
                            // every marker is rebuilt.
                            boolean known = true;
                            // Example: markers exist for A and B, and the response lists A and C.
                            // The sizes match (2 and 2), but C is unknown, so known becomes false
                            // and the markers are rebuilt.
                            for (UserLocationItem item : mUserLocation) known &= listmarker.containsKey(item.getUserId());
                            if (listmarker != null && listmarker.size() == userLoca.getData().getData().size() && known) {
                                // Each member's new position is matched to its marker through the
                                // user id, not through the index.
                                for (int i = 0; i < mUserLocation.size(); i++) {
                                    LatLng marker = new LatLng(
                                            Double.parseDouble(mUserLocation.get(i).getLatitude()),
                                            Double.parseDouble(mUserLocation.get(i).getLongitude()));
                                    animateMarker(listmarker.get(mUserLocation.get(i).getUserId()), marker, false);
                                }
                            } else {
                                // The old markers are taken off the map before their entries
                                // are cleared.
                                for (Marker old : listmarker.values()) old.remove();
                                listmarker.clear();
                                // Markers are added asynchronously as avatars load, so listmarker
                                // can be smaller than the response for a while. If the next tick
                                // arrives in that window, the size test fails and the rebuild
                                // starts again.
                                setSmoothmarkerlist(userLoca);
                            }
                        } else {
                            ToastUtil.fastToast(userLoca.getMessage(), Toast.LENGTH_LONG);
                        }

                    } catch (Exception e) {
                        ToastUtil.fastToast("团队成员位置获取失败", Toast.LENGTH_LONG);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    protected GoogleMap getMap() {
        return mMap;
    }


    /**
     * The icon is centred on the coordinate by the 0.5/0.5 anchor, and the title shows the
     * nickname. Double.parseDouble throws on a missing or non-numeric coordinate.
     */
    private MarkerOptions getMarkerOptions(UserLocationItem mLocation, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.position(new LatLng(Double.parseDouble(mLocation.getLatitude()),
                Double.parseDouble(mLocation.getLongitude())));
        options.title(mLocation.getNickName());
        options.anchor(0.5f,
                0.5f);
        return options;
    }

    /**
     * Maps each user id to that member's marker on the map.
     */
    private Map<String, Marker> listmarker;

    /**
     * Measuring with UNSPECIFIED lets the view take its wrapped size. It is laid out at the
     * origin, and its drawing cache becomes the marker bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 修改maker平滑移动
     *
     * @param marker
     * @param toPosition
     * @param hideMarker
     */
    public void animateMarker(final Marker marker, final LatLng toPosition, final boolean hideMarker) {
        // Each call gets its own Handler, so several animations can run at once, and their frames
        // are not removed by onPause.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The start position goes to a screen Point (integer pixels) and back, so it is the
        // marker's position rounded to a pixel.
        Projection proj = mMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Linear over 500 ms: at elapsed 250 ms, t = 0.5 and the marker sits midway
                // between start and target.
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));


                // Frames repeat about every 16 ms until t reaches 1. Then visibility follows
                // hideMarker, which every caller here passes as false.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Works per member: it inflates a fresh item view, loads the avatar synchronously on a new
     * thread, then on the UI thread snapshots the view into a bitmap and adds a marker. Markers
     * therefore appear in the order their avatars finish, not in list order.
     */
    private void setSmoothmarkerlist(UserLocation userLoca) {

        for (int i = 0; i < userLoca.getData().getData().size(); i++) {
            final View view = View.inflate(getActivity(), R.layout.view_member_item, null);
            final ImageView mImageView = (ImageView) view.findViewById(R.id.img_avatar_map);
            final UserLocationItem mLocation = userLoca.getData().getData().get(i);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mLocation.getHeadImage(),
                            SoftApplication.getOptions());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result from the image loader falls back to the default
                            // avatar, so every member still gets an icon.
                            Drawable drawable = new BitmapDrawable(BitmapUtils.makeRoundCorner(bitmap == null ? defbitmap
                                    : bitmap));
                            mImageView.setBackground(drawable);
                            Bitmap bitmap = convertViewToBitmap(view);
                            try {
                                Marker old;
                                // The leader gets the guide icon instead of the avatar snapshot
                                // built just above.
                                if (mLocation.getUserId().equals(mLeadId)) {
                                    MarkerOptions options = getMarkerOptions(mLocation, mGuidebitmap);
                                    old = listmarker.put(mLocation.getUserId(), GoogleMapActivity.this.mMap.addMarker
                                            (options));
                                } else {
                                    MarkerOptions options = getMarkerOptions(mLocation, bitmap);
                                    old = listmarker.put(mLocation.getUserId(), GoogleMapActivity.this.mMap.addMarker
                                            (options));
                                }
                                // A late avatar of an earlier rebuild may have put this member's
                                // marker already; it leaves the map, so each member keeps one.
                                if (old != null) old.remove();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Restarts the 3000 ms loop on every resume; onPause removes the pending tick, so no fetch
     * runs while the activity is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}

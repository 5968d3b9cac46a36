/*
 * Shows a destination and the user's last known position on an AMap view, joins them with a
 * straight polyline and writes the distance between them. setContentView(Bundle) builds the map
 * and finds the views. initDate then reads the destination from the intent and the location stored
 * on SoftApplication. The lifecycle overrides pass each event on to the MapView. The location is
 * read once, so the line does not follow later fixes.
 */
package com.lorvato.common.views;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.text.DecimalFormat;

/**
 * 应用内导航到商家：从当前位置到目的地（extras "mLa" 纬度、"mLo" 经度，字符串），
 * 在地图上标出起点、终点和连线，并显示直线距离
 */
public class GPSNaviActivity extends SoftBaseActivity {

	private MapView mapView;
	private AMap aMap;
	private TextView tvDistance;

	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gps_navi);
		setTitle(getString(R.string.navi_title));
		mapView = (MapView) findViewById(R.id.map_navi);
		// The MapView must get onCreate with the saved state before getMap and before the later
		// lifecycle calls.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		tvDistance = (TextView) findViewById(R.id.tv_navi_distance);
	}

	@Override
	public void initDate() {
		LatLng end;
		// A missing extra makes parseDouble throw a NullPointerException, and bad text throws a
		// NumberFormatException. Both land in the catch, which adds no markers and shows the
		// no-destination text.
		try {
			end = new LatLng(Double.parseDouble(getIntent().getStringExtra("mLa")),
					Double.parseDouble(getIntent().getStringExtra("mLo")));
		} catch (Exception e) {
			tvDistance.setText(getString(R.string.navi_no_destination));
			return;
		}
		aMap.addMarker(new MarkerOptions().position(end)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.lead_buss)));
		// Null until the application receives its first location fix.
		AMapLocation location = SoftApplication.getInstance().mAmapLocation;
		if (location == null) {
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(end));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
			Toast.makeText(this, getString(R.string.no_location), Toast.LENGTH_SHORT).show();
			return;
		}
		LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
		aMap.addMarker(new MarkerOptions().position(start)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now)));
		aMap.addPolyline(new PolylineOptions().add(start, end).width(12));
		// Centres the camera on the arithmetic midpoint of the two coordinates.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((start.latitude + end.latitude) / 2,
				(start.longitude + end.longitude) / 2)));
		float[] metres = new float[1];
		Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, metres);
		// Zoom follows straight-line distance: 15 under 2 km, 12 under 20 km, otherwise 9. For
		// example, 5,300 m gives 12.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(metres[0] < 2000 ? 15 : metres[0] < 20000 ? 12 : 9));
		// The distance is shown in kilometres to one decimal, so 5,300 m becomes 5.3.
		tvDistance.setText(getString(R.string.navi_distance, new DecimalFormat("0.0").format(metres[0] / 1000)));
	}

	@Override
	public void initUI() {
		findViewById(R.id.right_layout).setVisibility(View.GONE);
	}

	@Override
	public void initEvent() {
		// The left_layout view closes this screen when tapped.
		findViewById(R.id.left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView needs every activity lifecycle call passed to it so it can render and
		// release its resources.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map save its own state into the bundle that onCreate later hands back.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before the activity's own teardown runs.
		mapView.onDestroy();
		super.onDestroy();
	}
}

/*
 * Process-wide holder. onCreate stores the singleton, sets up the image loader and starts location
 * updates. The instance then keeps the login info, the latest fix and city, and flags that pass
 * state between screens. Each location fix is stored and also posted to the server through
 * HttpGetDate, with this object as the reply listener.
 */
package com.lorvato.leadtour;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.Logininfo;
import com.lorvato.leadtour.model.TravelInfo;
import com.lorvato.leadtour.views.customviews.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：登录信息、图片加载、定位
 */
public class SoftApplication extends Application implements AMapLocationListener, HttpGetDate.OnHttpDataListener {

	/**
	 * Set in onCreate, so getInstance returns null until the application object has been created.
	 */
	private static SoftApplication instance;
	private static DisplayImageOptions options;

	/** 最近一次定位，未定位时为 null */
	public AMapLocation mAmapLocation;

	/** 好友列表（未排序），好友页每次加载后更新 */
	public List<SortModel> SourceDateList = new ArrayList<SortModel>();

	/** 行程页当前选中的行程，未选时为 null */
	public TravelInfo mCurrentModle;
	/** 为 0 时行程页回到前台重新加载行程 */
	public static int SCHEDULE_DATA_STATE = -1;
	/** 刚加入 / 修改的团队号，行程页据此跳到该行程；空串表示无 */
	public static String JOIN_CREATE_STATE = "";
	public static String MODIFY_TEAM_STATE = "";

	private Logininfo jsonLogin;
	private String city;
	private String buinessjson;
	/**
	 * Kept as a field so the running location client stays referenced for the life of the process.
	 */
	private AMapLocationClient locationClient;

	public static SoftApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first, so anything started below can already reach getInstance.
		instance = this;
		// The image loader must be initialised before any displayImage call, such as those in the
		// adapters.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		locationClient = new AMapLocationClient(this);
		locationClient.setLocationListener(this);
		locationClient.startLocation();
	}

	/**
	 * Built once on the first call and then reused. The same avatar placeholder shows while
	 * loading, on failure and for an empty URI, and images are cached in memory and on disk.
	 */
	public static DisplayImageOptions getOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.lead_rg_pri)
					.showImageOnFail(R.drawable.lead_rg_pri)
					.showImageForEmptyUri(R.drawable.lead_rg_pri)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		return options;
	}

	/** 当前登录信息，未登录为 null */
	public Logininfo getJsonLogin() {
		return jsonLogin;
	}

	public void setJsonLogin(Logininfo jsonLogin) {
		this.jsonLogin = jsonLogin;
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to an empty PackageInfo whose fields, such as versionName, are null, so
			// callers must handle that.
			return new PackageInfo();
		}
	}

	/** 缓存的商家地区数据（/store/selectCityList 的回复），未缓存为 null */
	public String getBuinessjson() {
		return buinessjson;
	}

	/** 定位所在城市，未定位为 null */
	public String getCity() {
		return city;
	}

	/**
	 * 每次定位：记下位置和城市，并上传位置
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		}
		mAmapLocation = location;
		// Keeps the previous city when a fix arrives without one.
		if (!TextUtils.isEmpty(location.getCity())) {
			city = location.getCity();
		}
		// Every fix triggers an upload, so uploads happen as often as the location client reports
		// fixes.
		RequestParams params = new RequestParams();
		params.put("latitude", String.valueOf(location.getLatitude()));
		params.put("longitude", String.valueOf(location.getLongitude()));
		HttpGetDate.getInstance().upUserLocation(params, this);
	}

	/**
	 * Receives the reply to the location upload; the body is empty, so the reply changes nothing.
	 */
	@Override
	public void getHttpData(int httpcode, Object object, String method) {
	}
}

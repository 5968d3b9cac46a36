/*
 * Lists merchants in a ListView, each row showing name, description, distance, photo and a
 * preferential-merchant tag, with buttons to navigate there and to phone it. The adapter works
 * directly on the list passed in: the add and clear methods change it in place and then refresh
 * the view. Each getView binds one row and attaches listeners that capture that row's merchant.
 * Navigation picks an in-app navigator, Google Maps or the login screen from the current location
 * and login state. Calling goes through a confirm dialog and the hosting activity's call helper.
 */
package com.lorvato.leadtour.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvato.common.views.GPSNaviActivity;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.BuinessBean;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.LoginActivity;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.OneTwoBtnDialog;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.SimpleBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.List;

public class BusinessAdapter extends BaseAdapter {
	/**
	 * Formats kilometre distances to one decimal place; with the pattern "#.0", 1.53 prints as
	 * 1.5.
	 */
	DecimalFormat df = new DecimalFormat("#.0");
	/**
	 * Static, so every instance shares it, and each constructor rebuilds it; passed to every
	 * merchant photo load.
	 */
	private static DisplayImageOptions options;
	public List<BuinessBean> listbean;
	public final Context conext;

	public BusinessAdapter(List<BuinessBean> listbean, Context context) {
		this.listbean = listbean;
		this.conext = context;
		// 设置图片加载支持的配置信息
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.buinessimage) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.buinessimage) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnLoading(R.drawable.buinessimage)// 设置图片在下载期间显示的图片
				.displayer(new SimpleBitmapDisplayer()).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();
	}

	/**
	 * Appends every item of the given list and refreshes, even when the list is empty; a null list
	 * is ignored.
	 */
	public void updateData(List<BuinessBean> listBuiness) {
		if (listBuiness != null) {
			for (int i = 0; i < listBuiness.size(); i++) {
				listbean.add(listBuiness.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Same append as updateData, but an empty or null list neither changes nor refreshes anything.
	 */
	public void adddata(List<BuinessBean> listBuiness) {
		if (listBuiness != null && listBuiness.size() > 0) {
			for (int i = 0; i < listBuiness.size(); i++) {
				listbean.add(listBuiness.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the held list in place, which is also the caller's list, and refreshes only if
	 * something was removed.
	 */
	public void deleteData() {
		if (listbean != null && listbean.size() > 0) {
			listbean.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return listbean.size();
	}

	@Override
	public BuinessBean getItem(int position) {
		return listbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	BuinessBean bean;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(conext).inflate(
					R.layout.item_business, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_buiness_name);
			viewHolder.addr = (TextView) convertView
					.findViewById(R.id.tv_buiness_addr);
			viewHolder.categories = (TextView) convertView
					.findViewById(R.id.tv_buiness_type);
			viewHolder.iv_buiness = (ImageView) convertView
					.findViewById(R.id.iv_buiness_image);
			viewHolder.iv_call = (ImageView) convertView
					.findViewById(R.id.iv_buiness_call);
			viewHolder.tv_buiness_distance = (TextView) convertView
					.findViewById(R.id.tv_buiness_distance);
			viewHolder.im_nvi = (ImageView) convertView.findViewById(R.id.im_nvi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bean = listbean.get(position);
		// the click listeners below must use this row's item, not the shared field
		final BuinessBean rowBean = bean;
		viewHolder.name.setText(bean.getName());
		viewHolder.addr.setText(StringUtils.isEmpty(bean.getDescription())?
				conext.getString(R.string.me_wallet_NotAvailable):bean.getDescription());
		// Distance arrives in metres as a string and is shown in kilometres: "1530" → 1.53 →
		// "1.5km". A null distance shows nothing; a non-numeric one throws NumberFormatException.
		viewHolder.tv_buiness_distance.setText(bean.getStoreDistance() == null ? ""
				: df.format((Double.parseDouble(bean.getStoreDistance())) / 1000)+"km" );
		// Every semicolon is removed from the photo URL before loading. With no photo the
		// placeholder is set directly, so a recycled row does not keep the last merchant's image.
		if (bean.getStore_photo() != null && !"".equals(bean.getStore_photo())) {
			ImageLoader.getInstance().displayImage(
					bean.getStore_photo().replace(";", ""),
					viewHolder.iv_buiness, options);
		} else {
			viewHolder.iv_buiness.setImageResource(R.drawable.buinessimage);
		}
		// Throws if categories is null. Only "0" shows the text; other values clear it.
		if(bean.getCategories().equals("0")){
			viewHolder.categories.setText(conext.getString(R.string.home_homePage_PreferentialMerchant));
		} else {
			viewHolder.categories.setText("");
		}
		viewHolder.im_nvi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a known location, the route depends on the reported country: in China the
				// in-app navigator gets latitude and longitude under the keys mLa and mLo;
				// elsewhere Google Maps must be installed.
				if (SoftApplication.getInstance().mAmapLocation != null) {
					if (SoftApplication.getInstance().mAmapLocation.getCountry()
							.equals("中国")) {
						Bundle mBundle = new Bundle();
						mBundle.putString("mLa", rowBean.getLatitude());
						mBundle.putString("mLo", rowBean.getLongitude());
						// The context is cast here, so this button needs the adapter to be built
						// with an Activity.
						ActivityUtil.next((Activity) conext, GPSNaviActivity.class,
								mBundle);
					} else {
						if (SoftManager.getAppManager().isAppInstalled(conext,
								"com.google.android.apps.maps")) { //google
							// The query is latitude,longitude followed by the merchant address in
							// parentheses, for example q=31.2,121.4(Some Road).
							StringBuilder sbuBuilder = new StringBuilder();
							sbuBuilder.append("http://ditu.google.cn/maps?");
							sbuBuilder.append("hl=zh&mrt=loc&q=");
							sbuBuilder.append(rowBean.getLatitude());// 纬度
							sbuBuilder.append(",");
							sbuBuilder.append(rowBean.getLongitude());// 经度
							sbuBuilder.append("(" + rowBean.getAddr() + ")");
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(sbuBuilder.toString()));
							intent.addFlags(0);
							// The explicit class name sends the intent straight to the Google Maps
							// activity instead of letting the system choose a handler.
							intent.setClassName("com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							conext.startActivity(intent);
						} else {
							ToastUtil.fastToast("你还没有安装google地图,请先安装!",Toast.LENGTH_LONG);
						}
					}
				} else {
					// Without a location, only a user who is not logged in is sent to the login
					// screen; for a logged-in user nothing happens.
					if(SoftApplication.getInstance().getJsonLogin()==null){
						Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
						conext.startActivity(intent);
					}
				}
			}
		});
		viewHolder.iv_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OneTwoBtnDialog.Builder builder = new OneTwoBtnDialog.Builder(
						conext);
				// The dialog shows the phone number, or a fixed confirm-dial prompt when the
				// merchant has none.
				builder.setContent(rowBean.getTel() == null ? "确认拨号" : rowBean
						.getTel());
				builder.showbtnnum(2);
				builder.setBtnlefttext(conext.getString(R.string.upload_alert_done_title));
				builder.setBtnrighttext(conext.getString(R.string.upload_cancel_photo_title));
				builder.setListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						// The dialog is dismissed first in every case; button index 0 places the
						// call and any other index only closes it.
						switch (arg1) {
						case 0:
							// This path casts the context to SoftBaseActivity, so the list must be
							// hosted by such an activity.
							final Intent intent = new Intent();
							intent.setData(Uri.parse("tel:" + rowBean.getTel()));
							// The CALL action dials at once, so the phone call permission is asked
							// for first.
							intent.setAction("android.intent.action.CALL");
							((SoftBaseActivity) conext).startCall(intent);
							break;
						default:
							break;
						}
					}
				});
				OneTwoBtnDialog dialog = builder.create();
				dialog.show();
			}
		});
		return convertView;
	}

	/**
	 * Holds a row's looked-up views so a reused row skips findViewById.
	 */
	static final class ViewHolder {
		TextView name; 
		TextView addr, categories, tv_buiness_distance;
		ImageView iv_buiness, iv_coupon, iv_call, im_nvi;
	}
}

/*
 * Backs a list of business and dining entries. It appends to or clears the list it was given and
 * redraws each recycled row through a cached ViewHolder. Each row shows the name, the address, the
 * distance turned from metres into kilometres, a photo loaded by ImageLoader, and an icon and
 * label picked from the category code. The navigation button opens in-app GPS navigation when the
 * current location's country matches a fixed name, and otherwise opens the Google Maps app if it
 * is installed. The call button asks for confirmation in a two-button dialog. The context must be
 * an Activity that is also a SoftBaseActivity, because the click handlers cast it to both.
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
import com.lorvato.leadtour.views.customviews.XCRoundRectImageView;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.BuinessDiningBean;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.OneTwoBtnDialog;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.SimpleBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.List;

public class BusinessDiningAdapter extends BaseAdapter {
	public List<BuinessDiningBean> listbean;
	/**
	 * Static, so each new adapter rebuilds it and replaces the copy shared by every instance. The
	 * same drawable serves for an empty URI, a failed load and a load in progress, and images are
	 * cached in memory and on disk.
	 */
	private static DisplayImageOptions options;
	public final Context conext;
	/**
	 * Holds the bean of the row bound last. It only means something inside getView.
	 */
	BuinessDiningBean bean;
	/**
	 * Gives one decimal place with an optional integer part, so 500 m becomes 0.5 and prints ".5",
	 * while 1234 m prints "1.2".
	 */
	DecimalFormat df = new DecimalFormat("#.0");

	public BusinessDiningAdapter(List<BuinessDiningBean> listbean,
			Context context) {
		// Kept by reference, so updateData, adddata and deleteData also change the caller's list.
		// A null list makes getCount throw.
		this.listbean = listbean;
		this.conext = context;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.buinessimage)
				.showImageOnFail(R.drawable.buinessimage)
				.showImageOnLoading(R.drawable.buinessimage)
				.displayer(new SimpleBitmapDisplayer()).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * Appends in order. A null argument is ignored, but an empty list still triggers a redraw.
	 */
	public void updateData(List<BuinessDiningBean> listbean) {
		if (listbean != null) {
			for (int i = 0; i < listbean.size(); i++) {
				this.listbean.add(listbean.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Same as updateData, except that an empty list causes no redraw.
	 */
	public void adddata(List<BuinessDiningBean> listbean) {
		if (listbean != null && listbean.size() > 0) {
			for (int i = 0; i < listbean.size(); i++) {
				this.listbean.add(listbean.get(i));
			}
			notifyDataSetChanged();
		}
	}
	/**
	 * Clears the shared list in place. A null or already empty list is left alone and not redrawn.
	 */
	public void deleteData()
	{
		if(listbean!=null&&listbean.size()>0)
		{
			listbean.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return listbean.size();
	}

	@Override
	public BuinessDiningBean getItem(int position) {
		return listbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent the inflated root's layout_* attributes are not applied.
			convertView = LayoutInflater.from(conext).inflate(
					R.layout.item_dining_business, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_buiness_name);
			viewHolder.addr = (TextView) convertView
					.findViewById(R.id.tv_buiness_addr);
			viewHolder.categories = (TextView) convertView
					.findViewById(R.id.tv_buiness_type);
			viewHolder.iv_buiness = (XCRoundRectImageView) convertView
					.findViewById(R.id.iv_buiness_image);
			viewHolder.iv_call = (ImageView) convertView
					.findViewById(R.id.iv_buiness_call);
			viewHolder.tv_buiness_distance = (TextView) convertView
					.findViewById(R.id.tv_buiness_distance);
			viewHolder.im_nvi = (ImageView) convertView
					.findViewById(R.id.im_nvi);
			viewHolder.iv_coupon = (ImageView) convertView
					.findViewById(R.id.iv_coupon);
			viewHolder.v_line = convertView.findViewById(R.id.v_line);
			viewHolder.iv_buiness_type = (ImageView) convertView.findViewById(R.id.iv_buiness_type);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bean = listbean.get(position);
		// listeners keep this row's item; the bean field moves on as other rows bind
		final BuinessDiningBean itemBean = bean;
		viewHolder.name.setText(bean.getName());
		viewHolder.addr.setText( bean.getAddr());
		// storeDistance is a numeric string in metres, for example "2350" shows as "2.4km". An
		// empty or non-numeric string throws NumberFormatException, and only null gives a blank
		// label.
		viewHolder.tv_buiness_distance.setText(bean.getStoreDistance() == null ? "" : df.format(Double.parseDouble(bean.getStoreDistance()) / 1000) + "km");
		if (bean.getStore_photo() != null && !"".equals(bean.getStore_photo())) {
			String url = bean.getStore_photo();
			// Removes every semicolon from the stored photo URL before loading it.
			String realurl= url.replace(";","");
			ImageLoader.getInstance().displayImage(realurl,
					viewHolder.iv_buiness, options);
		} else {
			// Needed because a recycled row would otherwise keep the previous entry's photo.
			viewHolder.iv_buiness.setImageResource(R.drawable.buinessimage);
		}
		// The switch throws if categories is null. Unknown codes clear the icon and text.
		switch (bean.getCategories()) {
		case "1":
			viewHolder.iv_buiness_type.setImageResource(R.drawable.sg_shoping);
			viewHolder.categories.setText(conext.getString(R.string.Housekeeper_Shopping_title));
			break;
		case "4":
			viewHolder.iv_buiness_type.setImageResource(R.drawable.sg_entertainment);
			viewHolder.categories.setText(conext.getString(R.string.Housekeeper_Group_entertainment_title));
		    break;
		case "3":
			viewHolder.iv_buiness_type.setImageResource(R.drawable.image_buinessshop);
			viewHolder.categories.setText(conext.getString(R.string.Housekeeper_Group_Dinning_title));
			break;
		default:
			viewHolder.iv_buiness_type.setImageDrawable(null);
			viewHolder.categories.setText("");
			break;
		}
		// Listeners are replaced on every bind so that they act on this row's itemBean rather than
		// the view's earlier row.
		viewHolder.im_nvi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no known location the click does nothing.
				if (SoftApplication.getInstance().mAmapLocation != null) {
					if (SoftApplication.getInstance().mAmapLocation
							.getCountry().equals("中国")) {
						Bundle mBundle = new Bundle();
						mBundle.putString("mLa", itemBean.getLatitude());
						mBundle.putString("mLo", itemBean.getLongitude());
						ActivityUtil.next((Activity) conext,
								GPSNaviActivity.class, mBundle);
					} else {
						// Checks by package name. When installed, the intent carries
						// "lat,lng(address)" as the query and is sent straight to the app's
						// MapsActivity; otherwise a toast asks the user to install it.
						boolean installed = SoftManager.getAppManager()
							.isAppInstalled(conext,
									"com.google.android.apps.maps");
						if (installed) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+itemBean.getLatitude()+","+itemBean.getLongitude()+"("
											+ itemBean.getAddr() + ")"));
							intent.addFlags(0);
							intent.setClassName("com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							conext.startActivity(intent);
						} else {
							ToastUtil.fastToast("你还没有安装google地图,请先安装!", Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
		viewHolder.iv_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OneTwoBtnDialog.Builder builder = new OneTwoBtnDialog.Builder(
						conext);
				// Shows the phone number, or fallback text when the number is null. With a null
				// number the call would still be placed as "tel:null".
				builder.setContent(itemBean.getTel() == null ? "确认拨号" : itemBean
						.getTel());
				builder.showbtnnum(2);
				builder.setBtnlefttext("确定");
				builder.setBtnrighttext("取消");
				builder.setListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						// Only which == 0 starts a call; any other value just dismisses the
						// dialog.
						switch (arg1) {
						case 0: {
							final Intent intent = new Intent();
							intent.setData(Uri.parse("tel:" + itemBean.getTel()));
							// ACTION_CALL dials immediately, so the CALL_PHONE permission is asked
							// for first.
							intent.setAction("android.intent.action.CALL");
							((SoftBaseActivity) conext).startCall(intent);
							break;
						}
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
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	static final class ViewHolder {
		TextView name;
		TextView addr;
		TextView categories;
		ImageView iv_buiness;
		ImageView iv_call;
		TextView tv_buiness_distance;
		ImageView im_nvi;
		ImageView iv_coupon;
		View v_line;
		ImageView iv_buiness_type;
	}
}

/*
 * Fills a ListView with wallet balance log entries, one row per entry showing its change kind,
 * amount, reference number and time. Rows use the view-holder pattern: a view is inflated and its
 * text views are looked up once, then the holder rides on the view's tag for reuse. The entry list
 * is kept by reference, so the caller's list is the data source.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvato.common.model.UserAccountLogsBean;
import com.lorvato.leadtour.R;

import java.util.ArrayList;

public class AdapterBalance extends BaseAdapter {
	private Context conext;
	ArrayList<UserAccountLogsBean> listbean;
	public AdapterBalance(ArrayList<UserAccountLogsBean> listbean,
			Context context) {
		this.listbean = listbean;
		this.conext = context;

	}

	@Override
	public int getCount() {
		return listbean.size();
	}

	@Override
	public UserAccountLogsBean getItem(int position) {
		return listbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh view is inflated and searched; a recycled convertView already carries its
		// holder in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(conext).inflate(
					R.layout.item_balance, null);
			viewHolder.tv_balance_name = (TextView) convertView
					.findViewById(R.id.tv_balance_name);
			viewHolder.tv_balance_nameandnum = (TextView) convertView
					.findViewById(R.id.tv_balance_nameandnum);
			viewHolder.tv_balance_money = (TextView) convertView
					.findViewById(R.id.tv_balance_money);
			viewHolder.tv_balance_orderid = (TextView) convertView
					.findViewById(R.id.tv_balance_orderid);
			viewHolder.tv_balance_time = (TextView) convertView
					.findViewById(R.id.tv_balance_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserAccountLogsBean bean = listbean.get(position);
		// The change type is a string code: "1" recharge, "2" withdrawal, "3" payment, "4" refund,
		// "5" rakeback, "6" internal adjustment, each shown as its localized label.
		switch (bean.getChange_type()) {
		case "1":
			viewHolder.tv_balance_name.setText(conext.getString(R.string.me_wallet_Recharge));
			break;
		case "2":
			viewHolder.tv_balance_name.setText(conext.getString(R.string.me_wallet_Withdrawl));
			break;
		case "3":
			viewHolder.tv_balance_name.setText(conext.getString(R.string.me_wallet_Payment));
			break;
		case "4":
			viewHolder.tv_balance_name.setText(conext.getString(R.string.me_wallet_Refund));
			break;
		case "5":
			viewHolder.tv_balance_name.setText(conext.getString(R.string.me_wallet_Rakeback));
			break;
		case "6":
			viewHolder.tv_balance_name.setText(conext.getString(R.string.me_wallet_internalAdjustment));
			break;
		}
		// The amount is shown as-is after the currency sign, so "50.00" becomes ¥50.00; no number
		// formatting is applied.
		viewHolder.tv_balance_money.setText("\u00a5"+bean.getChange_amount());
		viewHolder.tv_balance_orderid.setText(bean.getRef_sn());
		viewHolder.tv_balance_time.setText(bean.getMtime());
		return convertView;
	}

	/**
	 * Keeps a row's looked-up text views so a reused row skips findViewById.
	 */
	static final class ViewHolder {
		TextView tv_balance_name;
		TextView tv_balance_nameandnum,tv_balance_money,tv_balance_orderid,tv_balance_time;
	}
}

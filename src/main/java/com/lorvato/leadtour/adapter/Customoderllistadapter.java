/*
 * Backs a list of custom travel orders and turns each order's status code into a status label, an
 * action button and price text. The price text depends on the deposit stage and the currency type.
 * The action button cancels an order with status "0" through an HTTP request, and opens
 * CustomPayActivity for result with status "1". A successful cancellation removes the order from
 * the same data list the adapter reads, then redraws. The context must be an Activity because
 * payment uses startActivityForResult.
 */
package com.lorvato.leadtour.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.ListSpecialCustom;
import com.lorvato.leadtour.model.ListSpecialCustomBean;
import com.lorvato.leadtour.model.ListSpecialCustomModle;
import com.lorvato.leadtour.model.OrderPreMentResult;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.CustomPayActivity;

public class Customoderllistadapter extends BaseAdapter {
	/**
	 * Every count, item and bind reads order.getData() afresh, so removals made by cancelCustom
	 * show at once.
	 */
	private ListSpecialCustomModle order;
	private Activity conext;

	public Customoderllistadapter(ListSpecialCustom order, Activity context) {
		// Unwraps the response once. A null argument or a null inner list throws later in
		// getCount.
		this.order = order.getData();
		this.conext = context;
	}

	@Override
	public int getCount() {
		return order.getData().size();
	}

	@Override
	public ListSpecialCustomBean getItem(int position) {
		return order.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(conext).inflate(
					R.layout.item_custom_orderall, null);
			viewHolder.tv_order_name = (TextView) convertView
					.findViewById(R.id.tv_order_name);
			viewHolder.order_ordernum = (TextView) convertView
					.findViewById(R.id.order_ordernum);
			viewHolder.tv_order_date = (TextView) convertView
					.findViewById(R.id.order_time);
			viewHolder.order_count = (TextView) convertView
					.findViewById(R.id.tv_order_allnum);
			viewHolder.tv_order_money = (TextView) convertView
					.findViewById(R.id.tv_order_price);
			viewHolder.tv_order_status = (TextView) convertView
					.findViewById(R.id.tv_order_status);
			viewHolder.btn_order_pay = (Button) convertView
					.findViewById(R.id.btn_order_pay);
			viewHolder.price_count = (TextView) convertView
					.findViewById(R.id.price_count);
			viewHolder.star_time = (TextView) convertView
					.findViewById(R.id.star_time);
			viewHolder.lin_star_time = (LinearLayout) convertView
					.findViewById(R.id.lin_star_time);
			viewHolder.first_pay = (LinearLayout) convertView
					.findViewById(R.id.first_pay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_order_name.setText(order.getData().get(position)
				.getName());
		viewHolder.tv_order_date.setText(order.getData().get(position)
				.getCreateTime());
		viewHolder.star_time.setText(order.getData().get(position)
				.getTravelTime());
		viewHolder.order_ordernum.setText( order.getData().get(position)
				.getOrderNo());
		// Status codes: "0" means undisposed (the button cancels), "-1" canceled, "1" pending
		// payment (the button pays), and "2" booked (no button). Any other code leaves the
		// previous row's labels in place on a recycled view. The start time, total and payment
		// block are shown again first, since a recycled view may come from a status "0" row.
		viewHolder.lin_star_time.setVisibility(View.VISIBLE);
		viewHolder.price_count.setVisibility(View.VISIBLE);
		viewHolder.first_pay.setVisibility(View.VISIBLE);
		// A null status throws NullPointerException here and again in the click handler.
		if (order.getData().get(position).getStatus().equals("0")) {
			viewHolder.tv_order_status
					.setText(conext.getString(R.string.undisposed));
			viewHolder.btn_order_pay.setVisibility(View.VISIBLE);
			viewHolder.btn_order_pay.setText(conext
					.getString(R.string.upload_cancel_photo_title));
			// Not yet quoted: no start time, total or payment block.
			viewHolder.lin_star_time.setVisibility(View.GONE);
			viewHolder.price_count.setVisibility(View.GONE);
			viewHolder.first_pay.setVisibility(View.INVISIBLE);
			viewHolder.btn_order_pay
					.setBackgroundResource(R.drawable.btn_selector_center_empte);
			viewHolder.btn_order_pay.setTextColor(conext.getResources()
					.getColor(R.color.contextbg));
		} else if (order.getData().get(position).getStatus().equals("-1")) {
			viewHolder.tv_order_status.setText(conext
					.getString(R.string.me_order_Canceled));
			viewHolder.btn_order_pay.setVisibility(View.VISIBLE);
			viewHolder.btn_order_pay.setText(conext
					.getString(R.string.me_order_Canceled));
			viewHolder.first_pay.setVisibility(View.INVISIBLE);
			viewHolder.btn_order_pay
					.setBackgroundResource(R.drawable.btn_selector_center_empte_g);
			viewHolder.btn_order_pay.setTextColor(conext.getResources()
					.getColor(R.color.white));
		} else if (order.getData().get(position).getStatus().equals("1")) {
			// A null or empty firstStatus means no deposit split, and the full total is shown. "0"
			// shows the first payment due and "1" the remaining balance. Any other non-empty value
			// leaves order_count and tv_order_money as the recycled row left them.
			if (order.getData().get(position).getFirstStatus() != null
					&& !order.getData().get(position).getFirstStatus()
							.equals("")) {
				if (order.getData().get(position).getFirstStatus()
						.equals("0")) {
					viewHolder.order_count.setText(conext
							.getString(R.string.customizted_first_price_title));
					// realMoneyType "0" selects the yuan sign and the plain total-amount label.
					// Any other value, including null, selects the dollar sign and the _dor label.
					if("0".equals(order.getData().get(position)
							.getRealMoneyType())){
					viewHolder.tv_order_money.setText( "¥"+order.getData()
							.get(position).getFirstPrice());
					viewHolder.price_count.setText(conext
							.getString(R.string.customizted_Total_amount_title)
							+ order.getData().get(position).getTotalPrice());
					}else {
						viewHolder.tv_order_money.setText("$"+order.getData()
								.get(position).getFirstPrice());
						viewHolder.price_count.setText(conext
								.getString(R.string.customizted_Total_amount_title_dor)
								+ order.getData().get(position).getTotalPrice());
					}

				} else if (order.getData().get(position).getFirstStatus()
						.equals("1")) {
					viewHolder.order_count.setText(conext
							.getString(R.string.customizted_Retainage_title));
					if("0".equals(order.getData().get(position)
							.getRealMoneyType())){
						// The balance is total minus first payment, computed as doubles, so "1000"
						// and "300" show "¥700.0". A null or non-numeric price throws here.
						viewHolder.tv_order_money.setText("¥"+(Double.parseDouble(order.getData().get(position)
								.getTotalPrice())- Double.parseDouble(order.getData().get(position).getFirstPrice())));
					viewHolder.price_count.setText(conext
							.getString(R.string.customizted_Total_amount_title)
							+ order.getData().get(position).getTotalPrice());
					}else {
							viewHolder.tv_order_money.setText("$"+(Double.parseDouble(order.getData().get(position)
								.getTotalPrice())-Double.parseDouble(order.getData().get(position)
								.getFirstPrice())));
						viewHolder.price_count.setText(conext
								.getString(R.string.customizted_Total_amount_title_dor)
								+ order.getData().get(position).getTotalPrice());
					}
				}
			} else {
				viewHolder.order_count.setText(conext
						.getString(R.string.customizted_total_price_title));
				if("0".equals(order.getData().get(position)
						.getRealMoneyType())){
				   viewHolder.tv_order_money.setText("¥"+order.getData()
						.get(position).getTotalPrice());
				viewHolder.price_count.setText(conext
						.getString(R.string.customizted_Total_amount_title)
						+ order.getData().get(position).getTotalPrice());
				}else {
					// Only this branch replaces a null or empty total with "0.00". The price_count
					// line below still appends the raw value.
					viewHolder.tv_order_money.setText("$"
									+ (order.getData().get(position).getTotalPrice() == null
											|| order
											.getData().get(position)
											.getTotalPrice().equals("") ?
											"0.00" : order.getData()
													.get(position)
													.getTotalPrice()));
					viewHolder.price_count.setText(conext.getString(R.string.customizted_Total_amount_title_dor)+order.getData().get(position).getTotalPrice());
				}
			}
			viewHolder.tv_order_status.setText(conext
					.getString(R.string.me_order_Pending_payment));
			viewHolder.btn_order_pay.setVisibility(View.VISIBLE);
			viewHolder.btn_order_pay.setText(conext
					.getString(R.string.butler_buyInfomation_payment));
			viewHolder.btn_order_pay
					.setBackgroundResource(R.drawable.btn_selector_center_empte);
			viewHolder.btn_order_pay.setTextColor(conext.getResources()
					.getColor(R.color.contextbg));
		} else if (order.getData().get(position).getStatus().equals("2")) {
			viewHolder.tv_order_status
					.setText(conext.getString(R.string.customizted_has_book_title));
			viewHolder.order_count.setText(conext.getString(R.string.customizted_total_price_title));
			// A booked order has no action, so the button is hidden rather than left from a
			// recycled row.
			viewHolder.btn_order_pay.setVisibility(View.GONE);
			if("0".equals(order.getData().get(position)
					.getRealMoneyType())){
				viewHolder.tv_order_money.setText("¥"+order.getData()
						.get(position).getTotalPrice());
				viewHolder.price_count.setText(conext
						.getString(R.string.customizted_Total_amount_title)
						+ order.getData().get(position).getTotalPrice());
			}else {
				viewHolder.tv_order_money.setText("$"+ order.getData().get(position).getTotalPrice());
				viewHolder.price_count.setText(conext
						.getString(R.string.customizted_Total_amount_title_dor)
						+ order.getData().get(position).getTotalPrice());
			}
		}
		// The status is read again at click time. For "-1" and any other code the visible button
		// does nothing.
		viewHolder.btn_order_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (order.getData().get(position).getStatus().equals("0")) {
					cancelCustom(order.getData().get(position).getId());
				} else if (order.getData().get(position).getStatus()
						.equals("1")) {
					Intent in = new Intent(conext, CustomPayActivity.class);
					in.putExtra("CustomObj", order.getData()
							.get(position));
					// Request code 256 identifies this payment in the host activity's
					// onActivityResult.
					conext.startActivityForResult(in, 256);
				}
			}
		});
		return convertView;
	}
	/**
	 * Posts customId to the cancel endpoint. Only a successful HTTP code is handled, and other
	 * codes are silently ignored. The body is parsed as OrderPreMentResult: on success the order
	 * is removed and a success toast shown, on failure the server's message is shown, and any
	 * exception while parsing or removing shows the failure toast.
	 */
	public void cancelCustom(final String customId) {
		HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
		RequestParams params = new RequestParams();
		params.put("customId", customId);
		mHttpGetDate.cancelCustomRe(params, new HttpGetDate.OnHttpDataListener() {

			@Override
			public void getHttpData(int httpCode, Object myobObject, String method) {
				switch (httpCode) {
				case HttpGetDate.HTTP_CODE_SUCCESSFUL:
					try {
						JsonResult jsonResult = JSON.parseObject(myobObject
								.toString(), OrderPreMentResult.class);
						if (jsonResult.isSuccessful()) {
							// Removes only the first order with a matching id. The break stops the
							// loop before the shifted indices could skip an element.
							for (int i = 0; i < order.getData().size(); i++) {
								if (order.getData().get(i).getId().equals(customId)) {
									order.getData().remove(i);
									notifyDataSetChanged();
									break;
								}
							}
							// Shown even when no order in the list matched customId.
							ToastUtil.fastToast(conext
									.getString(R.string.hud_delete_group_success_title),
									Toast.LENGTH_LONG);
						} else {
							ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
						}
					} catch (Exception e) {
						ToastUtil.fastToast(conext
								.getString(R.string.hud_delete_group_failed_title),
								Toast.LENGTH_LONG);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	static final class ViewHolder {
		TextView tv_order_name;
		TextView order_ordernum;
		TextView tv_order_date;
		TextView order_count;
		TextView tv_order_money;
		TextView tv_order_status;
		Button btn_order_pay;
		TextView price_count;
		TextView star_time;
		LinearLayout lin_star_time;
		LinearLayout first_pay;
	}
}

/*
 * Shows the user's orders as a two-page swipe view, all orders and unpaid orders, with tab clicks
 * and a sliding underline that follows the page. onCreate binds the views, builds both fragments
 * into fragmentList and hands them to the pager adapter. The adapter's finishUpdate detects page
 * changes, animates the line through imageMove and keeps currenttab in step. onActivityResult
 * handles a PayPal payment started from the list: it confirms the result, sends the payment id to
 * the server and, on success, reloads both fragments. The adapter and the payment callback share
 * the same two fragment instances.
 */
package com.lorvato.leadtour.views.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.lorvato.common.utils.StatusBarUtils;
import com.lorvato.common.views.PayPalHelper;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.fragmentviews.FragmentAllOrder;
import com.lorvato.leadtour.views.fragmentviews.FragmentNotPayOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易管理
 */
public class TradeRecordActivity extends FragmentActivity{
	@BindView(R.id.imv_next)
	ImageView mImageView;
	List<Fragment> fragmentList;

	@BindView(R.id.vp_order)
	ViewPager vp_order;

	@BindView(R.id.v_line)
	View viewline;

	private MyFrageStatePagerAdapter adapter;

	FragmentAllOrder fragmentall;
	FragmentNotPayOrder fragmentnotpay;
	int screenWidth;
	/**
	 * -1 means no page has been shown yet, so the first finishUpdate always counts as a change and
	 * animates the line into place.
	 */
	int currenttab = -1;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.black);
		setContentView(R.layout.activity_traderecord);
		ButterKnife.bind(this);
		tv_title.setText(getString(R.string.me_My_order_title));
		// The title bar's right-hand image is not used on this screen.
		mImageView.setVisibility(View.GONE);
		SoftManager.getAppManager().addActivity(this);
		// Insertion order fixes the page indexes: 0 is all orders and 1 is unpaid, matching the
		// changeView calls.
		fragmentList = new ArrayList<Fragment>();
		fragmentall = new FragmentAllOrder();
		fragmentnotpay = new FragmentNotPayOrder();
		fragmentList.add(fragmentall);
		fragmentList.add(fragmentnotpay);

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		adapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
		vp_order.setAdapter(adapter);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.contextbg);
	}

	@OnClick({R.id.left_layout,R.id.tv_allorder,R.id.tv_notpay})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_allorder:
			changeView(0);
			break;
		case R.id.tv_notpay:
            changeView(1);
			break;
		case R.id.left_layout:
			finish();
			break;
		}
	}

	/**
	 * PayPal支付结果返回（订单列表中的PayPal支付）：支付成功后刷新两个列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PayPalHelper.getInstance().confirmPayResult(this, requestCode, resultCode, data, new PayPalHelper.DoResult() {
			@Override
			public void confirmSuccess(JSONObject response) {
				// If the response lacks an id, the exception is only logged and an empty id is
				// still sent to the server.
				String id = "";
				try {
					id = response.getString("id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				RequestParams params = new RequestParams();
				params.put("id", id);
				HttpGetDate.getInstance().paypalid(params, new HttpGetDate.OnHttpDataListener() {
					@Override
					public void getHttpData(int httpCode, Object myobObject, String method) {
						// Both the success code and the method name "paypal" must match; any other
						// combination shows the failure toast.
						if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL && method.equals("paypal")) {
							ToastUtil.showMessage("支付成功");
							// Refresh both pages so neither keeps showing the pre-payment state.
							fragmentall.gethttp();
							fragmentnotpay.gethttp();
						} else {
							ToastUtil.showMessage("支付失败");
						}
					}
				});
			}

			@Override
			public void confirmNetWorkError() {
			}

			@Override
			public void invalidPaymentConfiguration() {
			}

			@Override
			public void confirmFuturePayment() {
			}

			@Override
			public void customerCanceled() {
			}
		});
	}

	private void imageMove(int moveToTab) {
		// Positions are multiples of a quarter of the screen width. With a width of 1080 the step
		// is 270 px, so moving from tab 0 to tab 1 slides from 0 to 270, and the first move from
		// currenttab -1 starts at -270.
		int startPosition = currenttab*(screenWidth/4);
		int movetoPosition = moveToTab *(screenWidth/4);
		TranslateAnimation translateAnimation = new TranslateAnimation(startPosition,movetoPosition,0f,0f);
		translateAnimation.setFillAfter(true);//设置一个动画效果执行完毕后，View对象保留在终止的位置。
		translateAnimation.setDuration(200);
		viewline.startAnimation(translateAnimation);
	}
	private void changeView(int desTab) {
		// Only switches the pager; the underline and currenttab are updated later in the adapter's
		// finishUpdate, so swipes and clicks share one path.
		vp_order.setCurrentItem(desTab,true);
	}

	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

		public MyFrageStatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instances, so the pager shows the same fragments that the
			// payment callback refreshes.
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			// Runs after every pager update; comparing against currenttab means the line animates
			// only when the page actually changed.
			int cur =  vp_order.getCurrentItem();
			if (cur != currenttab){
				imageMove(vp_order.getCurrentItem());
				currenttab = vp_order.getCurrentItem();
			}
		}
	}
}

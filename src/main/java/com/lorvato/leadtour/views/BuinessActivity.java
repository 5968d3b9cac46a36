/*
 * Shows the businesses of one city in a pull-to-refresh list, with a looping banner of that city's
 * photos. Buttons filter by special offers, sort by distance, or open a map of the loaded
 * businesses. setContentView binds the views and reads the StoreRegion extra; only when that extra
 * is present does it fill the header, build the banner and request page 1. Every request goes
 * through getbuiness, whose callback parses the reply and hands the rows to upadatedata.
 * isRefresh, currentPage, type and sortType are the shared state that decides which page is
 * requested and whether the rows replace or extend the adapter; title3 is made visible whenever
 * there is nothing to show.
 */
package com.lorvato.leadtour.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.BusinessAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.ADInfo;
import com.lorvato.leadtour.model.BuinessBean;
import com.lorvato.leadtour.model.BuinessCode;
import com.lorvato.leadtour.model.BuinessListBean;
import com.lorvato.leadtour.model.MainBussBanner;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.utils.ViewFactory;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.cycleviewpager.lib.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家
 */
public class BuinessActivity extends SoftBaseActivity {

	// 上拉/下拉列表

	@BindView(R.id.lv_business)
	PullToRefreshListView lv_business;
	@BindView(R.id.tx_china)
	TextView mTxChinal;
	@BindView(R.id.tx_english)
	TextView mTxEnglish;
	@BindView(R.id.is_per_tx)
	TextView mTxPer;
	@BindView(R.id.tx_sort)
	TextView mTxSort;
	@BindView(R.id.iv_right)
	ImageView imageView;
	@BindView(R.id.title3)
	RelativeLayout title3;
	// 下拉刷新时为true，上拉加载时为false
	private boolean isRefresh = true;
	/**
	 * currentPage is 1-based and sent as pageNo: pull-down and getBuinessList reset it to 1, and
	 * pull-up increments it. Pagenum is sent as pageSize.
	 */
	private int currentPage = 1;
	private int Pagenum = 10;
	// 展示商家列表adapter
	private BusinessAdapter adapter;
	HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
	MainBussBanner.StoreRegion storeRegion;
	private CycleViewPager cycleViewPager;
	private int type = 0;// 0全部 ，1为特价
	private int sortType = 0;// 0为默认排序，1为距离排序
	private String cityid = "";
	/**
	 * Holds only the most recent non-empty page returned by the server, not every row scrolled so
	 * far; this is the list the iv_right map screens receive.
	 */
	ArrayList<BuinessBean> mBuinessLists = new ArrayList<BuinessBean>();

	private String[] imageUrls;
	private List<ImageView> views = new ArrayList<>();
	private List<ADInfo> infos = new ArrayList<>();

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
			}

		}

	};

	@Override
	public void initUI() {

	}

	@Override
	public void initDate() {

	}

	@Override
	public void initEvent() {

	}

	@Override
	public void setContentView(Bundle savedInstanceState) {
		// ButterKnife.bind has to run after the layout is set and before any bound field is used,
		// such as imageView on the next line.
		setContentView(R.layout.fragment_business);
		ButterKnife.bind(this);
		imageView.setImageResource(R.drawable.back_but_common);
		lv_business.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (SoftApplication.getInstance().getJsonLogin() == null) {
					Intent intent = new Intent(SoftApplication.getInstance(),
							LoginActivity.class);
					getActivity().startActivity(intent);
				} else {
					// The adapter index is one less than the clicked list position, so tapping
					// position 1 opens adapter item 0.
					BuinessBean bean = adapter.getItem(position - 1);

					Intent intent = new Intent(getActivity(),
							BuinessDetailActivity.class);
					intent.putExtra("id", bean.getId());
					startActivity(intent);

				}
			}

		});
		// 刷新消息
		lv_business.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				// Pull-down restarts at page 1 and empties the adapter first, so the reply
				// replaces the list instead of being appended to it.
				currentPage =1;
				isRefresh = true;
				if (adapter != null) {
					adapter.deleteData();
				}
				getbuiness( currentPage , Pagenum , type);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				// Pull-up asks for the next page, for example page 2 after page 1, and clears
				// isRefresh so that upadatedata appends the returned rows.
				currentPage = currentPage + 1;
				if (isRefresh && null != adapter) {
					if (currentPage <= 1) {
						adapter.listbean.clear();
					}
				}
				isRefresh = false;
				getbuiness( currentPage , Pagenum , type );

			}
		});
		isRefresh = true;
		currentPage = 1;
		storeRegion = (MainBussBanner.StoreRegion) getIntent().getSerializableExtra(
				"storeRegion");
		if (null != storeRegion) {
			cityid = storeRegion.getCityId();
			mTxChinal.setText(storeRegion.getCityNameCn());
			mTxEnglish.setText(storeRegion.getCityNameEn());
			// Banner URLs are separated by semicolons, so "a.jpg;b.jpg" yields two entries.
			imageUrls = storeRegion.getBannerPhoto().split("\\;");// 分割字符
			if (null != imageUrls && imageUrls.length > 0)
				initialize();
			// The first request is sent only inside this branch, so without a storeRegion extra
			// the list stays empty.
			getbuiness(currentPage, Pagenum, type);
		}
	}

	@SuppressLint("NewApi")
	private void initialize() {
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		for (int i = 0; i < imageUrls.length; i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls[i]);

			infos.add(info);
		}
		// 先在最前面添加最后一张，用于循环滚动
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)
				.getUrl()));
		for (int i = 0; i < infos.size(); i++) {

			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));

		}
		// 这里要从零开始添加
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
		// For URLs A;B;C, infos holds A,B,C and views holds C,A,B,C,A: one padded copy sits at
		// each end of the real images, so views is always two longer than infos.
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// Automatic cycling is turned off for a single image, where there is nothing to rotate to.
		if (imageUrls.length == 1)
			cycleViewPager.setWheel(false);
		else
			cycleViewPager.setWheel(true);
		cycleViewPager.setTime(2000);
		cycleViewPager.setIndicatorCenter();
	}

	@OnClick({ R.id.sale_buss, R.id.lucky_lottery, R.id.iv_back, R.id.iv_right })
	public void onViewClick(View view) {
		switch (view.getId()) {
		// The button toggles the filter and sets the label to the other choice. Switching to all
		// businesses (type 0) shows the special-offer title, and switching to special offers (type
		// 1) shows the all-businesses title.
		case R.id.sale_buss:// 特价活动
			if (type == 1) {
				getBuinessList(0);
				mTxPer.setText(getString(R.string.Housekeeper_Ex_gratia_title));
			} else {
				getBuinessList(1);
				mTxPer.setText(getString(R.string.Housekeeper_All_businesses_title));
			}
			break;
		case R.id.lucky_lottery:// 离我最近
			// Sorting toggles the same way, with the label naming the order a further tap would
			// switch to; the list is then reloaded from page 1 with the current filter.
			if (sortType == 1) {
				sortType = 0;
				mTxSort.setText(getString(R.string.Housekeeper_Distance_sorting_title));
			} else {
				sortType = 1;
				mTxSort.setText(getString(R.string.Housekeeper_Default_sort_title));
			}
			getBuinessList(type);

			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_right:
			// Login is required. The map screens get the last loaded page: NearbyLocationActivity
			// when the reported country is China, NearbyGoogleLocationActivity otherwise. If
			// nothing has been loaded yet, no screen opens and title3 is shown.
			if (SoftApplication.getInstance().getJsonLogin() == null) {
				Intent intent = new Intent(SoftApplication.getInstance(),
						LoginActivity.class);
				getActivity().startActivity(intent);
			} else {
				if (mBuinessLists.size() > 0) {
					if (SoftApplication.getInstance().mAmapLocation != null) {
						if (SoftApplication.getInstance().mAmapLocation
								.getCountry().equals("中国")) {// 如果是中国
							Intent mIntent = new Intent(getActivity(),
									NearbyLocationActivity.class);
							mIntent.putExtra("buinesslist", mBuinessLists);
							startActivity(mIntent);
						} else {
							Intent mIntent = new Intent(getActivity(),
									NearbyGoogleLocationActivity.class);
							mIntent.putExtra("buinesslist", mBuinessLists);
							startActivity(mIntent);
						}
					} else {
						ToastUtil.fastToast("位置获取失败", Toast.LENGTH_LONG);
					}
					title3.setVisibility(View.GONE);
				} else {
					title3.setVisibility(View.VISIBLE);

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets paging to page 1 with 10 rows, empties the adapter and stores the filter before
	 * requesting, so later pull-up and pull-down calls reuse that filter.
	 */
	public void getBuinessList(int type) {
		currentPage =1;
		Pagenum = 10;
		if (adapter != null) {
			adapter.deleteData();
		}
		this.type = type;
		getbuiness(currentPage, Pagenum, type);
	}

	/**
	 * Builds the query. categories is always 1, and isPreferential is sent only when it is
	 * positive. Longitude, latitude and coorType are added only for distance sorting and only when
	 * a location fix exists, with gcj02 for China and wgs84 elsewhere, matching the country test
	 * in the map button.
	 */
	private void getbuiness(final int page, final int pagenum, int isPreferential) {
		showDialog(this);
		RequestParams params = new RequestParams();
		params.put("pageNo", page);
		params.put("pageSize", pagenum);
		params.put("cityId", cityid);
		params.put("categories", 1);
		if (isPreferential > 0) {
			params.put("isPreferential", isPreferential);// 是否特价
		}
		if (sortType == 1) {
			if (SoftApplication.getInstance().mAmapLocation != null) {
				params.put("longitude", SoftApplication.getInstance().mAmapLocation.getLongitude());
				params.put("latitude", SoftApplication.getInstance().mAmapLocation.getLatitude());
				if (SoftApplication.getInstance().mAmapLocation.getCountry().equals("中国")) {// 如果是中国
					params.put("coorType", "gcj02");
				} else {
					params.put("coorType", "wgs84");
				}
			}
		}
		params.put("sortType", sortType);
		mHttpGetDate.queryBuiness(params, new HttpGetDate.OnHttpDataListener() {

			@Override
			public void getHttpData(int httpCode, Object data, String method) {
				// The dialog and the refresh spinner are stopped before the reply is examined, so
				// they also end on failure. Any exception from parsing or updating is printed and
				// title3 is shown.
				try {
					dismissDialog();
					lv_business.onRefreshComplete();// 停止刷新效果
					// httpCode 0 is the success path; any other code only shows a toast.
					if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
						BuinessCode code = JSON.parseObject(
								data.toString(), BuinessCode.class);
						BuinessListBean listbean = code.getData();
						if (null != listbean && null != listbean.getData()) {
							// A non-empty page is kept for the map and shown. For an empty page,
							// title3 appears when the adapter has no rows; otherwise upadatedata
							// gets the empty list, which shows a no-more toast on a pull-up and
							// title3 on a refresh.
							if (listbean.getData().size() > 0) {
								mBuinessLists = listbean.getData();
								upadatedata(listbean.getData());
								title3.setVisibility(View.GONE);
							} else {
								if (adapter != null) {
									if (adapter.listbean.size() <= 0)
										title3.setVisibility(View.VISIBLE);
									else
										upadatedata(listbean.getData());
								} else {
									title3.setVisibility(View.VISIBLE);
								}
							}
						} else {
							if (adapter != null) {
								if (adapter.listbean.size() <= 0)
									title3.setVisibility(View.VISIBLE);
								else
									upadatedata(new ArrayList<BuinessBean>());
							} else {
								title3.setVisibility(View.VISIBLE);
							}
						}
					} else {
						ToastUtil.fastToast("查询失败", Toast.LENGTH_LONG);
						lv_business.onRefreshComplete();// 停止刷新效果
					}
				} catch (Exception e) {
					e.printStackTrace();
					title3.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void upadatedata(List<BuinessBean> listbean) {

		// isRefresh picks the mode. On a refresh, the first non-empty page creates and attaches
		// the adapter and later pages go through updateData. On a pull-up, rows are appended with
		// adddata, and an empty page only shows the no-more toast.
		if (isRefresh) {
			if (listbean.size() > 0) {
				if (adapter == null) {
					adapter = new BusinessAdapter(listbean, getActivity());
					lv_business.setAdapter(adapter);
				} else {
					lv_business.onRefreshComplete();// 停止刷新效果
					adapter.updateData(listbean);
				}
			} else {
				title3.setVisibility(View.VISIBLE);
			}
		} else {
			if (listbean.size() == 0) {
				lv_business.onRefreshComplete();
				ToastUtil.showMessage(getString(R.string.no_more), 200);
			} else {
				lv_business.onRefreshComplete();// 停止刷新效果
				adapter.adddata(listbean);
			}
		}
	}

	/**
	 * 计算ListView显示高度。
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		// Sums each row's measured height at unconstrained size, plus a divider between each pair
		// of rows: three rows of 100 px with 2 px dividers give 300 + 2×2 = 304.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// The cast requires lv_business to sit in a LinearLayout; a parent of any other layout
		// type makes it throw ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_business
				.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		lv_business.setLayoutParams(params);
	}
}

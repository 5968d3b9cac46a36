/*
 * Shows the tour home screen: a banner carousel, a list of store regions and five shortcut
 * buttons. onCreateView inflates and binds the layout once, keeps the view for later calls, and
 * requests the banner data. The reply reaches getHttpData, which parses it, sends mHandler a
 * message to size and fill the store list, builds the carousel with initialize, and starts a
 * thread that downloads the first banner image. That thread sends its scaled height back through
 * mHandler, which resizes the banner container. screenwidth must be set by initView before these
 * messages are handled.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.MainBannerAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.ADInfo;
import com.lorvato.leadtour.model.JsonBannerResult;
import com.lorvato.leadtour.model.MainBussBanner;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.utils.ViewFactory;
import com.lorvato.leadtour.views.BuineseDiningActivity;
import com.lorvato.leadtour.views.BuinessActivity;
import com.lorvato.leadtour.views.CustomStarActivity;
import com.lorvato.leadtour.views.LinkUrlActivity;
import com.lorvato.leadtour.views.LoginActivity;
import com.lorvato.leadtour.views.base.BaseFragment;
import com.lorvato.leadtour.views.customviews.cycleviewpager.lib.CycleViewPager;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FragmentTourMain extends BaseFragment implements HttpGetDate.OnHttpDataListener {
	@BindView(R.id.scrollview_child)
	ScrollView mScrollview;
	/**
	 * Shared instance returned by getInstance; getBannerMain calls back into getHttpData.
	 */
	HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
	@BindView(R.id.lv_business)
	ListView lv_business;
	@BindView(R.id.banner_buttom)
	LinearLayout mLinera;
	@BindView(R.id.fragment_layout)
	LinearLayout mLinera_fragment;
	MainBannerAdapter mainBannerAdapter;
	/**
	 * Cached so that bindings, listeners and the banner request happen only on the first
	 * onCreateView.
	 */
	private View rootView;
	private int screenwidth;
	JsonBannerResult jsonBannerResult;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Binding must come before initView, which sets a listener on lv_business.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.lead_tour_main, container, false);
			ButterKnife.bind(this, rootView);
			initImageLoader();
			getMainBussBanner();
			initView();
		}
		// A cached view can still be attached to its previous container, and Android refuses to
		// add a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	// 轮播
	private List<ImageView> views = new ArrayList<>();
	/**
	 * One ADInfo per banner, in response order; initialize adds to it without clearing it.
	 */
	private List<ADInfo> infos = new ArrayList<>();
	private CycleViewPager cycleViewPager;

	@SuppressLint("NewApi")
	private void initialize() {
		cycleViewPager = (CycleViewPager) getActivity().getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		// imageUrls has the same size as the banner list, so each index is valid.
		// Boolean.parseBoolean yields true only for "true" in any letter case, and false for null
		// or any other text.
		for (int i = 0; i < imageUrls.length; i++) {
			ADInfo info = new ADInfo();
			info.setUrl(jsonBannerResult.getData().getBanners().get(i).getUrl());
			info.setBannerPhoto(jsonBannerResult.getData().getBanners().get(i).getBannerPhoto());
			info.setDomesticVisit(Boolean.parseBoolean(jsonBannerResult.getData().getBanners().get(i).getIsDomesticVisit()));
			infos.add(info);
		}
		// The list gets a copy of the last banner at the front and of the first at the end.
		// Banners A, B and C give the views C, A, B, C, A.
		views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getBannerPhoto()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getBannerPhoto()));
		}
		views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getBannerPhoto()));
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// With a single banner, automatic wheeling is turned off.
		if (imageUrls.length == 1) {
			cycleViewPager.setWheel(false);
		} else {
			cycleViewPager.setWheel(true);
		}
		cycleViewPager.setTime(2000);
		cycleViewPager.setIndicatorCenter();

	}

	private String[] imageUrls;
	/**
	 * Acts only while the carousel is in cycle mode. A domestic-visit banner opens its url under
	 * the extra "urllink"; any other banner shows a toast.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				if (info.isDomesticVisit()) {
					Intent mIntentLink = new Intent(getActivity(), LinkUrlActivity.class);
					mIntentLink.putExtra("urllink", info.getUrl());
					startActivity(mIntentLink);
				} else {
					ToastUtil.fastToast(getString(R.string.Domestic_conot), Toast.LENGTH_LONG);
				}
			}
		}
	};

	public void initView() {
		// Stored for later use by getHttpData, the image-height thread and mHandler.
		screenwidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		lv_business.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items from the adapter are StoreRegion objects and are passed on whole under
				// "storeRegion".
				MainBussBanner.StoreRegion storeRegion = (MainBussBanner.StoreRegion) parent.getAdapter().getItem(position);
				Intent mIntent = new Intent(getActivity(), BuinessActivity.class);
				mIntent.putExtra("storeRegion", storeRegion);
				startActivity(mIntent);
			}
		});
	}

	@OnClick({R.id.sale_buss,
			R.id.lucky_lottery,
			R.id.sale_buy,
			R.id.sale_play,
			R.id.custom_line})
	public void viewClick(View view) {
		// Three shortcuts open the same dining activity, with typeBuiness "3" (sale_buss), "1"
		// (sale_buy) or "4" (sale_play). The lottery shortcut only shows a toast.
		switch (view.getId()) {
			case R.id.sale_buss:
				Intent mIntent = new Intent(getActivity(), BuineseDiningActivity.class);
				mIntent.putExtra("typeBuiness", "3");
				startActivity(mIntent);
				break;
			case R.id.lucky_lottery://利好抽奖
				ToastUtil.fastToast(getString(R.string.Temporarily), Toast.LENGTH_SHORT);
				break;
			case R.id.custom_line://定制行程
				// A null login result means no user is signed in, so the login screen opens
				// instead.
				if (SoftApplication.getInstance().getJsonLogin() == null) {
					Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
					getActivity().startActivity(intent);
				} else {
					Intent mIntentSta = new Intent(getActivity(), CustomStarActivity.class);
					startActivity(mIntentSta);
				}
				break;
			case R.id.sale_buy:
				Intent mIntentT = new Intent(getActivity(), BuineseDiningActivity.class);
				mIntentT.putExtra("typeBuiness", "1");
				startActivity(mIntentT);
				break;
			case R.id.sale_play:
				Intent mIntentTh = new Intent(getActivity(), BuineseDiningActivity.class);
				mIntentTh.putExtra("typeBuiness", "4");
				startActivity(mIntentTh);
				break;
			default:
				break;
		}
	}

	public void getMainBussBanner() {
		RequestParams params = new RequestParams();
		// The request is sent with empty params; the reply arrives through getHttpData, tagged
		// "GET_BANNER_MAIN".
		mHttpGetDate.getBannerMain(params, this);
	}

	@Override
	public void getHttpData(int httpCode, Object myobObject, String method) {
		try {
			// Only banner replies with the success code are handled. Any exception is printed and
			// then dropped.
			if (method.equalsIgnoreCase("GET_BANNER_MAIN")) {
				switch (httpCode) {
					case HttpGetDate.HTTP_CODE_SUCCESSFUL:
						jsonBannerResult = JSON.parseObject(myobObject.toString(), JsonBannerResult.class);
						if (jsonBannerResult.isSuccessful()) {
							if (jsonBannerResult.getData() != null) {
								// Sent before the banners are checked, so the store list is filled
								// even when there are no banners. what is 2, arg1 is the screen
								// width and arg2 is the container's current layout height, which
								// the handler uses as the row height.
								mHandler.sendMessage(mHandler.obtainMessage(2, screenwidth, mLinera_fragment.getLayoutParams().height));
								if (jsonBannerResult.getData().getBanners() != null && jsonBannerResult.getData().getBanners().size() > 0) {
									// Reached only with at least one banner, so initialize can
									// always read the first and last entries.
									imageUrls = new String[jsonBannerResult.getData().getBanners().size()];
									for (int i = 0; i < jsonBannerResult.getData().getBanners().size(); i++) {
										imageUrls[i] = jsonBannerResult.getData().getBanners().get(i).getBannerPhoto();
									}
									initialize();
									// The download runs off the handler's thread, and its result
									// is posted back to mHandler rather than applied here.
									new Thread() {
										@Override
										public void run() {
											int bitmapHeight;
											// Only the first banner's image sets the container
											// height.
											Bitmap bitmap = BitmapUtils.getHttpBitmap(jsonBannerResult.getData().getBanners().get(0).getBannerPhoto());
											if (bitmap != null) {
												Message msg = new Message();
												int bitmapW = bitmap.getWidth();
												int bitmapH = bitmap.getHeight();
												// The height keeps the image's aspect ratio at the
												// screen width; a 1080 px wide screen and a 750x300
												// image give 1080 * 300 / 750 = 432. Integers are
												// used, so the result rounds down.
												bitmapHeight = screenwidth * bitmapH / bitmapW;
												msg.arg2 = bitmapHeight;
												msg.what = 1;
												mHandler.sendMessage(msg);
											}
										}
									}.start();
								}
							} else {
								ToastUtil.fastToast("暂无列表", Toast.LENGTH_LONG);
							}
						} else {
							// Shows the server's own message when the reply reports failure.
							ToastUtil.fastToast(jsonBannerResult.getMessage(), Toast.LENGTH_LONG);
						}
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message what == 1 carries the banner height in arg2. Any other message carries the row
	 * height in arg2 and the screen width in arg1, and builds the store list.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Uses the height computed by the download thread; arg1 is unused in this case.
			if (msg.what == 1) {
				int bitmapHeight = msg.arg2;
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLinera_fragment.getLayoutParams();
				linearParams.height = bitmapHeight;
				mLinera_fragment.setLayoutParams(linearParams);
			} else {
				int bitmapHeight = msg.arg2;
				int width = msg.arg1;
				// The adapter gets the screen width twice: once from the field and once as width
				// from arg1.
				mainBannerAdapter = new MainBannerAdapter(jsonBannerResult.getData().getStoreRegions(), getActivity(), screenwidth, bitmapHeight, width);
				lv_business.setAdapter(mainBannerAdapter);
				ViewGroup.LayoutParams params = lv_business.getLayoutParams();
				// Sized to show every row without scrolling inside the ScrollView; 5 rows of 300
				// px with a 2 px divider give (2 + 300) * 5 = 1510. getCount reads the adapter
				// that was set just above.
				params.height = (lv_business.getDividerHeight() + bitmapHeight) * lv_business.getCount();
				lv_business.setLayoutParams(params);
			}
		}
	};

	/**
	 * 图片加载
	 */
	DisplayImageOptions options;
	/**
	 * Uses one placeholder image for an empty URI, a failure and loading alike; images fade in
	 * over 300 ms and are cached in memory and on disk.
	 */
	public void initImageLoader() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.buiness_defult) // resource or drawable
				.showImageOnFail(R.drawable.buiness_defult) // resource or drawable
				.showImageOnLoading(R.drawable.buiness_defult) // resource or drawable
				.displayer(new FadeInBitmapDisplayer(300))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}

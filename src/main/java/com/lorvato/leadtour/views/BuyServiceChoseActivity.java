/*
 * Shows a screen for choosing among three service options, with a banner carousel and a WebView
 * showing the chosen option's description. setContentView binds the views, sets up the image
 * loader and WebView, and fires the service list and banner requests. getHttpData handles both
 * answers by method name: it fills innerData and the price labels, preselects the first item and
 * loads its page, or builds the carousel through initialize. viewClick restyles the three option
 * panels and updates prices, selection and WebView from innerData. It also starts
 * PayServiceActivity with the current serviceListItem and a DOR or RMB pay type.
 */
package com.lorvato.leadtour.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.ADInfo;
import com.lorvato.leadtour.model.BannerList;
import com.lorvato.leadtour.model.ServiceListItem;
import com.lorvato.leadtour.model.ServiceString;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.utils.ViewFactory;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.cycleviewpager.lib.CycleViewPager;

import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;
import io.rong.imageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * 买服务
 *
 */

public class BuyServiceChoseActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {


    public static final int mServicerOne = 100;

    public static final int mServicerThree = 100;

    public static final int mServicerTwo = 130;

    /**
     * Static, so the last chosen type outlives this activity instance for the rest of the process;
     * viewClick overwrites it on each option tap.
     */
    public static int mServicerType = mServicerOne;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    @BindView(R.id.servise_one)
    LinearLayout mLineone;
    @BindView(R.id.servise_two)
    LinearLayout mLinetwo;
    @BindView(R.id.servise_three)
    LinearLayout mLinethree;
    @BindView(R.id.tx_one_pri)
    TextView mTxonePri;
    @BindView(R.id.tx_one_des)
    TextView mTxoneDes;
    @BindView(R.id.tx_two_pri)
    TextView mTxtwoPri;
    @BindView(R.id.tx_two_des)
    TextView mTxtwoDes;
    @BindView(R.id.tx_three_pri)
    TextView mTxthreePri;
    @BindView(R.id.tx_three_des)
    TextView mTxthreeDes;
    @BindView(R.id.service_webview)
    WebView mWebView;
    @BindView(R.id.tx_count_pri)
    TextView mTxCountPri;
    @BindView(R.id.tv_rmb)
    TextView tv_rmb;
    @BindView(R.id.tv_dorllar)
    TextView tv_dorllar;
    /**
     * Current selection sent to payment; it is null until the list response yields at least two
     * items or option one or two is tapped, and payment taps do nothing while it is null.
     */
    ServiceListItem serviceListItem;

    private CycleViewPager cycleViewPager;
    /**
     * Carousel pages, which include two wrap-around copies besides one page per banner; infos
     * holds exactly one ADInfo per URL.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private String[] imageUrls;
    HttpGetDate mHttpGetDate = new HttpGetDate();
    /**
     * Items from the service list response in server order; index 0 backs option one and index 1
     * backs option two.
     */
    List<ServiceListItem> innerData;

    /**
     * Prefix joined with an item's description to form the WebView URL; it stays empty until a
     * list response with more than one item sets it.
     */
    String mServicePath = "";
    @Override
    public void initDate() {

    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks views up in it, and binding
        // must precede the requests whose callback writes to the bound fields.
        setContentView(R.layout.activity_buy_service_chose);
        ButterKnife.bind(this);
        setTitle(getString(R.string.butler_butlerView_buy));
        configImageLoader();
        // Both requests answer through getHttpData, which this activity implements as the
        // listener.
        getServiceList();
        getServiceBanner();
        // JavaScript and DOM storage are enabled so the description pages can run scripts and use
        // web storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时取消加载
                handler.cancel();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当打开新的链接时,使用当时的WebView,而不是自带浏览器
                view.loadUrl(url);
                // Returning true after loading the URL here tells the WebView the navigation is
                // handled, so it stays inside this view.
                return true;
            }


        });
        innerData = new ArrayList<>();
    }


    @OnClick({R.id.servise_one, R.id.servise_three, R.id.servise_two, R.id.lly_dortobuy, R.id.lly_rmbtobuy, R.id.bt_buy, R.id.left_layout})
    public void viewClick(View view) {
        Intent mIntent ;
        switch (view.getId()) {
            case R.id.servise_one:
                changeButtomOne();
                // Before the list response arrives innerData is empty, so the tap only restyles
                // the panels and keeps the prices and selection as they were.
                if (innerData.size() > 0) {
                    mTxCountPri.setText("" + innerData.get(0).getPrice());
                    tv_dorllar.setText("$"+innerData.get(0).getDollarPrice());
                    tv_rmb.setText("¥"+innerData.get(0).getPrice());
                    mServicerType = mServicerOne;
                    serviceListItem = innerData.get(0);
                    mWebView.loadUrl(mServicePath + serviceListItem.getDescription());
                }
                break;
            case R.id.servise_two:
                changeButtomTwo();
                // Option two needs a second item; with fewer, only its panel styling changes.
                if (innerData.size() > 1) {
                    mTxCountPri.setText("" + innerData.get(1).getPrice());
                    tv_dorllar.setText("$"+innerData.get(1).getDollarPrice());
                    tv_rmb.setText("¥"+innerData.get(1).getPrice());
                    mServicerType = mServicerTwo;
                    if (innerData.size() > 1) {
                        serviceListItem = innerData.get(1);
                        mWebView.loadUrl(mServicePath + serviceListItem.getDescription());
                    }
                }
                break;
            case R.id.servise_three:
                changeButtomThree();
                // Option three shows a fixed "100" and has no item of its own, so the selection is
                // cleared and the payment buttons open nothing until option one or two is picked.
                mTxCountPri.setText("100");
                mServicerType = mServicerThree;
                serviceListItem = null;
                break;
            case R.id.lly_dortobuy:
                // A payment screen opens only when an item is selected; the item goes in the
                // "type" extra and the pay type in "puytype".
                if(serviceListItem != null){
                    Intent dorIntent = new Intent(this, PayServiceActivity.class);
                    dorIntent.putExtra("type", serviceListItem);
                    dorIntent.putExtra("puytype","DOR");
                    startActivity(dorIntent);
                }
                break;
            case R.id.lly_rmbtobuy:
                if(serviceListItem != null){
                    Intent rmbIntent = new Intent(this, PayServiceActivity.class);
                    rmbIntent.putExtra("type", serviceListItem);
                    rmbIntent.putExtra("puytype","RMB");
                    startActivity(rmbIntent);
                }
                break;
            case R.id.bt_buy:
                // The main buy button behaves like the RMB payment area and sends the same extras.
                if(serviceListItem != null){
                    mIntent = new Intent(this, PayServiceActivity.class);
                    mIntent.putExtra("type", serviceListItem);
                    mIntent.putExtra("puytype","RMB");
                    startActivity(mIntent);
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    public void getServiceList() {
        RequestParams params = new RequestParams();
        // The progress dialog shown here is dismissed at the top of getHttpData when a response
        // comes back.
        showDialog(this);
        mHttpGetDate.getServicreList(params, this);
    }

    public void getServiceBanner() {
        RequestParams params = new RequestParams();
        // No dialog is shown for the banner request; its answer is handled in the SERVICE_BANNER
        // branch of getHttpData.
        mHttpGetDate.getServicreBanner(params, this);
    }

    @Override
    public void initUI() {
        // The right-hand title area is hidden on this screen, although it is still bound and
        // cleared by the binder.
        mNext.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @SuppressLint("NewApi")
    private void initialize() {
        // The carousel is a fragment found in the layout through the platform FragmentManager,
        // which is why the NewApi lint check is suppressed.
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);

        // 设置数据
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(2000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }
    /**
     * Because views carries a padding copy at index 0 in cycle mode, a reported position is one
     * ahead of the infos index: tapping the first real banner reports 1, which becomes 0.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                position = position - 1;
            }
        }

    };

    /**
     * Configures the process-wide ImageLoader singleton used by the carousel images. The same
     * drawable appears while loading, for an empty URI and on failure. Images are cached in memory
     * and on disk, with disk file names made by MD5.
     */
    private void configImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.lead_back_left) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.lead_back_left) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.lead_back_left) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        // The priority works out to NORM_PRIORITY 5 minus 2, that is 3. LIFO order loads the most
        // recently requested images first, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Runs for every response, including the banner one, which never showed a dialog.
        dismissDialog();
        if (method.equals("SERVICE_LIST")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        // Any exception in parsing or handling is caught and shown as a generic
                        // failure toast. That includes a null response object, malformed JSON or
                        // missing nested data.
                        ServiceString jsonResult = JSON.parseObject(myobObject.toString(), ServiceString.class);
                        if (jsonResult.isSuccessful()) {
                            if (jsonResult.getData() != null) {
                                // Items are appended and the list is never cleared, so a repeated
                                // list response would add duplicates behind the first ones.
                                innerData.addAll(jsonResult.getData().getData());
                                // The labels, preselection and path are set only with at least two
                                // items. With exactly one item, nothing is displayed and
                                // serviceListItem stays null.
                                if (innerData.size() > 1) {
                                    mTxonePri.setText(innerData.get(0).getPrice());
                                    mTxoneDes.setText(innerData.get(0).getName());
                                    mTxtwoPri.setText(innerData.get(1).getPrice());
                                    mTxtwoDes.setText(innerData.get(1).getName());
                                    mTxCountPri.setText("" + innerData.get(0).getPrice());

                                    tv_dorllar.setText("$"+innerData.get(0).getDollarPrice());
                                    tv_rmb.setText("¥"+innerData.get(0).getPrice());

                                    serviceListItem = innerData.get(0);
                                    // The path is stored before loadUrl so this first page and
                                    // later option taps share the same prefix.
                                    mServicePath = jsonResult.getData().getServicePath();
                                    mWebView.loadUrl(mServicePath + serviceListItem.getDescription());
                                }
                            }
                        } else {
                            ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                        }

                    } catch (Exception e) {
                        ToastUtil.fastToast("操作失败", Toast.LENGTH_LONG);
                    }
                    break;
                default:
                    break;
            }
        } else if (method.equals("SERVICE_BANNER")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        BannerList jsonResult = JSON.parseObject(myobObject.toString(), BannerList.class);
                        if (jsonResult.isSuccessful()) {
                            if (jsonResult.getData() != null) {
                                if (jsonResult.getData().size() > 0) {
                                    // The array is sized to the response list and filled in order,
                                    // so initialize sees one URL per banner entry.
                                    imageUrls = new String[jsonResult.getData().size()];
                                    for (int i = 0; i < jsonResult.getData().size(); i++) {
                                        imageUrls[i] = jsonResult.getData().get(i);
                                    }
                                    initialize();
                                } else {
                                    // An empty banner list skips initialize, which would otherwise
                                    // fail on infos.get(0).
                                    ToastUtil.fastToast("图片加载失败", Toast.LENGTH_LONG);
                                }
                            } else {
                                ToastUtil.fastToast("图片加载失败", Toast.LENGTH_LONG);
                            }

                        } else {
                            ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                        }

                    } catch (Exception e) {
                        ToastUtil.fastToast("操作失败", Toast.LENGTH_LONG);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Highlights option one: it gets the white background and a 60 dp height, while the other two
     * get the green background and 45 dp. The accent colours move to its labels and the others
     * turn white.
     */
    public void changeButtomOne() {
        mLineone.setBackgroundResource(R.drawable.service_btn_selector_white);
        mLinetwo.setBackgroundResource(R.drawable.service_btn_selector_gree);
        mLinethree.setBackgroundResource(R.drawable.service_btn_selector_gree);
        LinearLayout.LayoutParams paramsOne = (LinearLayout.LayoutParams) mLineone.getLayoutParams();
        paramsOne.height = BitmapUtils.dip2px(this, 60);
        LinearLayout.LayoutParams paramsTwo = (LinearLayout.LayoutParams) mLinetwo.getLayoutParams();
        paramsTwo.height = BitmapUtils.dip2px(this, 45);
        LinearLayout.LayoutParams paramsThree = (LinearLayout.LayoutParams) mLinethree.getLayoutParams();
        paramsThree.height = BitmapUtils.dip2px(this, 45);
        // Reassigning the params is what applies the changed heights; editing the params object
        // alone does not trigger a new layout.
        mLineone.setLayoutParams(paramsOne);
        mLinetwo.setLayoutParams(paramsTwo);
        mLinethree.setLayoutParams(paramsThree);

        // setTextSize(float) takes sp units, so these labels all become 16 sp.
        mTxoneDes.setTextSize(16);
        mTxthreePri.setTextSize(16);
        mTxthreeDes.setTextSize(16);
        mTxtwoPri.setTextSize(16);
        mTxtwoDes.setTextSize(16);

        mTxonePri.setTextColor(Color.parseColor("#43AF9D"));
        mTxoneDes.setTextColor(Color.parseColor("#8A8A8A"));
        mTxtwoPri.setTextColor(Color.parseColor("#FFFFFF"));
        mTxtwoDes.setTextColor(Color.parseColor("#FFFFFF"));
        mTxthreePri.setTextColor(Color.parseColor("#FFFFFF"));
        mTxthreeDes.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Mirror of changeButtomOne for option two: it gets the white background, a 60 dp height and
     * the accent colours, while options one and three get 45 dp and white text.
     */
    public void changeButtomTwo() {
        mLinetwo.setBackgroundResource(R.drawable.service_btn_selector_white);
        mLineone.setBackgroundResource(R.drawable.service_btn_selector_gree);
        mLinethree.setBackgroundResource(R.drawable.service_btn_selector_gree);

        mTxtwoPri.setTextColor(Color.parseColor("#43AF9D"));
        mTxtwoDes.setTextColor(Color.parseColor("#8A8A8A"));
        mTxonePri.setTextColor(Color.parseColor("#FFFFFF"));
        mTxoneDes.setTextColor(Color.parseColor("#FFFFFF"));
        mTxthreePri.setTextColor(Color.parseColor("#FFFFFF"));
        mTxthreeDes.setTextColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsOne = (LinearLayout.LayoutParams) mLineone.getLayoutParams();
        paramsOne.height = BitmapUtils.dip2px(this, 45);
        LinearLayout.LayoutParams paramsTwo = (LinearLayout.LayoutParams) mLinetwo.getLayoutParams();
        paramsTwo.height = BitmapUtils.dip2px(this, 60);
        LinearLayout.LayoutParams paramsThree = (LinearLayout.LayoutParams) mLinethree.getLayoutParams();
        paramsThree.height = BitmapUtils.dip2px(this, 45);
        mLineone.setLayoutParams(paramsOne);
        mLinetwo.setLayoutParams(paramsTwo);
        mLinethree.setLayoutParams(paramsThree);
        mTxonePri.setTextSize(16);
        mTxoneDes.setTextSize(16);
        mTxthreePri.setTextSize(16);
        mTxthreeDes.setTextSize(16);
        mTxtwoPri.setTextSize(16);
        mTxtwoDes.setTextSize(16);
    }


    /**
     * Highlights option three with the white background and accent colours. Here the heights are
     * set directly in pixels, 100 for options one and two and 140 for three, so their on-screen
     * size depends on screen density, unlike the dp values used for the other options.
     */
    public void changeButtomThree() {
        mLinetwo.setBackgroundResource(R.drawable.service_btn_selector_gree);
        mLineone.setBackgroundResource(R.drawable.service_btn_selector_gree);
        mLinethree.setBackgroundResource(R.drawable.service_btn_selector_white);
        mTxthreePri.setTextColor(Color.parseColor("#43AF9D"));
        mTxthreeDes.setTextColor(Color.parseColor("#8A8A8A"));

        mTxonePri.setTextColor(Color.parseColor("#FFFFFF"));
        mTxoneDes.setTextColor(Color.parseColor("#FFFFFF"));

        mTxtwoPri.setTextColor(Color.parseColor("#FFFFFF"));
        mTxtwoDes.setTextColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams paramsOne = (LinearLayout.LayoutParams) mLineone.getLayoutParams();
        paramsOne.height = 100;
        LinearLayout.LayoutParams paramsTwo = (LinearLayout.LayoutParams) mLinetwo.getLayoutParams();
        paramsTwo.height = 100;
        LinearLayout.LayoutParams paramsThree = (LinearLayout.LayoutParams) mLinethree.getLayoutParams();
        paramsThree.height = 140;
        mLineone.setLayoutParams(paramsOne);
        mLinetwo.setLayoutParams(paramsTwo);
        mLinethree.setLayoutParams(paramsThree);
        mTxonePri.setTextSize(16);
        mTxoneDes.setTextSize(16);
        mTxthreePri.setTextSize(16);
        mTxthreeDes.setTextSize(16);
        mTxtwoPri.setTextSize(16);
        mTxtwoDes.setTextSize(16);
    }
}

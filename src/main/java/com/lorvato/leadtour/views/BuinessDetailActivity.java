/*
 * Shows one business's detail page, driven by the id in the launching intent. That id is sent with
 * a store-detail request whose callback fills the title, address, phone, description, a coupon
 * list and a looping photo banner. Coupon images are fetched on background threads and handed to
 * mHandler, which either grows the list's height to fit them (what 2) or saves a chosen coupon
 * image to external storage (what 1). Tapping the address opens in-app navigation or Google Maps
 * depending on the current location's country, and tapping the phone asks for confirmation before
 * starting a call. The bean, bitmap and listheight fields carry state between the request
 * callback, the worker threads and the handler.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.views.GPSNaviActivity;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.buinesscouponsadapte;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.ADInfo;
import com.lorvato.leadtour.model.buinessdetailbean;
import com.lorvato.leadtour.model.buinessdetailsmodule;
import com.lorvato.leadtour.model.coupons;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.utils.ViewFactory;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.OneTwoBtnDialog;
import com.lorvato.leadtour.views.customviews.cycleviewpager.lib.CycleViewPager;

import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;
import io.rong.imageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BuinessDetailActivity extends SoftBaseActivity {


    @BindView(R.id.lv_buiness_coupons)
    ListView lv_buiness_coupons;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_buiness_adress)
    TextView tv_buiness_adress;
    @BindView(R.id.tv_buiness_tel)
    TextView tv_buiness_tel;
    @BindView(R.id.tv_buiness_coupons)
    TextView tv_buiness_coupons;

    @BindView(R.id.lly_buiness_introduce)
    LinearLayout lly_buiness_introduce;
    @BindView(R.id.tv_buiness_introduce)
    TextView tv_buiness_introduce;
    @BindView(R.id.v_buiness_introduce)
    View v_buiness_introduce;


    /**
     * Null until the detail request succeeds; tapping the address before then does nothing.
     */
    buinessdetailbean bean;
    /**
     * Set only when the detail carries a coupon list; the item-click handler reads each coupon
     * from it by position.
     */
    buinesscouponsadapte adapter;
    /**
     * Also used, with the coupon's position, as the file name of a saved coupon image.
     */
    String id="";
    /**
     * Written by the save thread and read by the what 1 branch of the handler, so it holds the
     * coupon image most recently downloaded for saving.
     */
    private Bitmap bitmap;
    private String name;
    /**
     * The business_photo string split on semicolons; for example "a.jpg;b.jpg" gives two entries,
     * which are then copied into imageUrls.
     */
    String [] sourceStrArray;
    /**
     * Display width in pixels, used to scale each coupon image's height as if it were drawn at
     * full screen width.
     */
    private int screenwidth ;
/**
 * Inflates and binds the layout first, because the item listener below and the request callback
 * both use the bound views. The request is sent only for a non-null, non-empty id.
 */
@Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activitybuinessdetail);
        ButterKnife.bind(this);
        screenwidth = this.getWindowManager().getDefaultDisplay().getWidth();
    configImageLoader();
        // A missing extra yields null rather than an exception. The check below then skips the
        // request and leaves the page unfilled.
        try {
            id = getIntent().getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (id != null && !id.equals("")) {
            getBuinessDetail(id);
        }
    // Tapping a coupon asks whether to save its image. The left button (which 0) starts a download
    // thread, and the right button only closes the dialog.
    lv_buiness_coupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            OneTwoBtnDialog.Builder builder = new OneTwoBtnDialog.Builder(getActivity());
            builder.setContent(getString(R.string.save_photo));
            builder.showbtnnum(2);
            builder.setBtnlefttext(getString(R.string.upload_alert_done_title));
            builder.setBtnrighttext(getString(R.string.upload_cancel_photo_title));
            builder.setListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (which) {
                        case 0:
                            showDialog(getActivity());
                            // The download runs off the main thread. Its result goes back to
                            // mHandler as what 1, with the coupon's position in arg1, and the
                            // handler uses that position in the saved file's name.
                            new Thread(){
                                public void run(){
                                    coupons cons =adapter.getItem(position);
                                    bitmap = BitmapUtils.getHttpBitmap(cons.getUrl());
                                    mHandler.sendMessage(mHandler.obtainMessage(1, position, 0));
                                };
                            }.start();

                            break;
                        case 1:
                            break;
                    }
                }
            });
            OneTwoBtnDialog dialog = builder.create();
            dialog.show();
        }
    });
}

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initDate() {

    }

    /**
     * Bound to the back, phone and address views by the binder; the view id picks the action.
     */
    @OnClick({R.id.iv_back,R.id.tv_buiness_tel,R.id.tv_buiness_adress})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buiness_adress:
                // Without a location fix or the detail, tapping the address does nothing at all.
                if (SoftApplication.getInstance().mAmapLocation!=null && bean!=null){
                    // If the location's country equals 中国, the business latitude and longitude go
                    // as strings to the in-app navigation screen. Anywhere else, Google Maps is
                    // opened if it is installed, and otherwise a toast asks the user to install
                    // it.
                    if (SoftApplication.getInstance().mAmapLocation.getCountry().equals("中国")) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mLa", bean.getLatitude());
                        mBundle.putString("mLo", bean.getLongitude());
                        ActivityUtil.next(getActivity(), GPSNaviActivity.class, mBundle);
                    }else{
                        if (SoftManager.getAppManager().isAppInstalled(getActivity(), "com.google.android.apps.maps")) {
                            // The map query puts latitude and longitude, then the address in
                            // parentheses, for example q=31.2,121.4(addr). setClassName sends the
                            // intent straight to the Maps activity.
                            Intent intent = new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+bean.getLatitude()+","+bean.getLongitude()+"("+bean.getAddr()+")"));
                            intent.addFlags(0);
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtil.fastToast("你还没有安装google地图,请先安装!" , Toast.LENGTH_LONG);
                        }
                    }
                }
                break;
            case R.id.tv_buiness_tel:
                OneTwoBtnDialog.Builder builder = new OneTwoBtnDialog.Builder(getActivity());
                // The dialog shows the phone text as its content, or a default prompt when getText
                // returns null.
                builder.setContent(tv_buiness_tel.getText() == null ? "确认拨号": tv_buiness_tel.getText().toString());
                builder.showbtnnum(2);
                builder.setBtnlefttext(getString(R.string.upload_alert_done_title));
                builder.setBtnrighttext(getString(R.string.upload_cancel_photo_title));
                builder.setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                final Intent intent = new Intent();
                                intent.setData(Uri.parse("tel:" + tv_buiness_tel.getText().toString()));
                                // ACTION_CALL dials at once with no dialer screen, so the app
                                // asks for the CALL_PHONE permission at run time first.
                                intent.setAction("android.intent.action.CALL");
                                startCall(intent);
                                break;
                            case 1:
                                break;
                        }
                    }
                });
                OneTwoBtnDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }


    /**
     * Shows a progress dialog and posts the id to the store-detail request. The callback dismisses
     * the dialog before anything else, so a non-success response still clears it. Any parse or
     * view error in the success branch is caught and printed, and the views stay as they were.
     */
    private void getBuinessDetail(String id) {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("id", id);
        showDialog(this);
        mHttpGetDate.storedetail(params, new HttpGetDate.OnHttpDataListener() {

            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                dismissDialog();
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    try {
                        // The response text is parsed into the module wrapper. Its data becomes
                        // bean, which the address tap and the height handler read later.
                        buinessdetailsmodule moudle = JSON.parseObject(myobObject.toString(), buinessdetailsmodule.class);
                        bean = moudle.getData();
                        tv_title.setText(bean.getName());
                        tv_buiness_adress.setText(bean.getAddr());
                        tv_buiness_tel.setText(bean.getTel());
                        final List<coupons> list = bean.getCoupons();
                        // The introduction block and its separator are shown only for a non-null,
                        // non-empty description; otherwise both are hidden.
                        if (bean.getDescription()!=null&&!"".equals(bean.getDescription())){
                            tv_buiness_introduce.setText(bean.getDescription());
                            lly_buiness_introduce.setVisibility(View.VISIBLE);
                            v_buiness_introduce.setVisibility(View.VISIBLE);
                        }else{
                            lly_buiness_introduce.setVisibility(View.GONE);
                            v_buiness_introduce.setVisibility(View.GONE);
                        }
                        if (list!=null){
                            // Each coupon image is downloaded in turn so that its scaled height
                            // can be measured. An image that fails to load sends no message.
                            new Thread(){
                                public void run(){
                                    for (int i = 0; i < list.size(); i++) {
                                        Bitmap bmp =BitmapUtils.getHttpBitmap( list.get(i).getUrl());
                                        if (bmp!=null){
                                            Message msg = new Message();
                                            int width = bmp.getWidth();
                                            int height = bmp.getHeight();
                                            // Keeps the aspect ratio at screen width: on a
                                            // 1080-pixel screen a 600x300 image gives 1080*300/600
                                            // = 540. Multiplying before dividing keeps integer
                                            // division from dropping the fraction early.
                                            height=screenwidth*height/width;
                                            msg.arg2=height;
                                            msg.arg1=i;
                                            msg.what=2;
                                            // what 2 carries the coupon index in arg1 and the
                                            // scaled height in arg2.
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }.start();

                            // The adapter is set right away; the heights arrive later and only
                            // resize the list.
                            adapter = new buinesscouponsadapte(getActivity(),list);
                            lv_buiness_coupons.setAdapter(adapter);
                        }else{
                            // With no coupon list, the coupons label shows a sold-out message and
                            // is pushed down by a 280-pixel top margin, with 10-pixel side
                            // margins.
                            tv_buiness_coupons.setText("您来晚了哦，优惠券已经发放完了！");
                            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(10, 280,10,0);
                            tv_buiness_coupons.setLayoutParams(lp);
                        }
                        if (bean.getBusiness_photo()!=null) {
                            // imageUrls must be filled before initialize runs, since the banner is
                            // built only from that array.
                            sourceStrArray = bean.getBusiness_photo().split(";");
                            imageUrls = new String[sourceStrArray.length];
                            for (int i = 0; i < sourceStrArray.length; i++) {
                                imageUrls[i] = sourceStrArray[i];
                            }
                            initialize();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }





    /**
     * Builds the banner from imageUrls: one ADInfo per URL, then the image views with the last
     * image placed before them and the first after. For example, URLs A, B, C give the five views
     * C, A, B, C, A.
     */
    @SuppressLint("NewApi")
    private void initialize() {
        // The banner fragment comes from the inflated layout, so this must run after
        // setContentView.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            infos.add(info);
        }

        // 在views最前面添加最后一张图，以实现循环
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        //添加全部图片
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        //在最后添加第一张图
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

        //设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);

        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(4000);
        //设置指示器位置，居左，右,中
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager cycleViewPager;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();

    /**
     * In cycle mode the clicked position counts the leading copy, so subtracting one lines it up
     * with the index in infos.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                position = position - 1;
            }
        }

    };


    private String[] imageUrls;


    /**
     * Sets up the shared ImageLoader singleton. It uses the business placeholder for loading,
     * empty and failed images, caches in memory and on disk, names cache files by MD5, lowers
     * thread priority and runs tasks last-in-first-out, so the newest requests load first.
     */
    private void configImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.buiness_defult)          // 图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.buiness_defult)  // 图片Uri为空时显示的图片
                .showImageOnFail(R.drawable.buiness_defult)       // 图片加载失败时显示的图片
                .cacheInMemory(true)                        // 缓存到内存
                .cacheOnDisc(true)      // 缓存到SD卡
                .build();                                   // 构建完成

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2) // 线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)

                .build();
        ImageLoader.getInstance().init(config); // 初始化ImageLoader
    }



    /**
     * Created on the main thread, so messages sent from the download threads are handled there and
     * may safely update views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // what = 1: the bitmap from a coupon save (arg1: its position) is written to external
                // storage once storage permission is granted; a failed download or write says so.
                final int coupon = msg.arg1;
                requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE,"SD卡权限",new Runnable() {
                    @Override
                    public void run() {
                        boolean saved = BitmapUtils.saveMyBitmap(bitmap,new File(Environment.getExternalStorageDirectory()+"/"+id+"_"+coupon+".png"));
                        dismissDialog();
                        ToastUtil.showMessage(saved ? "成功保存在SD卡中" : "保存失败");
                    }
                },new Runnable() {
                    @Override
                    public void run() {
                        new com.lorvato.common.utils.ToastUtil().showMissingPermissionDialog("SD卡权限",getActivity());
                        }
                });
            }else{
               // Every message other than what 1 is treated as a coupon height. Each adds its
               // scaled height plus one divider to the running total; with heights 540 and 300 and
               // a 2-pixel divider, the total becomes 542 and then 844.
               int height = msg.arg2;
                ViewGroup.LayoutParams params =lv_buiness_coupons.getLayoutParams();
                listheight=listheight+height+lv_buiness_coupons.getDividerHeight();
                params.height=listheight;
                // params.height最后得到整个ListView完整显示需要的高度
                if (msg.arg1==bean.getCoupons().size() - 1)
                    lv_buiness_coupons.setLayoutParams(params);
            }
        }
    };
    /**
     * Running sum across coupon height messages. It starts at 0 and is only ever added to.
     */
    private int listheight=0;



}

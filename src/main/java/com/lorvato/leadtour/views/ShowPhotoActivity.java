/*
 * Shows the current tour's itinerary photos as swipeable pages. setContentView inflates the layout
 * and builds the shared image options. initDate requests the tour's photo URLs behind a progress
 * dialog. On a successful reply the URLs are appended to paths, and initdata turns each one into a
 * MatrixImageView page that ImageLoader fills, attached to the ViewPager through
 * GuidanceViewPagerAdapter. Tapping a photo or the left layout closes the screen.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.PhotoListBean;
import com.lorvato.common.views.customview.MatrixImageView;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.GuidanceViewPagerAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoActivity extends SoftBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, GuidanceViewPagerAdapter.ItemClickListener {
    private ViewPager vp;
    private GuidanceViewPagerAdapter vpAdapter;
    private List<View> views;//存放图片资源
    private List<String> paths = new ArrayList<String>();//轮播图片地址
    /**
     * Static, so every instance shares it, and each setContentView call replaces it.
     */
    private static DisplayImageOptions moptions;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.showphoto);
        ButterKnife.bind(this);
        // An empty URI, a failed load and a load in progress all show the same default drawable.
        // Images fade in over 300 ms and are cached in memory and on disk.
        moptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.photodefult)
                .showImageOnFail(R.drawable.photodefult)
                .showImageOnLoading(R.drawable.photodefult)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void initDate() {
        getphoto();
    }

    @OnClick({R.id.left_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    //点击后切换到标签对应的图片
    @Override
    public void onClick(View view) {
        // The tag must be an Integer: any other type fails the cast, and a null tag fails on
        // unboxing.
        int position = (Integer) view.getTag();
        //设置图片显示
        setCurView(position);

    }

    /**
     * 设置图片显示
     */
    private void setCurView(int position) {
        // Out-of-range positions are ignored; with 3 paths only 0 to 2 move the pager. vp is set
        // only in initdata, so this needs the photos loaded first.
        if (position < 0 || position >= paths.size()) {
            return;
        }
        vp.setCurrentItem(position);
    }

    //页面状态发生变化触发方法
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    //图片点击事件
    @Override
    public void onItemClick(int pos) {
        // Any photo tap closes the screen, whatever its position.
        finish();
    }

    private void getphoto() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("tourId", SoftApplication.getInstance().mCurrentModle
                .getId());
        // The dialog is dismissed as soon as any reply arrives, so a failed request or a null data
        // list does not leave it showing.
        showDialog(this);
        mHttpGetDate.getSchedulephoto(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject,
                                    String method) {
                dismissDialog();
                try {
                    // A reply whose code is not success is dropped with no toast.
                    if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        PhotoListBean Bean = JSON.parseObject(
                                myobObject.toString(), PhotoListBean.class);
                        if (Bean.getData() != null) {
                            // paths is never cleared, so each reply appends to what earlier
                            // replies added.
                            for (int i = 0; i < Bean.getData().size(); i++) {
                                paths.add(Bean.getData().get(i));
                            }
                            // An empty but non-null list still reaches initdata, giving a pager
                            // with no pages and no toast.
                            initdata();
                        } else {
                            ToastUtil.showMessage(getString(R.string.trip_tripPhoto_itineraryPhotos_no));
                        }

                    }
                } catch (Exception e) {
                    // Parse errors, a null body and failures inside initdata all show this generic
                    // error.
                    ToastUtil.showMessage(getString(R.string.th_error_get_data));
                }
            }
        });
    }

    /**
     * 初始化图片列表数据章源
     */
    private void initdata() {
        // Rebuilt from all of paths on each call, one page per URL in order, so page i shows
        // paths.get(i).
        views = new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        for (int i = 0; i < paths.size(); i++) {
            MatrixImageView iv = new MatrixImageView(this);
            iv.setLayoutParams(mParams);
            // ImageLoader fills the view when the download finishes, so each page shows the
            // default drawable until then.
            ImageLoader.getInstance().displayImage(paths.get(i), iv, moptions);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(iv);
        }
        // The pager is looked up here, not bound, so vp stays null until the first successful
        // reply.
        vp = (ViewPager) findViewById(R.id.photoviewpager);
        vpAdapter = new GuidanceViewPagerAdapter(views, this);//实例化pageradapter
        vp.setAdapter(vpAdapter);//设置适配器
        // This repeats the dismissal already made at the top of the reply listener.
        dismissDialog();
        vp.setOnPageChangeListener(this);//设置viewpager的滑动监听器。重写onPageScrolled和onPageScrollstateChanged方法
    }
}

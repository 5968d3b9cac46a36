/*
 * Adapts a list of store regions into banner views, each showing a region photo with its Chinese
 * and English city names. The photo is loaded asynchronously with a shared placeholder, and every
 * view is sized to the given view width. The height keeps the height-to-width ratio passed to the
 * constructor.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.MainBussBanner;
import com.lorvato.leadtour.views.customviews.XCRoundRectImageView;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MainBannerAdapter extends BaseAdapter {
    List<MainBussBanner.StoreRegion> listbean;
    DisplayImageOptions options;
    private int screenwidth;//屏幕宽度
    private int height,width;

    public MainBannerAdapter(List<MainBussBanner.StoreRegion> listBanner, Context context , int mViewwidth, int height, int width) {
        this.listbean = listBanner;
        this.conext = context;
        // One placeholder image covers the empty URI, failure and loading states. Images fade in
        // over 300 ms and are cached both in memory and on disk.
        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.lead_default_photo)
                .showImageOnFail(R.drawable.lead_default_photo)
                .showImageOnLoading(R.drawable.lead_default_photo)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        this.screenwidth = mViewwidth;
        this.height=height;
        this.width=width;

    }

    private Context conext;
    @Override
    public int getCount() {
        return listbean.size();
    }

    @Override
    public MainBussBanner.StoreRegion getItem(int position) {
        return listbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Standard holder pattern: child views are looked up once per inflated view and recovered
        // from the tag when the view is recycled.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(conext).inflate(R.layout.item_banner,null);
            viewHolder.tx_china=(TextView)convertView.findViewById(R.id.tx_china);
            viewHolder.tx_english=(TextView)convertView.findViewById(R.id.tx_english);
            viewHolder.image_back=(XCRoundRectImageView)convertView.findViewById(R.id.image_back);
            convertView.setTag(viewHolder);
        }
        else {viewHolder=(ViewHolder)convertView.getTag(); }
        ImageLoader.getInstance().displayImage(getItem(position).getRegionPhoto(),viewHolder.image_back,options);
        // A null city name skips setText and leaves the text view as it is.
        if(getItem(position).getCityNameCn()!=null)
         viewHolder.tx_china.setText(getItem(position).getCityNameCn());
        if(getItem(position).getCityNameEn()!=null)
          viewHolder.tx_english.setText(getItem(position).getCityNameEn());

        // The cast requires image_back's parent in item_banner to be a FrameLayout.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) viewHolder.image_back.getLayoutParams();
        // Integer division scales the height to the view width: with screenwidth 1080, height 9
        // and width 16, the result is 1080*9/16 = 607. A width of zero would throw an
        // ArithmeticException.
        int heigth = ((screenwidth * height) / width);
        linearParams.width = screenwidth;
        linearParams.height = heigth;
        viewHolder.image_back.setLayoutParams(linearParams);
        return convertView;
    }
    public static class ViewHolder{
        XCRoundRectImageView image_back;
        TextView tx_china;
        TextView tx_english;
    }

}

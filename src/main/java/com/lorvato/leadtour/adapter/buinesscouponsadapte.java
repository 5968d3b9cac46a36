/*
 * Shows a list of coupon images, each sized to follow its image's aspect ratio. Each bind starts a
 * new thread that downloads the coupon's URL. The thread hands the bitmap and its size to a
 * Handler made on the binding thread. That Handler resizes the ImageView and shows the bitmap only
 * if the row still shows that URL. The screen width is read once in the constructor, so the
 * context must be an Activity.
 */
package com.lorvato.leadtour.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.coupons;
import com.lorvato.leadtour.utils.BitmapUtils;

import java.util.List;

public class buinesscouponsadapte extends BaseAdapter {
    private List<coupons> list;
    private Context conext;
    private int screenwidth;

    public buinesscouponsadapte(Context conext, List<coupons> list) {
        this.conext = conext;
        this.list = list;
        // Casting a context that is not an Activity throws ClassCastException. The width is in
        // pixels and is used for the layout of every row.
        screenwidth = ((Activity) conext).getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public coupons getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(conext).inflate(R.layout.item_coupons, null);
            viewHolder.iv_itemcoupons = (ImageView) view.findViewById(R.id.iv_itemcoupons);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String url = list.get(i).getUrl();
        final ViewHolder finalViewHolder = viewHolder;
        // The row remembers the coupon it now shows, so a late download for a coupon it showed
        // before is dropped.
        finalViewHolder.iv_itemcoupons.setTag(url);
        // getView runs on the UI thread, and this Handler is bound to that thread's looper.
        // handleMessage therefore runs there too and may change the view.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1 && url.equals(finalViewHolder.iv_itemcoupons.getTag())) {
                    int width = msg.arg1;
                    int height = msg.arg2;
                    Bundle data = msg.getData();
                    Bitmap bitmap = data.getParcelable("bitmap");
                    // The cast assumes the ImageView sits in a LinearLayout in the item layout.
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) finalViewHolder.iv_itemcoupons.getLayoutParams(); //取控件当前的布局参数
                    // Height is the full screen width scaled by the image's height-to-width ratio,
                    // using integer division. For example, a 1080-pixel screen and a 600 by 300
                    // image give 1080*300/600 = 540 for the height, while the width becomes
                    // 1080-50 = 1030.
                    int heigth = screenwidth * height / width;
                    linearParams.width = screenwidth - 50;                      //控件的宽设成屏宽减50
                    linearParams.height = heigth;                    //控件的高按图片宽高比计算
                    finalViewHolder.iv_itemcoupons.setLayoutParams(linearParams);           //使设置好的布局参数应用到控件finalViewHolder.iv_itemcoupons
                    finalViewHolder.iv_itemcoupons.setImageBitmap(bitmap);
                }
            }
        };
        // The download runs off the UI thread. If it yields a null bitmap, no message is sent, and
        // the row keeps whatever it showed before.
        new Thread() {
            public void run() {
                Bitmap bitmap = BitmapUtils.getHttpBitmap(url);
                if (bitmap != null) {
                    Message msg = new Message();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The size travels in arg1 and arg2 and the bitmap in the bundle under
                    // "bitmap". what=1 is the only value handleMessage acts on.
                    msg.arg1 = width;
                    msg.arg2 = height;
                    Bundle data = new Bundle();
                    data.putParcelable("bitmap", bitmap);
                    msg.setData(data);
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }

        }.start();
        return view;
    }

    static final class ViewHolder {
        ImageView iv_itemcoupons;
    }
}

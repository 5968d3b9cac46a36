/*
 * Lists pending friend requests from a NewFriendsModel, showing each one's nickname, remark and
 * avatar. The avatar placeholder set is picked by role type. Tapping a row's button sends an
 * accept request for that user through HttpGetDate. A successful reply shows a toast and finishes
 * the hosting Activity. Positions index straight into model's data list, so that list must not
 * change while the adapter is showing it.
 */
package com.lorvato.leadtour.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.liji.circleimageview.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.NewFriendsModel;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ToastUtil;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;

public class NewFriendsAdapter extends BaseAdapter {
    private NewFriendsModel model;
    private DisplayImageOptions optionsguideman, optionstuoris;
    private Activity context;

    public NewFriendsAdapter(Activity context, NewFriendsModel model) {
        this.model = model;
        this.context = context;
        // Two option sets that differ only in the placeholder drawable, which is shown for an
        // empty URI, while loading and on failure. Both fade in over 300 ms and cache in memory
        // and on disk.
        optionsguideman = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.guideman)
                .showImageOnFail(R.drawable.guideman)
                .showImageOnLoading(R.drawable.guideman)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        optionstuoris = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.touristman)
                .showImageOnFail(R.drawable.touristman)
                .showImageOnLoading(R.drawable.touristman)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // Any exception while reading the data, such as a null model or null data list, is printed
        // and the count stays 0, so the list simply shows no rows.
        int i = 0;
        try {
            i = model.getData().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public NewFriendsModel.NewFriends getItem(int i) {
        // Unlike getCount, this has no guard, so it relies on the position being within the data
        // list.
        return model.getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_newfriend, null);
            viewHolder.tvname = (TextView) view.findViewById(R.id.tv_nickname);
            viewHolder.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            viewHolder.mImageView = (CircleImageView) view.findViewById(R.id.iv_iamgehead);
            viewHolder.btnadd = (Button) view.findViewById(R.id.btn_add);
            view.setTag(viewHolder);
        } else viewHolder = (ViewHolder) view.getTag();
        viewHolder.tvname.setText(model.getData().get(i).getNickName());
        // Role type "0" picks the optionsguideman placeholders; any other value, including null,
        // picks optionstuoris.
        if ("0".equals(model.getData().get(i).getRoleType()))
            ImageLoader.getInstance().displayImage(model.getData().get(i).getHeadImage(), viewHolder.mImageView, optionsguideman);
        else
            ImageLoader.getInstance().displayImage(model.getData().get(i).getHeadImage(), viewHolder.mImageView, optionstuoris);
        // A fresh listener is set on every bind so that a recycled button accepts the request of
        // the row it now shows.
        viewHolder.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addfriend(model.getData().get(i).getUid(), 1);
            }
        });
        viewHolder.tv_remark.setText(model.getData().get(i).getRemarks());
        return view;
    }

    /**
     * The only caller passes 1 for agreeRefuse. Non-success replies are ignored, with no message
     * to the user.
     */
    private void addfriend(String uid, int agreeRefuse) {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("agreeRefuse", agreeRefuse);
        mHttpGetDate.addfriends(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    ToastUtil.showMessage("添加好友成功");
                    // Finishing the Activity closes the whole request list after one successful
                    // add, not just the row.
                    context.finish();
                }
            }
        });
    }

    final static class ViewHolder {
        CircleImageView mImageView;
        TextView tvname, tv_remark;
        Button btnadd;
    }
}

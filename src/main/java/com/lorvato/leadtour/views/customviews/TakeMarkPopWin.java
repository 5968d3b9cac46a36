/*
 * Bottom popup for a tapped map marker that fills pop_mark with a business's name and address. Its
 * detail button closes the popup and opens BuinessDetailActivity with the business id. The bean
 * constructor unpacks its fields into the protected constructor, which subclasses reuse for other
 * bean types.
 */
package com.lorvato.leadtour.views.customviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.BuinessBean;
import com.lorvato.leadtour.views.BuinessDetailActivity;

/**
 * 地图上点商家标记弹出的底部窗口：商家名称和地址，点“查看详情”进商家详情
 */
public class TakeMarkPopWin extends PopupWindow {

    public TakeMarkPopWin(Activity activity, BuinessBean bean) {
        this(activity, bean.getName(), bean.getAddr(), bean.getId());
    }

    /**
     * Takes plain values so that any bean type can feed it. The name and address are shown as
     * given, and the id is only read when the detail button is clicked.
     */
    @SuppressLint("InflateParams")
    protected TakeMarkPopWin(final Activity activity, String name, String addr, final String id) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_mark, null);
        ((TextView) view.findViewById(R.id.tv_mark_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_mark_addr)).setText(addr);
        view.findViewById(R.id.tv_mark_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the popup from still sitting over the map when the user
                // comes back from the detail screen.
                dismiss();
                Intent intent = new Intent(activity, BuinessDetailActivity.class);
                // "id" is the only extra sent, so the receiving activity must read the same key.
                intent.putExtra("id", id);
                activity.startActivity(intent);
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}

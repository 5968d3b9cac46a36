/*
 * Builds a full-screen popup that offers eight schedule item types, one row each in the inflated
 * layout. The constructor gives every row, and the surrounding pop_layout, the same
 * caller-supplied click listener, so the caller decides what each id does. Size, focus, dimmed
 * background and animation are set the same way as in the payment popup.
 */
package com.lorvato.leadtour.views.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorvato.leadtour.R;

public class TakeSchedulePopWin extends PopupWindow {

    /**
     * Eight option rows; only their click listener is set, so the fields just keep the references.
     */
    private LinearLayout btn_take_city, btn_take_scenice, btn_take_dining, btn_take_hotle,
            btn_take_plance, btn_take_train, btn_take_bo, btn_take_car;
    private View view;
    private LinearLayout pop_layout;

    private Context mContext;

    @SuppressLint("InflateParams")
    public TakeSchedulePopWin(Context mContext, View.OnClickListener onClick) {
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.buttom_layout_schedule_pop, null);
        btn_take_city = view.findViewById(R.id.lead_city);
        btn_take_scenice = view.findViewById(R.id.lead_scenic);
        btn_take_dining = view.findViewById(R.id.lead_dining);
        btn_take_hotle = view.findViewById(R.id.lead_hotle);
        btn_take_plance = view.findViewById(R.id.lead_plance);
        btn_take_train = view.findViewById(R.id.lead_train);
        btn_take_bo = view.findViewById(R.id.lead_bo);
        btn_take_car = view.findViewById(R.id.lead_car);

        pop_layout = view.findViewById(R.id.pop_layout);

        btn_take_city.setOnClickListener(onClick);
        btn_take_scenice.setOnClickListener(onClick);
        btn_take_dining.setOnClickListener(onClick);
        btn_take_hotle.setOnClickListener(onClick);
        btn_take_plance.setOnClickListener(onClick);

        btn_take_train.setOnClickListener(onClick);
        btn_take_bo.setOnClickListener(onClick);
        btn_take_car.setOnClickListener(onClick);

        // Clicks on pop_layout reach the same listener, so the caller gets this id alongside the
        // eight option ids.
        pop_layout.setOnClickListener(onClick);


        //设置弹出窗体内容视图  

        this.setContentView(view);
        //设置弹出窗体的宽高  
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击  
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明黑色 
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景 
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果 
        this.setAnimationStyle(R.style.take_photo_anim);
    }


}

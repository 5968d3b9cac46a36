/*
 * Bottom popup with two gender choices and a cancel control, built by inflating pop_chose_sex in
 * the constructor. The caller's click listener receives taps on both choice rows, and setSexState
 * colours the two labels to mark the current value. Tapping cancel or releasing a touch above the
 * header dismisses the popup.
 */
package com.lorvato.leadtour.views.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvato.leadtour.R;

/**
 * 选择编辑性别的方法
 */
public class SelectSexPopupWindow extends PopupWindow {

    private TextView btn_cancel;
    /**
     * These are the two choice rows. The caller's listener tells them apart by view id.
     */
    private RelativeLayout btn_take_photo, btn_pick_photo;
    private TextView tv_photo;
    private TextView tv_pick;
    private View mMenuView;
    
    /**
     * Needs the label views, which the constructor finds. "1" highlights tv_photo and greys
     * tv_pick, and any other value does the reverse.
     */
    public void setSexState(String sex){
       if(sex.equals("1")){
    	   tv_photo.setTextColor(Color.parseColor("#0dcaf2")); 
    	   tv_pick.setTextColor(Color.parseColor("#8A8A8A")); 
       }else{
    	   tv_photo.setTextColor(Color.parseColor("#8A8A8A")); 
    	   tv_pick.setTextColor(Color.parseColor("#0dcaf2")); 
       } 
    }

    /**
     * The single itemsOnClick listener handles both choices. The popup does not dismiss itself on
     * a choice, so the listener must call dismiss if the popup should close.
     */
    public SelectSexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own width and height settings decide its size.
        mMenuView = inflater.inflate(R.layout.pop_chose_sex, null);
        btn_take_photo = (RelativeLayout) mMenuView.findViewById(R.id.tv_take_photo);
        btn_pick_photo = (RelativeLayout) mMenuView.findViewById(R.id.tv_pick_photo);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_photo = (TextView) mMenuView.findViewById(R.id.tv_photo); 
        tv_pick = (TextView) mMenuView.findViewById(R.id.tv_pick);
        
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);
        //设置视图
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗口动画
        this.setAnimationStyle(R.style.take_photo_anim);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured from the top of mMenuView, in the same coordinates as
                // event.getY on that view.
                int height = mMenuView.findViewById(R.id.pop_headlayout).getTop();
                int y = (int) event.getY();
                // Only the release is checked. For example, with the header top at 400, a release
                // at y=120 dismisses the popup and a release at y=500 keeps it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch on the root view is consumed, including ones that do not dismiss.
                return true;
            }
        });

    }

}

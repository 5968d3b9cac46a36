/*
 * Builds a full-screen popup for choosing a payment method and confirming a purchase. The
 * constructor inflates the layout and gives the caller's one click listener to the two pay rows,
 * the balance row and the buy button. It also shows the given price text. viewType then picks
 * which method section is visible. A touch listener on the root dismisses the popup when a release
 * lands above the panel.
 */
package com.lorvato.leadtour.views.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvato.leadtour.R;

public class TakePayTypePopWin extends PopupWindow {

    private View view;
    private LinearLayout tx_zfb_pay;
    private LinearLayout ll_wechat_pay;
    TextView mPri;
    Button btnPay;
    private Context mContext;
    private LinearLayout mZfb;
    private LinearLayout mWechat;
    private LinearLayout ll_yepay;
    private LinearLayout ll_yecheckpay;

    /**
     * Shows exactly one of three sections: 1 shows ll_wechat, 2 shows ll_zfb and 3 shows
     * ll_yecheckpay. Any other value leaves visibility as it was, and ll_yepay is never changed
     * here.
     */
    public void viewType(int type) {
        if (type == 1) {
            mZfb.setVisibility(View.GONE);
            mWechat.setVisibility(View.VISIBLE);
            ll_yecheckpay.setVisibility(View.GONE);
        } else if (type == 2) {
            mZfb.setVisibility(View.VISIBLE);
            mWechat.setVisibility(View.GONE);
            ll_yecheckpay.setVisibility(View.GONE);
        } else if (type == 3) {
            mZfb.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            ll_yecheckpay.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("InflateParams")
    public TakePayTypePopWin(Context mContext, View.OnClickListener onClick, String mPrice) {
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.buttom_layout_pay_typepop, null);
        ll_wechat_pay = view.findViewById(R.id.ll_wechat_pay);
        ll_wechat_pay.setOnClickListener(onClick);
        tx_zfb_pay = view.findViewById(R.id.tx_zfb_pay);
        tx_zfb_pay.setOnClickListener(onClick);
        btnPay = view.findViewById(R.id.bt_buy);
        btnPay.setOnClickListener(onClick);
        mPri = view.findViewById(R.id.tx_count_pri);
        mZfb = view.findViewById(R.id.ll_zfb);
        mWechat = view.findViewById(R.id.ll_wechat);
        ll_yepay = view.findViewById(R.id.ll_yepay);
        ll_yecheckpay = view.findViewById(R.id.ll_yecheckpay);
        ll_yepay.setOnClickListener(onClick);

        mPri.setText(mPrice);
        //设置弹出窗体外部可点击  
        this.setOutsideTouchable(true);

        //view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  


        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch is compared with pop_layout's top. With a top of 600 px, a release at y
                // 400 dismisses and one at y 700 does not.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including down and move events.
                return true;
            }
        });
        this.setContentView(view);
        //设置弹出窗体的宽高  

        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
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

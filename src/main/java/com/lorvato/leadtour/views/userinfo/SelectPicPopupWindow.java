/*
 * Full-width, focusable bottom menu from pop_select_pic. Its two photo-source rows are forwarded
 * to the caller's listener, and the popup handles its cancel row itself by dismissing. It uses the
 * take_photo_anim animation.
 */
package com.lorvato.leadtour.views.userinfo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvato.leadtour.R;

/**
 * 选择头像来源：拍照(tv_take_photo)或相册(tv_pick_photo)
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        // Only cancel dismisses the popup here; closing it after either of the other two rows is
        // left to the caller's listener.
        menuView.findViewById(R.id.tv_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.tv_pick_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}

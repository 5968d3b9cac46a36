/*
 * Builds a focusable drop-down from pop_select_type with two options. Both options send their
 * clicks to the caller's listener, so the caller tells them apart by view id. The width comes from
 * the caller and the height wraps the content.
 */
package com.lorvato.leadtour.views.customviews;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvato.leadtour.R;

/**
 * 选择币种的下拉框：人民币（tv_take_photo）、美元（tv_pick_photo），宽度同它下面的那一行
 */
public class SelectTypePopupWindow extends PopupWindow {

    public SelectTypePopupWindow(Activity context, View.OnClickListener itemsOnClick, int width) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_type, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(itemsOnClick);
        setContentView(view);
        // The width is used as given, in pixels. PopupWindow also accepts the
        // ViewGroup.LayoutParams constants such as MATCH_PARENT here.
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets it take key events, so the back key dismisses it instead
        // of reaching the activity.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}

/*
 * Shows a full-width, focusable popup from pop_country that handles no clicks itself. It forwards
 * each of its three rows to one caller listener, which must switch on the view id.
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
 * 选择国家：中国(phone)、美国(ll_voice)、加拿大(lly_arecanada)，点击交给调用方
 */
public class TakeCountryPopWin extends PopupWindow {

	public TakeCountryPopWin(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_country, null);
		// The three rows share one listener and none of them dismisses the popup, so the listener
		// has to call dismiss() itself if the popup should close after a choice.
		view.findViewById(R.id.phone).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.ll_voice).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.lly_arecanada).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}

/*
 * Full-width, focusable popup from pop_take_call offering two contact actions, ll_voice and phone.
 * Both are forwarded to the caller's listener. Like SelectPicPopupWindow, it applies the
 * take_photo_anim enter and exit animation.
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
 * 联系管家：语音通话（ll_voice）或拨打电话（phone）
 */
public class TakePhotoPopWin extends PopupWindow {

	public TakePhotoPopWin(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_take_call, null);
		view.findViewById(R.id.ll_voice).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.phone).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// The style must be set before the popup is shown; if it is changed while showing,
		// PopupWindow applies it only on the next show or update.
		setAnimationStyle(R.style.take_photo_anim);
	}
}

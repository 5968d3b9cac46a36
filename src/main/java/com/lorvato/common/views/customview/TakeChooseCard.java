/*
 * A full-width popup built from one layout with two choice rows. Both rows share the caller's
 * click listener, and viewType shows a check mark beside the current choice.
 */
package com.lorvato.common.views.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvato.leadtour.R;

/**
 * 证件类型选择：身份证（ll_allow，0）或护照（ll_unallow，1）
 */
public class TakeChooseCard extends PopupWindow {

	private final View mIdCheck;
	private final View mPassportCheck;

	public TakeChooseCard(Context context, View.OnClickListener onClick, int type) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_card, null);
		// The caller tells the two rows apart by view id in its onClick.
		view.findViewById(R.id.ll_allow).setOnClickListener(onClick);
		view.findViewById(R.id.ll_unallow).setOnClickListener(onClick);
		mIdCheck = view.findViewById(R.id.iv_allow);
		mPassportCheck = view.findViewById(R.id.iv_unallow);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable with a background drawable set lets a touch outside the popup or the
		// back key dismiss it.
		setFocusable(true);
		// An ARGB colour drawn behind the popup's content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setAnimationStyle(R.style.take_photo_anim);
		viewType(type);
	}

	public void viewType(int type) {
		// Any type other than 0 or 1 hides both marks; INVISIBLE instead of GONE keeps the row
		// layout unchanged.
		mIdCheck.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
		mPassportCheck.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
	}
}

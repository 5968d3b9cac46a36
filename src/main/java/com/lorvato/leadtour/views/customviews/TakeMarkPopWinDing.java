/*
 * The same marker popup as TakeMarkPopWin, filled instead from a BuinessDiningBean's name, address
 * and id.
 */
package com.lorvato.leadtour.views.customviews;

import android.app.Activity;

import com.lorvato.leadtour.model.BuinessDiningBean;

/**
 * 美食/购物/娱乐地图上点商家标记弹出的底部窗口
 */
public class TakeMarkPopWinDing extends TakeMarkPopWin {

    public TakeMarkPopWinDing(Activity activity, BuinessDiningBean bean) {
        super(activity, bean.getName(), bean.getAddr(), bean.getId());
    }
}

/*
 * A plain ImageView subclass; its two constructors let it be built in code or inflated from layout
 * XML.
 */
package com.lorvato.common.views.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图用的图片控件
 */
public class MatrixImageView extends ImageView {

    public MatrixImageView(Context context) {
        super(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

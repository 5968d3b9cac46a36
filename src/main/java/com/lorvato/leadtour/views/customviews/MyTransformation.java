/*
 * Scales and fades each page by its distance from the centre, with that distance clamped at one
 * page.
 */
package com.lorvato.leadtour.views.customviews;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 行程卡片翻页效果：当前卡片原大，两侧的卡片缩小、变淡
 */
public class MyTransformation implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        // At position 0 the scale and alpha are 1; at ±0.5 they are 0.925 and 0.8; at ±1 or beyond
        // they are 0.85 and 0.6.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}

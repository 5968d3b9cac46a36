/*
 * Handler subclass that only stores the Context it is built with and overrides no message
 * handling.
 */
package com.lorvato.leadtour.views.customviews.cycleviewpager.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;
    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}

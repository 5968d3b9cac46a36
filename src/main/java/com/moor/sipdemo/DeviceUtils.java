/*
 * Returns the display metrics of the Context's resources, which give the screen size in pixels and
 * its density.
 */
package com.moor.sipdemo;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 屏幕的尺寸和密度
     */
    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

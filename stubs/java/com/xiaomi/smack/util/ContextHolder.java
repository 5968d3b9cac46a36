// Stand-in for the push library's context holder: the process's Application.
package com.xiaomi.smack.util;

import android.app.ActivityThread;
import android.content.Context;

public class ContextHolder {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}

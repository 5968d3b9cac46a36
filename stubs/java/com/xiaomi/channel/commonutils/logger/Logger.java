// Stand-in for the push library's logger: hands on to android.util.Log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("XiaomiPush", message);
    }
}

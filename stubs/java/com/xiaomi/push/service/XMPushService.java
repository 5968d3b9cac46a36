// Stand-in for the push library's service: an Android Service with nothing to bind, the context
// the statistics read the network from; the statistics packets handed to it are sent nowhere.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.push.thrift.StatsEvents;

public class XMPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void sendStats(StatsEvents packet) {
    }
}

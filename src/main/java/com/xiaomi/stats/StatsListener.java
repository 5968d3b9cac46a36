package com.xiaomi.stats;

import com.xiaomi.push.service.ListenerRegistry;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsEvents;

/**
 * The push service's listener for the statistics, registered by StatsManager.init; when the
 * service checks it, it hands the service the manager's packet to send, if one is due.
 */
class StatsListener implements ListenerRegistry.Listener {
    final StatsManager manager;

    StatsListener(StatsManager manager) {
        this.manager = manager;
    }

    public void onCheck(XMPushService service) {
        // A null packet means nothing is due, and this check sends nothing.
        StatsEvents packet = manager.takeUploadPacket();
        if (packet != null) {
            service.sendStats(packet);
        }
    }
}

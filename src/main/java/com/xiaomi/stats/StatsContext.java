package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.smack.Connection;

/**
 * What the statistics need from the push service: its service (the Context the network type and
 * operator are read from) and, once one is known, the connection whose host each point records.
 * StatsManager registers it as a listener of the connection it is given.
 */
class StatsContext {
    final XMPushService service;
    Connection connection;

    StatsContext(XMPushService service) {
        this.service = service;
    }
}

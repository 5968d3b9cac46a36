package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.smack.Connection;

/**
 * What the statistics need from the push service: its service (the Context the network type and
 * operator are read from) and, while it is open, the connection whose host each point records.
 * StatsManager registers it as a listener of the connection it is given.
 */
class StatsContext implements Connection.Listener {
    final XMPushService service;
    /**
     * Null before the first open and after every close, so readers must check it. Only the most
     * recently opened connection is held.
     */
    Connection connection;

    StatsContext(XMPushService service) {
        this.service = service;
    }

    public void connectionOpened(Connection connection) {
        this.connection = connection;
    }

    public void connectionClosed(Connection connection) {
        this.connection = null;
    }
}

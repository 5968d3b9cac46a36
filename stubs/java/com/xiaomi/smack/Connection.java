// Stand-in for the push library's connection to its server: a host name and the listeners added
// to it; it connects nowhere.
package com.xiaomi.smack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Connection {
    private final String host;
    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    public Connection(String host) {
        this.host = host;
    }

    public void addConnectionListener(Object listener) {
        listeners.add(listener);
    }

    public String getHost() {
        return host;
    }
}

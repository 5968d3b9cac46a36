// Stand-in for the push library's connection to its server: a host name and the listeners added
// to it, told when it opens and closes; it connects nowhere.
package com.xiaomi.smack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Connection {
    public interface Listener {
        void connectionOpened(Connection connection);

        void connectionClosed(Connection connection);
    }

    private final String host;
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public Connection(String host) {
        this.host = host;
    }

    public void addConnectionListener(Listener listener) {
        listeners.add(listener);
    }

    public void open() {
        for (Listener listener : listeners) {
            listener.connectionOpened(this);
        }
    }

    public void close() {
        for (Listener listener : listeners) {
            listener.connectionClosed(this);
        }
    }

    public String getHost() {
        return host;
    }
}

// Stand-in for the push service's listener registry: keeps the listeners added to it and asks each
// of them when the service checks them.
package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    public interface Listener {
        void onCheck(XMPushService service);
    }

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void checkListeners(XMPushService service) {
        for (Listener listener : listeners) {
            listener.onCheck(service);
        }
    }
}

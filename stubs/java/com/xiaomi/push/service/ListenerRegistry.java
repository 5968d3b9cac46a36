// Stand-in for the push service's listener registry: keeps the listeners added to it.
package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }
}

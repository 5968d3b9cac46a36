// Stand-in for the push library's shared statistics buffer: one live list of items, newest last.
// An item is a counter (value non-zero, with its annotation) or wraps a prebuilt event (value 0).
package com.xiaomi.channel.commonutils.stats;

import com.xiaomi.push.thrift.StatsEvent;

import java.util.LinkedList;

public class StatsBuffer {
    private static final StatsBuffer INSTANCE = new StatsBuffer();

    private final LinkedList<Item> items = new LinkedList<Item>();

    public static class Item {
        public int value;
        public Object payload;
        public String annotation;
    }

    public static StatsBuffer getInstance() {
        return INSTANCE;
    }

    public LinkedList<Item> getItems() {
        return items;
    }

    public void add(StatsEvent event) {
        Item item = new Item();
        item.payload = event;
        items.add(item);
    }

    public int size() {
        return items.size();
    }
}

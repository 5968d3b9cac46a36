/*
 * Collects buffered statistics items and, while a time-limited enable window is open, packs them
 * into a size-bounded Thrift batch for upload. setExpireSeconds opens the window, and
 * checkExpired, reached through shouldUpload, closes it once the elapsed time passes the limit.
 * init must run before any packet is built, because buildPacket and newStatPoint read the context
 * it creates. takeUploadPacket picks a byte limit by network type, and buildPacket drains the
 * shared buffer from its tail until the serialized size passes that limit.
 */
package com.xiaomi.stats;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.channel.commonutils.network.NetworkUtils;
import com.xiaomi.channel.commonutils.stats.StatsBuffer;
import com.xiaomi.push.service.ListenerRegistry;
import com.xiaomi.push.service.ServiceUtils;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsEvents;
import com.xiaomi.push.thrift.StatsType;
import com.xiaomi.smack.Connection;
import com.xiaomi.smack.util.ContextHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TTransportException;

public class StatsManager {
    private StatsBuffer statsBuffer;
    private boolean enabled;
    /**
     * Despite its name, this holds the window length in milliseconds, as stored by
     * setExpireSeconds and compared with elapsed milliseconds in checkExpired.
     */
    private int expireSeconds;
    private StatsContext context;
    /**
     * Zero means no window is running; initStartTime sets it only while it is zero.
     */
    private long startTime;
    private String statsId;

    /**
     * The JVM creates the shared instance once, when getInstance or getContext first touches this
     * holder class.
     */
    static class SingletonHolder {
        static final StatsManager instance;

        static {
            instance = new StatsManager();
        }
    }

    public StatsManager() {
        enabled = false;
        statsBuffer = StatsBuffer.getInstance();
    }

    private StatsEvents buildPacket(int maxLength) {
        List<StatsEvent> points = new ArrayList<StatsEvent>();
        StatsEvents packet = new StatsEvents(this.statsId, points);
        if (!NetworkUtils.isWifi(this.context.service)) {
            packet.setOperator(ServiceUtils.getOperator(this.context.service));
        }

        StatsEvent thriftPoint;
        TMemoryBuffer transport;
        try {
            transport = new TMemoryBuffer(maxLength);
        } catch (TTransportException e) {
            throw new IllegalArgumentException(e);
        }
        TProtocol protocol = new TBinaryProtocol.Factory().getProtocol(transport);
        // Serializes the still-empty batch first, so the header's bytes count toward maxLength
        // before any point is added.
        try {
            packet.write(protocol);
        } catch (TException e) {
        }

        LinkedList<StatsBuffer.Item> statPoints = statsBuffer.getItems();

        try {
            // Example with maxLength 375 and a 40-byte header: with 100-byte points the length
            // reaches 340 after three points, the fourth pushes it to 440, and the loop stops with
            // three points packed.
            while (statPoints.size() > 0) {
                thriftPoint = this.toThriftPoint(statPoints.getLast());
                if (thriftPoint != null) {
                    thriftPoint.write(protocol);
                }
                // stop once the serialized data exceeds the limit; that point stays in the buffer
                if (transport.length() > maxLength) {
                    break;
                }
                // A null point, from a zero-value item without an event payload, is still removed
                // from the buffer but never packed.
                if (thriftPoint != null) {
                    points.add(thriftPoint);
                }
                statPoints.removeLast();
            }
        } catch (NoSuchElementException ignore) {
        } catch (TException ignore) {
        }
        Logger.log("stat approximate size = " + transport.length());
        return packet;
    }

    /**
     * Items with a nonzero value become counter events carrying that value and annotation;
     * zero-value items yield their wrapped event, or null.
     */
    private StatsEvent toThriftPoint(StatsBuffer.Item point) {
        StatsEvent thriftPoint = null;
        // a zero value marks an item that wraps a prebuilt event
        if (point.value == 0) {
            if (point.payload instanceof StatsEvent) {
                thriftPoint = (StatsEvent) point.payload;
            }

        } else {
            thriftPoint = newStatPoint();
            // Replaces the network type that newStatPoint put in the type field.
            thriftPoint.setType(StatsType.CHANNEL_STATS_COUNTER.getValue());
            thriftPoint.setValue(point.value);
            thriftPoint.setAnnotation(point.annotation);
        }

        return thriftPoint;
    }

    static StatsContext getContext() {
        return SingletonHolder.instance.context;
    }

    public static StatsManager getInstance() {
        return SingletonHolder.instance;
    }

    private void initStartTime() {
        if (this.startTime == 0L) {
            this.startTime = System.currentTimeMillis();
        }
    }

    private void checkExpired() {
        // Resetting startTime lets a later setExpireSeconds call open a fresh window.
        if (this.enabled && System.currentTimeMillis() - this.startTime > this.expireSeconds) {
            this.enabled = false;
            this.startTime = 0L;
        }
    }

    public void setExpireSeconds(int expireSeconds) {
        // A zero or negative argument leaves every field unchanged.
        if (expireSeconds > 0) {
            this.enabled = true;
            // stored in milliseconds, capped at 7 days
            int newExpireSeconds = (int) Math.min(expireSeconds * 1000L, Integer.MAX_VALUE);
            if (newExpireSeconds > 604800000) {
                newExpireSeconds = 604800000;
            }

            // Setting the same value again leaves a running window unchanged, and after expiry
            // starts a new one. A changed value starts the window only if none is running,
            // because initStartTime keeps an existing start.
            if (this.expireSeconds != newExpireSeconds || this.startTime == 0L) {
                this.expireSeconds = newExpireSeconds;
                this.initStartTime();
            }

        }
    }

    /**
     * Each call replaces the context, resets statsId to empty and registers one more
     * StatsListener.
     */
    public synchronized void init(XMPushService service, Connection connection) {
        this.context = new StatsContext(service);
        this.statsId = "";
        if (connection != null) {
            connection.addConnectionListener(this.context);
        }

        ListenerRegistry.getInstance().addListener(new StatsListener(this));
    }

    synchronized void addStat(StatsEvent point) {
        this.statsBuffer.add(point);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    boolean shouldUpload() {
        // Expiry is checked first, so a closed window reports false even while items remain
        // buffered.
        this.checkExpired();
        return this.enabled && this.statsBuffer.size() > 0;
    }

    synchronized StatsEvents takeUploadPacket() {
        // Limits are 750 bytes on Wi-Fi and 375 otherwise; the result is null when the window is
        // closed or the buffer is empty.
        return this.shouldUpload() ? buildPacket(NetworkUtils.isWifi(ContextHolder.getContext()) ? 750 : 375) : null;
    }

    StatsEvent newStatPoint() {
        StatsEvent point = new StatsEvent();
        point.setType(NetworkUtils.getNetworkType(this.context.service));
        point.channelId = 0;
        point.value = 1;
        // Time is whole seconds since the epoch, narrowed to int.
        point.setTime((int) (System.currentTimeMillis() / 1000L));
        // The host is filled in only while the context holds a connection.
        if (this.context.connection != null) {
            point.setHost(this.context.connection.getHost());
        }

        return point;
    }
}

/*
 * Tests how the stats manager uploads the shared StatsBuffer. The push service is replaced by a
 * subclass that keeps each packet handed to sendStats, checkListeners() triggers the manager, and
 * sent() serialises the packet with Thrift's binary protocol and reads it back field by field to
 * get its size, annotations and hosts. Tests vary the network type, the connection state and the
 * expiry window given to setExpireSeconds. The buffer and listener registry are singletons, so
 * setUp() empties both before each test.
 */
package com.xiaomi.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.channel.commonutils.stats.StatsBuffer;
import com.xiaomi.push.service.ListenerRegistry;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsEvents;
import com.xiaomi.smack.Connection;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

    /**
     * This is the singleton buffer's own list, so adding or clearing here changes what the manager
     * sees.
     */
    private final LinkedList<StatsBuffer.Item> buffer = StatsBuffer.getInstance().getItems();
    /**
     * Its host, "host", is what events taken while the connection is open are expected to carry.
     */
    private final Connection connection = new Connection("host");
    private StatsManager manager;
    private PushService service;
    private int size;
    private List<String> hosts;

    /** The push service, keeping the packets it is handed to send. */
    public static class PushService extends XMPushService {
        final List<StatsEvents> sent = new ArrayList<StatsEvents>();

        @Override
        public void sendStats(StatsEvents packet) {
            sent.add(packet);
        }
    }

    @Before
    public void setUp() throws Exception {
        buffer.clear();
        // the registry outlives each test: this test's manager is its only listener
        Field listeners = ListenerRegistry.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(ListenerRegistry.getInstance())).clear();
        manager = new StatsManager();
        service = Robolectric.setupService(PushService.class);
        manager.init(service, connection);
        // Opening after init gives every test an open connection unless it closes it.
        connection.open();
    }

    /** The service asks its listeners; returns the packet it was handed, as sent(), or null. */
    private List<String> check() throws Exception {
        service.sent.clear();
        ListenerRegistry.getInstance().checkListeners(service);
        // Null when the check sent nothing, which is how the tests see an expired window or an
        // empty buffer.
        return service.sent.isEmpty() ? null : sent(service.sent.get(0));
    }

    private void count(String annotation) {
        StatsBuffer.Item item = new StatsBuffer.Item();
        item.value = 1;
        item.annotation = annotation;
        // Appended at the tail, so the last count added is the newest item.
        buffer.add(item);
    }

    private List<String> left() {
        List<String> annotations = new ArrayList<String>();
        for (StatsBuffer.Item item : buffer) {
            annotations.add(item.annotation);
        }
        return annotations;
    }

    /** The packet as sent: sets size to its bytes, hosts to its events' hosts and returns their annotations. */
    private List<String> sent(StatsEvents packet) throws Exception {
        TMemoryBuffer memory = new TMemoryBuffer(64);
        // The memory buffer grows past its initial 64 bytes, so size is the full encoded length.
        packet.write(new TBinaryProtocol.Factory().getProtocol(memory));
        size = memory.length();
        TBinaryProtocol in = new TBinaryProtocol(memory);
        List<String> annotations = new ArrayList<String>();
        hosts = new ArrayList<String>();
        in.readStructBegin();
        for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
            // Only field 3 of the packet, the list of events, is decoded; any other field is
            // skipped by its type.
            if (field.id != 3) {
                in.skip(field.type);
                continue;
            }
            TList list = in.readListBegin();
            for (int i = 0; i < list.size; i++) {
                String annotation = null;
                String host = null;
                in.readStructBegin();
                for (TField e = in.readFieldBegin(); e.type != TType.STOP; e = in.readFieldBegin()) {
                    // Within an event, field 6 is read as the annotation and field 5 as the host;
                    // a missing field leaves null, which is how a closed connection shows up.
                    if (e.id == 6) {
                        annotation = in.readString();
                    } else if (e.id == 5) {
                        host = in.readString();
                    } else {
                        in.skip(e.type);
                    }
                }
                annotations.add(annotation);
                hosts.add(host);
            }
        }
        return annotations;
    }

    @Test
    public void onWifiTheWholeBufferGoesTailFirst() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        manager.setExpireSeconds(3600);
        StatsEvent started = new StatsEvent();
        started.setAnnotation("started");
        // started goes through the buffer's own add() before the twelve counts, so it is the
        // oldest item.
        StatsBuffer.getInstance().add(started);
        for (int i = 0; i < 12; i++) {
            count("count-" + i);
        }

        List<String> annotations = check();
        assertEquals(13, annotations.size());
        // Items go newest first: count-11 heads the packet and started, the oldest, ends it.
        assertEquals(Arrays.asList("count-11", "count-10"), annotations.subList(0, 2));
        assertEquals("started", annotations.get(12));
        assertEquals(Collections.nCopies(12, "host"), hosts.subList(0, 12));
        // Over 375 bytes shows that on Wi-Fi the packet is not held to the limit that applies off
        // it.
        assertTrue(size > 375 && size <= 750);
        // The whole buffer went in the first packet, so a second check sends nothing.
        assertNull(check());
    }

    @Test
    public void offWifiThePacketStopsAtTheLimitAndTheRestWaits() throws Exception {
        manager.setExpireSeconds(3600);
        // Forty items, n10 to n49, all two-digit so every annotation has the same length.
        for (int i = 10; i < 50; i++) {
            count("n" + i);
        }

        List<String> first = check();
        assertTrue(size <= 375);
        // k is however many fit; for k = 15 the packet holds n49 down to n35 and the buffer keeps
        // the 25 items n10 to n34, ending at n34.
        int k = first.size();
        assertTrue(k > 0 && k < 40);
        assertEquals("n49", first.get(0));
        assertEquals("n" + (50 - k), first.get(k - 1));
        List<String> rest = left();
        assertEquals(40 - k, rest.size());
        assertEquals("n" + (49 - k), rest.get(rest.size() - 1));

        // the item that did not fit heads the next packet, without a host once the connection closed
        connection.close();
        List<String> second = check();
        assertEquals("n" + (49 - k), second.get(0));
        assertNull(hosts.get(0));
    }

    @Test
    public void collectingExpiresAndANewWindowRestartsIt() throws Exception {
        manager.setExpireSeconds(1);
        manager.setExpireSeconds(0); // ignored: it never turns collecting off
        count("late");
        // With a window set and an item buffered, an upload is due.
        assertTrue(manager.shouldUpload());

        // Real time is used because the manager's window is checked against the clock, not the
        // looper.
        Thread.sleep(1100);
        assertNull(check());
        assertFalse(manager.isEnabled());
        // An expired check drops nothing: the item stays buffered.
        assertEquals(Arrays.asList("late"), left());

        // Setting a new window turns collecting back on for the kept item.
        manager.setExpireSeconds(60);
        assertTrue(manager.shouldUpload());
    }

    @Test
    public void theSameWindowSetAgainAfterExpiryRestartsIt() throws Exception {
        manager.setExpireSeconds(1);
        count("again");
        Thread.sleep(1100);
        assertFalse(manager.shouldUpload());
        // Setting the same one-second value again also restarts it, so a repeated value is not
        // ignored.
        manager.setExpireSeconds(1);
        assertTrue(manager.shouldUpload());
    }

    @Test
    public void aWindowPastSevenDaysIsCappedNotExpired() {
        // Thirty days in seconds; the test expects collecting still on right after, not treated as
        // already expired.
        manager.setExpireSeconds(30 * 24 * 3600);
        count("month");
        assertTrue(manager.shouldUpload());
    }
}

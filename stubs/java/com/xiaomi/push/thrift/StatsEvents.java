// Stand-in for the push protocol's statistics packet, a Thrift struct written with the served
// libthrift: 1 id, 2 operator (when set), 3 the list of events. It keeps the list it is given, so
// events added to that list later are written too.
package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.util.List;

public class StatsEvents {
    private static final TStruct STRUCT = new TStruct("StatsEvents");

    private final String id;
    private final List<StatsEvent> events;
    private String operator;

    public StatsEvents(String id, List<StatsEvent> events) {
        this.id = id;
        this.events = events;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void write(TProtocol protocol) throws TException {
        protocol.writeStructBegin(STRUCT);
        StatsEvent.writeString(protocol, "id", 1, id);
        StatsEvent.writeString(protocol, "operator", 2, operator);
        protocol.writeFieldBegin(new TField("events", TType.LIST, (short) 3));
        protocol.writeListBegin(new TList(TType.STRUCT, events.size()));
        for (StatsEvent event : events) {
            event.write(protocol);
        }
        protocol.writeListEnd();
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }
}

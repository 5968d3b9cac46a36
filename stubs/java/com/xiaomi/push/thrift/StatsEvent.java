// Stand-in for the push protocol's statistics event, a Thrift struct written with the served
// libthrift: 1 channelId, 2 type, 3 value, 4 time (i32), 5 host, 6 annotation (strings, when set).
package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class StatsEvent {
    private static final TStruct STRUCT = new TStruct("StatsEvent");

    public int channelId;
    public int value;
    private int type;
    private int time;
    private String host;
    private String annotation;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void write(TProtocol protocol) throws TException {
        protocol.writeStructBegin(STRUCT);
        writeI32(protocol, "channelId", 1, channelId);
        writeI32(protocol, "type", 2, type);
        writeI32(protocol, "value", 3, value);
        writeI32(protocol, "time", 4, time);
        writeString(protocol, "host", 5, host);
        writeString(protocol, "annotation", 6, annotation);
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    private static void writeI32(TProtocol protocol, String name, int id, int v) throws TException {
        protocol.writeFieldBegin(new TField(name, TType.I32, (short) id));
        protocol.writeI32(v);
        protocol.writeFieldEnd();
    }

    static void writeString(TProtocol protocol, String name, int id, String v) throws TException {
        if (v != null) {
            protocol.writeFieldBegin(new TField(name, TType.STRING, (short) id));
            protocol.writeString(v);
            protocol.writeFieldEnd();
        }
    }
}

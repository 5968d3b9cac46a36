// Stand-in for the push library's renamed in-memory Thrift transport: hands on to the served
// libthrift's TMemoryBuffer (it grows past the size it starts with); a_() is the bytes written.
package org.apache.thrift.transport;

public class b {
    private final TMemoryBuffer memory;

    public b(int size) {
        try {
            memory = new TMemoryBuffer(size);
        } catch (TTransportException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int a_() {
        return memory.length();
    }

    /** The buffer the protocol stand-in writes to. */
    public TTransport transport() {
        return memory;
    }
}

// Stand-in for the push library's renamed Thrift protocol type: the served libthrift's binary
// protocol, so what is written through it has its real size.
package org.apache.thrift.protocol;

import org.apache.thrift.transport.TTransport;

public class f extends TBinaryProtocol {
    public f(TTransport transport) {
        super(transport);
    }
}

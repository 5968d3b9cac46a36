// Stand-in for the push library's renamed binary protocol and its factory a_2, which opens a
// protocol stand-in on a transport stand-in.
package org.apache.thrift.protocol;

import org.apache.thrift.transport.b;

public class l {
    public static class a_2 {
        public f a(b transport) {
            return new f(transport.transport());
        }
    }
}

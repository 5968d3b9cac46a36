// Stand-in for the push library's renamed Thrift exception, the one its structs' write methods
// throw: here it carries the served libthrift's TException that writing met.
package org.apache.thrift;

public class f extends Exception {
    public f(Throwable cause) {
        super(cause);
    }
}

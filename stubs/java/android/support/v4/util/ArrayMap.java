// Stand-in for the support library's ArrayMap (support-v4 r7 lacks it): a plain hash map.
package android.support.v4.util;

import java.util.HashMap;

public class ArrayMap<K, V> extends HashMap<K, V> {
    public ArrayMap() {
        super();
    }
}

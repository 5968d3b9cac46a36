// Stand-in for the Weibo SDK's request parameters: a plain ordered key/value list.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final String key;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public WeiboParameters(String key) {
        this.key = key;
    }

    public void put(String name, String value) {
        values.put(name, value);
    }
}

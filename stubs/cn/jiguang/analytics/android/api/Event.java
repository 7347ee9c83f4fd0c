// Stand-in for the JAnalytics (Jiguang analytics) client SDK: no registry serves it, and the real one
// reports to Jiguang's cloud. The common part of the events the app builds: their key-values.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    private final Map<String, String> keyValues = new LinkedHashMap<>();

    public void addKeyValue(String key, String value) {
        keyValues.put(key, value);
    }

    public Map<String, String> getKeyValues() {
        return keyValues;
    }
}

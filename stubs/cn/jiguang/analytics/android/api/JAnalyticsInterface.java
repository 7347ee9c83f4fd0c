// Stand-in for the JAnalytics client SDK (cn.jiguang.analytics.android.api): no registry serves it, and
// the real one sends to Jiguang's cloud. This one keeps what the app hands it in memory, in order, and
// logs it: events (after init, as an SDK that was never started sends nothing) and page starts/ends.
// Tests read JAnalyticsInterface.events, pageStarts and pageEnds.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalytics";

    public static final List<Event> events = new CopyOnWriteArrayList<>();
    public static final List<String> pageStarts = new CopyOnWriteArrayList<>();
    public static final List<String> pageEnds = new CopyOnWriteArrayList<>();

    private static volatile boolean initialized;
    private static boolean debugMode;

    public static void init(Context context) {
        initialized = true;
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onEvent(Context context, Event event) {
        if (!initialized) {
            Log.w(TAG, "not initialised, dropped " + event);
            return;
        }
        events.add(event);
        if (debugMode) Log.d(TAG, "onEvent " + event);
    }

    public static void onPageStart(Context context, String pageName) {
        if (!initialized) return;
        pageStarts.add(pageName);
        if (debugMode) Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        if (!initialized) return;
        pageEnds.add(pageName);
        if (debugMode) Log.d(TAG, "onPageEnd " + pageName);
    }
}

// Stand-in for the JPush client SDK (cn.jpush.android): no registry serves it, and the real one keeps a
// connection to Jiguang's push cloud. This one assigns the device a registration id at init (kept in the
// app's preferences, as a registration is kept) and delivers a tapped notification to the receiver the
// manifest declares: openNotification broadcasts it in the app's package, and JPushMessageReceiver hands
// it to onNotifyMessageOpened. Tests call JPushInterface.openNotification(context, message).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPush";
    /** The action the manifest's JPushMessageReceiver filters on. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_NOTIFICATION_OPENED = "cn.jpush.android.NOTIFICATION_OPENED";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains(KEY_REGISTRATION_ID)) {
            sp.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (debugMode) Log.d(TAG, "init, registration id " + getRegistrationID(context));
    }

    /** The id init assigned, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    /** The user tapped a notification: the app's declared receiver gets it. */
    public static void openNotification(Context context, NotificationMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_NOTIFICATION_OPENED, message);
        if (debugMode) Log.d(TAG, "notification opened " + message);
        context.sendBroadcast(intent);
    }
}

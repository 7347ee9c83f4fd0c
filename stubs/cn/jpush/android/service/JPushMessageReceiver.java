// Stand-in for JPush's receiver base class (see cn/jpush/android/api/JPushInterface.java for why): the app
// declares its subclass in the manifest with JPushInterface.ACTION_RECEIVE_MESSAGE, and a tapped
// notification broadcast there reaches onNotifyMessageOpened.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                && intent.hasExtra(JPushInterface.EXTRA_NOTIFICATION_OPENED)) {
            onNotifyMessageOpened(context,
                    (NotificationMessage) intent.getSerializableExtra(JPushInterface.EXTRA_NOTIFICATION_OPENED));
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}

// Stand-in for JPush's notification message (see JPushInterface.java for why): the tapped notification
// that reaches JPushMessageReceiver.onNotifyMessageOpened.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
}

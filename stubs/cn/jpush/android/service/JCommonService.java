// Stand-in for JPush's common service (see cn/jpush/android/api/JPushInterface.java for why): the real one
// hosts the SDK's connection to the push cloud, which the stand-in has none of; the app's subclass is
// declared in the manifest and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Umeng U-Link (com.umeng.umsdk:link), which no registry serves. The attribution
// service matches an install to the link it came from; no link leads to this install here, so it
// answers, as the service does for an unmatched install, with no parameters.
package com.umeng.umlink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {
    public static void getInstallParams(Context context, UMLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstall(new HashMap<>(), null));
    }
}

// Stand-in for Umeng's common SDK configuration (com.umeng.umsdk:common). The registry serves it, but
// its classes fail the JVM's bytecode verification once Robolectric instruments them ("Expecting a
// stackmap frame"), so the app could not start under Robolectric. Pre-initialisation only records
// the app key and channel that the SDK's services (here only U-Link, itself a stand-in) would use.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}

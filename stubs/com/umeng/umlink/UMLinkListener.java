// Stand-in for Umeng U-Link (com.umeng.umsdk:link), which no registry serves: the listener that
// receives a deep link or the install parameters of the link the app was installed from.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> map);

    void onInstall(HashMap<String, String> params, Uri uri);

    void onError(String error);
}

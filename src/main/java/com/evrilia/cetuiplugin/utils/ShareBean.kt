/*
 * Holds a share's URL, app name and platform, each defaulting to an empty string.
 */
package com.evrilia.cetuiplugin.utils

class ShareBean {
    var urlStr: String = ""
    var appName: String = ""
    var platform: String = ""
}

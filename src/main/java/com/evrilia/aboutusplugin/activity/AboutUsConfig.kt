/*
 * Serializable settings passed in an Intent extra to AboutUsActivity, covering keys, ICP text, QR
 * path and update mode.
 */
package com.evrilia.aboutusplugin.activity

import java.io.Serializable

class AboutUsConfig : Serializable {

    /**
     * 更新的方式
     */
    public companion object {
        const val ONLINE_UPDATE_TYPE = 1
        const val LOCAL_UPDATE_TYPE = 2
    }

    /**
     * ICP备案号
     */
    public var icpText: String? = ""
    public var qrPath: String? = ""
    /**
     * Both keys default to "", which onCreate rejects, so callers must set them.
     */
    public var apiKey: String? = ""
    public var appKey: String? = ""
    /**
     * Only ONLINE_UPDATE_TYPE selects online checks; every other value means local.
     */
    public var updateType: Int = ONLINE_UPDATE_TYPE
}

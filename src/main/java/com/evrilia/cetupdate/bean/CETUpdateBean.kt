/*
 * Plain mutable holder for the update information the backend returns. Every field defaults to
 * null except needForceUpdate, which defaults to false, and toString lists all ten fields.
 */
package com.evrilia.cetupdate.bean

/**
 * 后台返回更新信息
 *
 *
 */
class CETUpdateBean {
    /**
     * appBuildVersion：编译的版本号
     */
    var buildBuildVersion: Int? = null
    /**
     * 必须更新的版本：需要强制更新时的最底版本
     */
    var forceUpdateVersion: String? = null
    /**
     * 必须更新的版本编号
     */
    var forceUpdateVersionNo: String? = null

    /**
     * When true, CommonDownloadListener makes the progress dialog non-cancelable and finishes the
     * Activity when that dialog is closed.
     */
    var needForceUpdate: Boolean = false
    /**
     * 下载地址
     */
    var downloadURL: String? = null
    /**
     * 是否有更新
     */
    var buildHaveNewVersion: Boolean? = null
    /**
     * apk版本号
     */
    var buildVersionNo: String? = null
    /**
     * apk版本号
     */
    var buildVersion: String? = null

    var buildShortcutUrl: String? = null
    /**
     * 更新信息描述
     */
    var buildUpdateDescription: String? = null

    /**
     * Every field is included, so unset nullable values appear as the text null.
     */
    override fun toString(): String {
        return "CETUpdateBean(buildBuildVersion=$buildBuildVersion, forceUpdateVersion=$forceUpdateVersion, forceUpdateVersionNo=$forceUpdateVersionNo, needForceUpdate=$needForceUpdate, downloadURL=$downloadURL, buildHaveNewVersion=$buildHaveNewVersion, buildVersionNo=$buildVersionNo, buildVersion=$buildVersion, buildShortcutUrl=$buildShortcutUrl, buildUpdateDescription=$buildUpdateDescription)"
    }

}

package com.evrilia.cetupdate.bean

/**
 * 版本更新信息
 *
 *
 */
class UpdateBean {

    /**
     * The defaults give a fresh instance no null fields.
     */
    var forceUpdate: Boolean = false //是否强制更新
    var versionCode: Long = 0// 版本号
    var appName: String = ""// 应用名字
    var apkName: String = ""// 安装包名字
    var versionName: String = ""// 版本名
    var releaseNote: ArrayList<String> = ArrayList()// 更新信息
}

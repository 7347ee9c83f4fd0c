/*
 * Holds one error event to report: the init block fills the app name, IP, version and device
 * summary from OperationManager.application, and callers set message and other fields before
 * handing it to NetUtils.pushEvent.
 */
package com.evrilia.operationplugin.bean

import android.os.Build
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.operationplugin.const_.OperationConst
import com.evrilia.operationplugin.manager.OperationManager

class EventBean {
    /**
     * 应用名称
     */
    var name: CharSequence

    /**
     * IP地址
     */
    var address = ""

    /**
     * 平台类型 默认为原生安卓
     * [OperationConst]
     */
    var platform = OperationConst.DEVICE_ANDROID_TYPE

    /**
     * APP版本号
     */
    var version: String? = null

    /**
     * 出错模块
     */
    var moduleName = "原生模块"

    var moduleVersion = ""

    /**
     * 事件类型
     * [OperationConst]
     */
    var eventType = OperationConst.OPERATION_ORIGIN_TYPE

    /**
     * 错误信息
     */
    var message = ""

    /**
     * 摘要信息：设备型号与系统版本
     */
    var extraInfo = ""

    /**
     * Needs OperationManager.init to have run first, since reading the unset lateinit application
     * throws.
     */
    init {
        name =
            OperationManager.application.packageManager.getApplicationLabel(OperationManager.application.applicationInfo)
        val localIpAdds =
            IpAddressViewSpEngine.getIpAndPort(OperationManager.application)
        // When no IP is found, "--" is stored instead.
        address = localIpAdds?.ip ?: "--"
        version =
            OperationManager.application.packageManager.getPackageInfo(
                OperationManager.application.packageName,
                0
            ).versionName
        extraInfo =
            "设备型号：" + Build.MODEL + " \n 系统版本：" + Build.VERSION.RELEASE
    }

    /**
     * Used for the debug log in OperationInterface.
     */
    override fun toString(): String {
        return "EventBean(name=$name, address='$address', platform=$platform, version='$version', moduleName='$moduleName', moduleVersion='$moduleVersion', eventType=$eventType, message='$message', extraInfo='$extraInfo')"
    }


}

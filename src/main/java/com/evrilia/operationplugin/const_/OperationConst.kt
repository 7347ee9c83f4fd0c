/*
 * Holds shared codes and names for the operation plugin; event type and platform codes overlap in
 * value, so 100 or 101 is read by the field it sits in.
 */
package com.evrilia.operationplugin.const_

object OperationConst {

    const val TAG = "OperationPlugin"

    /**
     * 默认Web运营类型
     */
    const val OPERATION_H5_TYPE = 102

    /**
     * 安卓原生平台类型
     */
    const val OPERATION_ORIGIN_TYPE = 100

    /**
     * 默认安卓设备类型
     */
    const val DEVICE_ANDROID_TYPE = 100

    /**
     * 小程序
     */
    const val OPERATION_MP_TYPE = 101

    /**
     * 苹果设备
     */
    const val DEVICE_IOS_TYPE = 101

    const val OPERATION_HTTP_TYPE = 103


    /**
     * Web 支持
     */
    const val WEB_CALLBACK_FUNCTION = "errorCallback"

}

/*
 * Serializable holder of one measurement's numeric ids and fields plus its name, all nullable and
 * defaulting to null.
 */
package com.evrilia.analysis.bean

import java.io.Serializable

class DeviceMeasureBean:Serializable {
    var amp: Long? = null
    var dataId: Long? = null
    var deviceId: Long? = null
    var div: Long? = null
    var logicalId: Long? = null
    var measureId: Long? = null
    var measureName: String? = null
    var nodeType: Long? = null
    var paraId: Long? = null
}

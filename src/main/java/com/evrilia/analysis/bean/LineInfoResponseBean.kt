/*
 * Groups the identifiers of one data series with its list of sampled values.
 */
package com.evrilia.analysis.bean

import java.util.ArrayList

class LineInfoResponseBean {

    var logicalId: Long? = null
    var dataId: Long? = null
    var dataTypeId: Long? = null
    var deviceId: Long? = null
    var DataList: ArrayList<DataResponseBean>? = null
}
